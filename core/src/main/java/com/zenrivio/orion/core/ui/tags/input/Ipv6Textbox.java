package com.zenrivio.orion.core.ui.tags.input;

/**
 * A text box for entering an IPv6 address.
 */
public class Ipv6Textbox extends IpTextBox
{
	/**
	 * Initializes a new instance of an IPv6 text box.
	 */
	public Ipv6Textbox()
	{
		// Fixed length handed to the IP text box; it cannot be changed through a setter.
		super(39);
	}
}
