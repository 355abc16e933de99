/*
 * Unchecked exception for a failed audit log write, so callers need not declare it.
 */
package com.zenrivio.orion.core.audit;

public class AuditLogWriteException extends RuntimeException {

	public AuditLogWriteException() {
		super();
	}

	public AuditLogWriteException(String message) {
		super(message);
	}

	public AuditLogWriteException(String message, Throwable cause) {
		super(message, cause);
	}

	public AuditLogWriteException(Throwable cause) {
		super(cause);
	}
}
