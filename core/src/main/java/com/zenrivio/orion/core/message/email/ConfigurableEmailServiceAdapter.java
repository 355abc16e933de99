package com.zenrivio.orion.core.message.email;

/**
 * <b>This class is a no-op adapter.</b>
 */
public class ConfigurableEmailServiceAdapter implements ConfigurableEmailService {
    
    /**
     * Always returns null: this adapter is never configured.
     */
    public EmailServiceConfig getConfig() throws EmailServiceConfigurationException {
         return null;
    }
    
    public void setConfig(EmailServiceConfig config) throws EmailServiceConfigurationException {
        // Nothing
    }

    /**
     * Does nothing, so no message is sent and no error is raised.
     */
    public void sendTestMessage(String subject, String toAddress) throws EmailServiceException {
        // Nothing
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
