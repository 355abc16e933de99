/*
 * Stand-in for the proprietary RSA BSAFE Crypto-J JCE provider, which no
 * registry serves. It is an empty java.security.Provider: OrionCore adds it,
 * and the algorithms come from the other providers (BouncyCastle, the JDK's).
 */
package com.rsa.jsafe.provider;

import java.security.Provider;

public class JsafeJCE extends Provider
{
   public JsafeJCE()
   {
      super("JsafeJCE", 1.0, "Stand-in for the RSA BSAFE Crypto-J provider (no algorithms)");
   }
}
