/*
 * Signals an incomplete or invalid email service configuration. Because it extends
 * EmailServiceException, handlers that catch the parent also catch it, and each constructor
 * forwards its message, cause and localized message unchanged to the matching parent constructor.
 */
package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.util.resource.LocalizedMessage;

/**
 * Indicates that some part of the EmailService configuration was not
 * properly filled out.
 */
public class EmailServiceConfigurationException extends EmailServiceException {
  /**
   * Passes nothing to the parent, so neither a message nor a cause is supplied.
   */
  public EmailServiceConfigurationException() {}
  public EmailServiceConfigurationException(String message) {
    super(message);
  }
  public EmailServiceConfigurationException(Throwable cause) {
    super(cause);
  }
  public EmailServiceConfigurationException(LocalizedMessage localizedMessage) {
    super(localizedMessage);
  }
  public EmailServiceConfigurationException(String message, LocalizedMessage localizedMessage) {
    super(message, localizedMessage);
  }
  public EmailServiceConfigurationException(Throwable cause, LocalizedMessage localizedMessage) {
    super(cause, localizedMessage);
  }
  public EmailServiceConfigurationException(String message, Throwable cause, LocalizedMessage localizedMessage) {
    super(message, cause, localizedMessage);
  }
  public EmailServiceConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}
