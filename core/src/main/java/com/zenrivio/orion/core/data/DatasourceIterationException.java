package com.zenrivio.orion.core.data;

/**
 * This exception is thrown when an error occurs while
 * attempting to iterate through all elements of a
 * {@link DataSource}.
 */
public class DatasourceIterationException extends RuntimeException {

	/**
	 * Unchecked so that it can pass through the Iterator methods, which cannot declare checked
	 * exceptions.
	 */
	public DatasourceIterationException(String message, Throwable cause) {
		super(message, cause);
	}
}
