/*
 * Base exception for email service failures. It extends LocaleAwareException, so a
 * LocalizedMessage can be carried alongside a plain message or in its place. Every constructor
 * delegates to the parent constructor with the same arguments.
 */
package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.util.resource.LocaleAwareException;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;

/**
 * An exception specific to the email service.
 */
public class EmailServiceException extends LocaleAwareException {
  public EmailServiceException() {}


  public EmailServiceException(String message) {
    super(message);
  }


  public EmailServiceException(Throwable cause) {
    super(cause);
  }


  public EmailServiceException(LocalizedMessage localizedMessage) {
    super(localizedMessage);
  }


  public EmailServiceException(String message, LocalizedMessage localizedMessage) {
    super(message, localizedMessage);
  }


  /**
   * These cause-first forms reverse the message-first argument order used above.
   */
  public EmailServiceException(Throwable cause, LocalizedMessage localizedMessage) {
    super(cause, localizedMessage);
  }


  public EmailServiceException(String message, Throwable cause, LocalizedMessage localizedMessage) {
    super(message, cause, localizedMessage);
  }


  public EmailServiceException(String message, Throwable cause) {
    super(message, cause);
  }
}
