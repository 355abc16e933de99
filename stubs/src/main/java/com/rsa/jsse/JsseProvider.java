/*
 * Stand-in for the proprietary RSA BSAFE SSL-J JSSE provider, which no
 * registry serves. It is an empty java.security.Provider: OrionCore adds it,
 * and TLS comes from the JDK's own SunJSSE provider.
 */
package com.rsa.jsse;

import java.security.Provider;

public class JsseProvider extends Provider
{
   public JsseProvider()
   {
      super("RsaJsse", 1.0, "Stand-in for the RSA BSAFE SSL-J provider (no algorithms)");
   }
}
