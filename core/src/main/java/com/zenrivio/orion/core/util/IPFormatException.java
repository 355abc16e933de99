/*
 * Checked exception with message and cause constructors; IPv4Range either declares it or rewraps
 * it as unchecked.
 */
package com.zenrivio.orion.core.util;

public class IPFormatException extends Exception {

    public IPFormatException() {
		super();
	}

	public IPFormatException(String message) {
		super(message);
	}

	public IPFormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public IPFormatException(Throwable cause) {
		super(cause);
	}

}
