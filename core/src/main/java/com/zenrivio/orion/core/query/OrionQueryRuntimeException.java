/*
 * Unchecked exception that carries a message and a cause for query failures.
 */
package com.zenrivio.orion.core.query;

public class OrionQueryRuntimeException extends RuntimeException {
	public OrionQueryRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
