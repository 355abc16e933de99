/*
 * Unchecked form of NameCollisionException with the same four constructors, for call paths that
 * cannot declare checked exceptions.
 */
package com.zenrivio.orion.core.util;

public class RuntimeNameCollisionException extends RuntimeException {

    public RuntimeNameCollisionException() {
		super();
	}

	public RuntimeNameCollisionException(String message) {
		super(message);
	}

	public RuntimeNameCollisionException(String message, Throwable cause) {
		super(message, cause);
	}

	public RuntimeNameCollisionException(Throwable cause) {
		super(cause);
	}

}
