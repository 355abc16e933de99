/*
 * Unchecked exception for group service failures, keeping the underlying cause.
 */
package com.zenrivio.orion.core.auth;

public class GroupServiceRuntimeException extends RuntimeException {

    public GroupServiceRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
