package com.zenrivio.orion.core.message.email;

/**
 * <b>This class is a no-op adapter.</b>
 */
public class EmailServiceAdapter implements EmailService {
    
    /**
     * No-op email service: it creates empty messages and never sends them.
     */
    public EmailServiceAdapter() {
    }
    
    public PlainTextMessage createNewPlainTextMessage() throws EmailServiceException {
        // The message has no sender or delivery info filled in.
        return new PlainTextMessage();
    }
    
   /**
     * Sends an plain-text email message.  In this adapter nothing happens.
     */
    public void send(PlainTextMessage message) throws EmailServiceException {
        // Nothing happens in this implementation.
    }
}
