package com.zenrivio.orion.core.servlet;

import javax.servlet.ServletException;

/**
 * An exception thrown in an OrionControllerServlet to indicate an unexpected problem.
 *
 */
public class OrionControllerServletException extends ServletException {

    /**
     * Servlet exception with no message or cause.
     */
    public OrionControllerServletException() {
		super();
	}

	
	/**
	 * @see javax.servlet.ServletException#ServletException(java.lang.String)
	 * @param message Message that describes the exception
	 */
	public OrionControllerServletException(String message) {
		// Message only, no root cause.
		super(message);
	}

	
	/**
	 * @see javax.servlet.ServletException#ServletException(java.lang.String,java.lang.Throwable)
	 * @param message Message that describes the exception
	   @param rootCause Root cause exception
	 */
	public OrionControllerServletException(String message, Throwable rootCause) {
		// Keeps the root cause so it can be retrieved from the ServletException.
		super(message, rootCause);
	}

	
	/**
	 * @see javax.servlet.ServletException#ServletException(java.lang.Throwable)
	 * @param rootCause Root cause exception
	 */
	public OrionControllerServletException(Throwable rootCause) {
		// Wraps a cause without a separate message.
		super(rootCause);
	}
	
	

}
