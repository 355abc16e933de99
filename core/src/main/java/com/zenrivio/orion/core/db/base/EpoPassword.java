package com.zenrivio.orion.core.db.base;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pass phrase helpers.
 * <p>
 * Version 2 of the reversible scheme, used for the stored database password
 * (db.user.passwd.encrypted): AES-128 in CBC mode with PKCS#5 padding over the UTF-8 bytes of the
 * pass phrase. The key is the first 16 bytes of the SHA-256 digest of the fixed string
 * {@link #KEY_SOURCE}; a random 16-byte IV is put in front of the cipher text and the whole is
 * Base64 encoded. As the key is in the code, this only keeps the password from being read at a
 * glance; it is not protection against anyone who can read the file and this class.
 * <p>
 * {@link #hashAndBase64Passphrase(String, String)}: Base64 of SHA-256 over the UTF-8 bytes of
 * user + ":" + pass phrase.
 */
public class EpoPassword
{
   public static final String KEY_SOURCE = "Orion core stored pass phrase, version 2";

   public static String encryptPassphrase(String passphrase, int version)
         throws GeneralSecurityException
   {
      byte[] iv = new byte[16];
      // Each call gets a fresh random IV, so the same pass phrase encrypts differently each time.
      new SecureRandom().nextBytes(iv);
      byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, version, iv).doFinal(passphrase.getBytes(UTF8));
      // The output is the IV followed by the cipher text. A 5-byte pass phrase pads to 16 bytes,
      // giving 32 bytes in all and 44 Base64 characters.
      byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
      System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
      return Base64.getEncoder().encodeToString(result);
   }

   public static String decryptPassphrase(String encrypted, int version)
         throws GeneralSecurityException
   {
      byte[] data = Base64.getDecoder().decode(encrypted);
      // The first 16 bytes are the IV and the rest is cipher text. Wrong padding raises a
      // GeneralSecurityException.
      Cipher cipher = cipher(Cipher.DECRYPT_MODE, version, Arrays.copyOf(data, 16));
      return new String(cipher.doFinal(data, 16, data.length - 16), UTF8);
   }

   public static String hashAndBase64Passphrase(String user, String passphrase)
         throws GeneralSecurityException
   {
      // The user name is hashed together with the pass phrase, so one pass phrase gives different
      // hashes for different users. The 32-byte digest becomes 44 Base64 characters.
      byte[] hash = MessageDigest.getInstance("SHA-256").digest((user + ":" + passphrase)
            .getBytes(UTF8));
      return Base64.getEncoder().encodeToString(hash);
   }

   private static Cipher cipher(int mode, int version, byte[] iv) throws GeneralSecurityException
   {
      // Checked before any key or cipher work; only 2 is accepted.
      if (version != 2)
      {
         throw new IllegalArgumentException("Unsupported pass phrase version: " + version);
      }
      // The key is derived again on every call from KEY_SOURCE. Changing that string makes values
      // already stored impossible to decrypt.
      byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(
            KEY_SOURCE.getBytes(UTF8)), 16);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      return cipher;
   }

   private static final Charset UTF8 = Charset.forName("UTF-8");
}
