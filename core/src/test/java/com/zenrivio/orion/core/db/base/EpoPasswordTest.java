/*
 * Checks that EpoPassword's encryption returns the original passphrase on decryption, and that its
 * login hash is the same for the same input and changes with either the user or the passphrase.
 */
package com.zenrivio.orion.core.db.base;

import junit.framework.TestCase;

/**
 * The stored database password must decrypt to what was encrypted; the login hash must be stable.
 */
public class EpoPasswordTest extends TestCase
{
   public void testEncryptedPassphraseDecryptsToOriginal() throws Exception
   {
      // Holds a non-ASCII letter, ';', '=' and a space, so the round trip covers characters that
      // text encodings or separators could mangle.
      String secret = "p\u00e4ss;w=rd 42";
      String encrypted = EpoPassword.encryptPassphrase(secret, 2);
      // The encrypted form must not hold the passphrase in clear.
      assertFalse(encrypted.contains(secret));
      // The same second argument is given to encryption and decryption.
      assertEquals(secret, EpoPassword.decryptPassphrase(encrypted, 2));
      // An empty passphrase must also survive the round trip.
      assertEquals("", EpoPassword.decryptPassphrase(EpoPassword.encryptPassphrase("", 2), 2));
   }

   public void testHashIsStableAndDependsOnUserAndPassphrase() throws Exception
   {
      String hash = EpoPassword.hashAndBase64Passphrase("admin", "secret");
      assertEquals(hash, EpoPassword.hashAndBase64Passphrase("admin", "secret"));
      assertFalse(hash.equals(EpoPassword.hashAndBase64Passphrase("other", "secret")));
      // One changed letter case in the passphrase must change the hash.
      assertFalse(hash.equals(EpoPassword.hashAndBase64Passphrase("admin", "secreT")));
   }
}
