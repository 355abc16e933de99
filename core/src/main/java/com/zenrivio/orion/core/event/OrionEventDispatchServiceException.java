package com.zenrivio.orion.core.event;

/**
 * This class represents an Exception thrown by the {@link OrionEventDispatchService}.
 * 
 */
public class OrionEventDispatchServiceException extends Exception {

    /**
     * Checked, so callers of start and stop must deal with lifecycle failures.
     */
    public OrionEventDispatchServiceException(String message) {
        super(message);
    }

    public OrionEventDispatchServiceException(String message, Throwable cause) {
        super(message, cause);
    }

}
