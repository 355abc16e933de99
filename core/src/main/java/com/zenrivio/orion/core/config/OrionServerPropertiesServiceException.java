/*
 * Checked exception that carries an optional message and cause for property-service failures.
 */
package com.zenrivio.orion.core.config;

public class OrionServerPropertiesServiceException extends Exception {

	public OrionServerPropertiesServiceException(Throwable cause) {
		super(cause);
	}
	
	public OrionServerPropertiesServiceException() {
		
	}

	public OrionServerPropertiesServiceException(String message) {
		super(message);
	}

	public OrionServerPropertiesServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
