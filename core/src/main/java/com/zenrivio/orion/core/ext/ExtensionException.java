package com.zenrivio.orion.core.ext;

/**
 * Extension exception
 *
 */
public class ExtensionException extends Exception
{
	/**
	 * Create an Extension Exception with no details
	 */
	public ExtensionException()
	{
		super();
	}
	
	/**
	 * Create an Extension Exception with 
	 * the cause of the exception
	 */
	public ExtensionException( Throwable throwable )
	{
		super( throwable );
	}
	
	/**
	 * Create an Extension Exception with
	 * the cause of the exception as a string
	 */
	public ExtensionException( String msg )
	{
		super( msg );
	}
	
	/**
	 * Create an Extension Exception with
	 * the cause as Throwable and a message 
	 * about the exception
	 */
	public ExtensionException( String msg, Throwable cause )
	{
		super( msg, cause );
	}
}
