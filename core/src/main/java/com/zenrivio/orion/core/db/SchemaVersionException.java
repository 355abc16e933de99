/*
 * Checked exception holding a message, a cause or both, raised when the schema version check
 * fails.
 */
package com.zenrivio.orion.core.db;

public class SchemaVersionException extends Exception {
	public SchemaVersionException(String msg) {
		super(msg);
	}

	public SchemaVersionException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public SchemaVersionException(Throwable cause) {
		super(cause);
	}
}
