package com.zenrivio.orion.core.ui.tags.input;

/**
 * A text box for entering an IPv4 address.
 */
public class Ipv4Textbox extends IpTextBox
{
	/**
	 * Initializes a new instance of an IPv4 text box.
	 */
	public Ipv4Textbox()
	{
		// Fixed length handed to the IP text box; it cannot be changed through a setter.
		super(15);
	}
}
