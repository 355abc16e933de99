/*
 * Raised when authenticating the mail account fails; both constructors require a message and a
 * cause and pass them to EmailServiceException.
 */
package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.util.resource.LocalizedMessage;

/**
 * Indicates a problem authenticating the mail account.
 */
public class MailServiceAuthenticationException extends EmailServiceException {

  public MailServiceAuthenticationException(String message, Throwable cause) {
    super(message, cause);
  }

  public MailServiceAuthenticationException(String message, Throwable cause, LocalizedMessage localizedMessage) {
    super(message, cause, localizedMessage);
  }


}
