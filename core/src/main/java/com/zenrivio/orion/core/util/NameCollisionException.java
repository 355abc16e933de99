/*
 * Checked exception with message and cause constructors, mirroring RuntimeNameCollisionException,
 * which extends RuntimeException instead.
 */
package com.zenrivio.orion.core.util;

public class NameCollisionException extends Exception {

    public NameCollisionException() {
		super();
	}

	public NameCollisionException(String message) {
		super(message);
	}

	public NameCollisionException(String message, Throwable cause) {
		super(message, cause);
	}

	public NameCollisionException(Throwable cause) {
		super(cause);
	}

}
