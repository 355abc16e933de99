package com.zenrivio.orion.core.servlet.mvc;

/**
 * Thrown to report that request parameters failed validation.
 */
public class ValidateException extends Exception
{
	/**
	 * Default constructor which allows things which can be thrown
	 * to be instantiated without causes or messages.
	 */
	public ValidateException()
	{
		super();
	}
	
	/**
	 * Construct a new exception with the specified cause.
	 * @param cause Nested cause.
	 */
	public ValidateException(Throwable cause)
	{
		super(cause);
	}
	
	/**
	 * Construct a new exception with the specified detailed message.
	 * @param message Message describing he exception.
	 */
	public ValidateException(String message)
	{
		super(message);
	}
	
	/**
	 * Construct a new exception with the specified detailed message and cause.
	 * @param cause Nested cause.
	 * @param message Message describing he exception.
	 */
	public ValidateException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
