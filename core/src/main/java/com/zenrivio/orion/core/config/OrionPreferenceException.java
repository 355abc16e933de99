/*
 * Checked exception thrown by the preference service, carrying a message, a cause, or both.
 */
package com.zenrivio.orion.core.config;

public class OrionPreferenceException extends Exception
{
	public OrionPreferenceException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public OrionPreferenceException(String message)
	{
		super(message);
	}
	
	public OrionPreferenceException(Throwable cause)
	{
		super(cause);
	}
}
