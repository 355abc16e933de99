package com.zenrivio.orion.core.message.email;

/**
 * Exception type that is thrown when an error occurs while trying to retrieve attachment
 * data.    
 */
public class AttachmentException extends EmailServiceException {
    /**
     * Signals a failure while reading attachment data for a message.
     */
    public AttachmentException(String message, Throwable t) {
        super(message, t);
    }

    public AttachmentException(String message) {
        super(message);
    }
}
