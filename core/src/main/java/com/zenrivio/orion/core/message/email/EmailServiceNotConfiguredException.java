package com.zenrivio.orion.core.message.email;

/**
 * Thrown when an attempt is made to send a message when the
 * email service has not been configured.
 */
public class EmailServiceNotConfiguredException extends
    EmailServiceConfigurationException {
  
  public EmailServiceNotConfiguredException() {
    super("the email service is not configured");
  }

}
