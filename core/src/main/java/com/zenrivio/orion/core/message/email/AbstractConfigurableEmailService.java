package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.message.email.spring.SpringEmailSender;
import com.zenrivio.orion.core.util.resource.Resource;
import com.zenrivio.orion.core.util.resource.ResourceMessage;

public abstract class AbstractConfigurableEmailService implements ConfigurableEmailService {
    
    /**
     * Creates a new PlainTextMessage instance and populates it with the configured
     * defaults.
     * @throws EmailServiceException
     *          If an error occurs while creating the new message.
     */
    @Override
    public PlainTextMessage createNewPlainTextMessage() throws EmailServiceException {
        
        EmailServiceConfig config = this.getConfig();
        
        if ( config == null ) {
            throw new EmailServiceNotConfiguredException();
        }
        PlainTextMessage msg = new PlainTextMessage();
        MessageDeliveryInfo deliveryInfo = new MessageDeliveryInfo();
        msg.setFrom(config.getAdministratorAddress());
        // Bounces go to the same administrator address that is used as the sender.
        deliveryInfo.setBounceAddress(config.getAdministratorAddress());
        deliveryInfo.setServerLocation(config.getSmtpServer());
        if ( config.doAuthenticate() ) {
            deliveryInfo.setCredentials(
                    new SimpleUsernameAndPassword( config.getUsername(), config.getPassword() ));
        } else {
            // Credentials are cleared when authentication is off, so no username or password is
            // sent.
            deliveryInfo.setCredentials(null);
        }
        msg.setDeliveryInfo(deliveryInfo);
        return msg;
    }
    

    /**
     * Returns the {@link EmailSender} object responsible for sending the email.
     * @return EmailSender
     * @throws EmailServiceException
     *      If the email sender cannot be created.
     */
    public EmailSender getEmailSender() throws EmailServiceException {
        // A new sender is built for every call and takes a snapshot of the current configuration.
        SpringEmailSender sender = new SpringEmailSender(getResource());
        sender.setConfig(getConfig());
        return sender;
    }
    
    /**
     * Sends an email message to the entered toAddress and using the configured settings
     * for the administrator address.
     * @param subject
     *      The subject line of the message.  Can be null.
     * @param toAddress
     *      The destination of the message.
     * @throws EmailServiceException
     *      If an error occurs sending the message.
     */
    @Override
    public void sendTestMessage( String subject, String toAddress ) throws EmailServiceException {
        
        // This checks for a configuration before building the message; otherwise
        // createNewPlainTextMessage would throw a different exception type.
        if ( this.getConfig() == null ) {
            throw new EmailServiceConfigurationException(new ResourceMessage(
                    "emailService.sendTestMessage.notConfigured", 
                    this.getResource()));
        }
        
        if ( subject == null) {
            subject = "";
        }
        
        PlainTextMessage message = this.createNewPlainTextMessage();
        
        message.addToAddress(toAddress);
        message.setSubject(subject);
        // The test message has an empty body and is sent only to the given address.
        message.setText("");
        this.send(message);
    }
    
    
    /**
     * Sends a plain text message.
     */
    @Override
    public void send(PlainTextMessage message) throws EmailServiceException {
        this.getEmailSender().send(message);
    }
    
    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }
    
    private Resource resource = null;
}
