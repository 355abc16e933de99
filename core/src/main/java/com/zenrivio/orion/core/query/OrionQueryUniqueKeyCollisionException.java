/*
 * Query exception that only forwards a message and its cause to OrionQueryRuntimeException.
 */
package com.zenrivio.orion.core.query;

public class OrionQueryUniqueKeyCollisionException extends OrionQueryRuntimeException {
	public OrionQueryUniqueKeyCollisionException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
