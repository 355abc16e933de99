package com.zenrivio.orion.core.message.email;

/**
 * Exception type for errors concerning email addresses.
 */
public class EmailAddressException extends EmailServiceException {
    /**
     * Signals an error about an email address.
     */
    public EmailAddressException(String message, Throwable t) {
        super(message, t);
    }

    public EmailAddressException(String message) {
        super(message);
    }
}
