/*
 * Reports a failed SMTP server connection and keeps the SmtpServerLocation that was tried, so
 * callers can name the failing server via getServerLocation.
 */
package com.zenrivio.orion.core.message.email;

import com.zenrivio.orion.core.util.resource.LocalizedMessage;

/**
 * The email service failed to contact the SMTP server.
 */
public class SmtpServerConnectionException extends EmailServiceException {

  private final SmtpServerLocation serverLocation;

  public SmtpServerConnectionException(final SmtpServerLocation serverLocation, final String s,
      final Throwable throwable) {
    super(s, throwable);
    this.serverLocation = serverLocation;
  }

  public SmtpServerConnectionException(final SmtpServerLocation serverLocation, final LocalizedMessage localizedMessage,
      final Throwable throwable) {
    // The parent takes the cause before the localized message, the reverse of this constructor's
    // parameter order.
    super(throwable,  localizedMessage);
    this.serverLocation = serverLocation;
  }

  public SmtpServerLocation getServerLocation() {
    return serverLocation;
  }
}
