/*
 * Encrypts and decrypts strings and bytes with AES/CBC under a secret key kept in a JCEKS keystore
 * guarded by the CA keystore password. writeKeystore stores a key made by generateKey, and the
 * constructors load it back under the same alias and password, after which the instance holds that
 * one key. Each encryption draws a fresh random 16-byte IV and puts it before the cipher text, and
 * decryption splits it off again; the string forms add UTF-8 and Base64 on top.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.IOUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible AES obfuscation with a key kept in a JCEKS keystore (orion.keystore). Obfuscated
 * bytes are the random IV followed by the cipher text; strings are their Base64 form.
 */
public class DefaultObfuscator implements Obfuscator
{
   private static final String KEY_ALIAS = "orionKey";
   private static final String KEYSTORE_TYPE = "JCEKS";
   private static final String ALGORITHM = "AES";
   private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
   private static final int IV_LENGTH = 16;
   private static final String UTF_8 = "UTF-8";

   private final SecretKey m_key;

   /**
    * Reads the key from the server's orion.keystore.
    */
   public DefaultObfuscator() throws Exception
   {
      this(CaCertUtil.getOrionKeystoreFile().getPath());
   }

   /**
    * Reads the key from a keystore written by {@link #writeKeystore(String, String)}.
    */
   public DefaultObfuscator(String keystorePath) throws Exception
   {
      char[] pw = CaCertUtil.getCAKeystorePassword().toCharArray();
      KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE);
      FileInputStream in = new FileInputStream(keystorePath);
      try
      {
         ks.load(in, pw);
      }
      finally
      {
         IOUtil.close(in);
      }
      // getKey returns null when the alias is absent, so the check below turns a keystore without
      // the key into an IllegalStateException.
      m_key = (SecretKey) ks.getKey(KEY_ALIAS, pw);
      if (m_key == null)
         throw new IllegalStateException("no obfuscation key in " + keystorePath);
   }

   /**
    * @return a new random AES key, Base64 encoded
    */
   public static String generateKey() throws Exception
   {
      KeyGenerator gen = KeyGenerator.getInstance(ALGORITHM);
      // A 128-bit key is 16 bytes, which Base64 encodes as 24 characters.
      gen.init(128);
      return Base64.getEncoder().encodeToString(gen.generateKey().getEncoded());
   }

   /**
    * Writes a new JCEKS keystore holding the Base64 encoded key from {@link #generateKey()}.
    */
   public static void writeKeystore(String key, String keystorePath) throws Exception
   {
      char[] pw = CaCertUtil.getCAKeystorePassword().toCharArray();
      KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE);
      ks.load(null, null);
      // The entry uses the same password as the store; a secret key entry takes no certificate
      // chain, hence null.
      ks.setKeyEntry(KEY_ALIAS, new SecretKeySpec(Base64.getDecoder().decode(key), ALGORITHM), pw, null);
      FileOutputStream out = new FileOutputStream(keystorePath);
      try
      {
         ks.store(out, pw);
      }
      finally
      {
         IOUtil.close(out);
      }
   }

   public String obfuscate(String s) throws Exception
   {
      return Base64.getEncoder().encodeToString(obfuscate(s.getBytes(UTF_8)));
   }

   public String unobfuscate(String s) throws Exception
   {
      return new String(unobfuscate(Base64.getDecoder().decode(s)), UTF_8);
   }

   public byte[] obfuscate(byte[] b) throws Exception
   {
      byte[] iv = new byte[IV_LENGTH];
      // A new IV on each call means the same input gives different output each time.
      new SecureRandom().nextBytes(iv);
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, m_key, new IvParameterSpec(iv));
      byte[] encrypted = cipher.doFinal(b);
      // copyOf puts the IV first and zero-fills the rest, which the cipher text then overwrites
      // from offset 16; a 5-byte input pads to one 16-byte block, giving 32 bytes.
      byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
      System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
      return result;
   }

   public byte[] unobfuscate(byte[] b) throws Exception
   {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, m_key, new IvParameterSpec(b, 0, IV_LENGTH));
      // Input shorter than 16 bytes fails when the IV is built.
      return cipher.doFinal(b, IV_LENGTH, b.length - IV_LENGTH);
   }
}
