/*
 * Unchecked exception carrying a message and optional cause, so callers need not declare it.
 */
package com.zenrivio.orion.core.servlet;

public class MvcActionInjectionException extends RuntimeException {
    
    public MvcActionInjectionException(final String message) {
        super(message);
    }

    public MvcActionInjectionException(final String message, final Throwable cause) {
        super(message, cause);
    }    
}
