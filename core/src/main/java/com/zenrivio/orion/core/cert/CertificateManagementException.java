/*
 * A certificate-management failure carrying a localized message, with or without the exception
 * that caused it; both constructors pass straight to LocaleAwareException.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.resource.LocaleAwareException;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;

/**
 * A failure while managing the server certificate.
 */
public class CertificateManagementException extends LocaleAwareException
{
   public CertificateManagementException(LocalizedMessage localizedMessage)
   {
      super(localizedMessage);
   }

   public CertificateManagementException(Throwable cause, LocalizedMessage localizedMessage)
   {
      super(cause, localizedMessage);
   }
}
