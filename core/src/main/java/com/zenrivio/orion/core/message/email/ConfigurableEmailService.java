package com.zenrivio.orion.core.message.email;

/** 
 * This interface describes an email service that has methods for 
 * updating its configuration.
 */
public interface ConfigurableEmailService extends EmailService {
    
    /**
     * Returns the current configuration of this service.
     * @return
     *      An {@link EmailServiceConfig} object containing the current
     *      configuration.
     * @throws EmailServiceConfigurationException
     *      If an error occurs while trying to retrieve the configuration.
     */
    public EmailServiceConfig getConfig() throws EmailServiceConfigurationException;
    
    /**
     * Allows the supplied {@link EmailServiceConfig} to override the current
     * configuration.  Setting this value to null indicates that the configuration
     * should be removed.
     * @param config
     *      The new configuration, or null to remove it.
     * @throws EmailServiceConfigurationException
     *      Indicates a problem occurred updating the configuration.
     */
    public void setConfig(EmailServiceConfig config) throws EmailServiceConfigurationException;
    
    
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
    
    public void sendTestMessage( String subject, String toAddress ) throws EmailServiceException;
}
