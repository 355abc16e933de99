package com.zenrivio.orion.core.servlet;

import javax.servlet.ServletException;

/**
 * This is thrown when a file upload fails.
 */
public class FileUploadException extends ServletException {
	
	/**
	 * Creates a new FileUploadException.
	 * 
	 * @param throwable the exception that occurred during the file upload handling
	 */
	public FileUploadException(final Throwable throwable) {
		// The cause is kept so the handler can see the original upload failure.
		super(throwable);
	}
}
