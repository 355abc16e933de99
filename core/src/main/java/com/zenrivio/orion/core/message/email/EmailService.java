package com.zenrivio.orion.core.message.email;

/**
 * This is the simple interface for sending email.
 */
public interface EmailService extends EmailSender {
    
    
    /**
     * Creates the default implementation of a {@link PlainTextMessage}.
     */
    public PlainTextMessage createNewPlainTextMessage() throws EmailServiceException;
    
}
