package com.zenrivio.orion.core.message.email;

/**
 * 
 * This is the low-level interface that is responsible for sending messages.
 */
public interface EmailSender {
    
    /**
     * Sends the supplied message to all destination addresses. 
     */
    public void send(PlainTextMessage message) throws EmailServiceException;
    
}
