package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;

import junit.framework.TestCase;

/**
 * Values obfuscated with the key of an orion keystore come back only through that keystore's key.
 */
public class DefaultObfuscatorTest extends TestCase
{
   /**
    * The non-ASCII character makes the round trip also check that character encoding is kept.
    */
   private static final String SECRET = "smtp p\u00e4ssword";
   private File m_dir;

   protected void setUp() throws Exception
   {
      m_dir = FileUtil.createTempDir("obfuscator", new File(System.getProperty("java.io.tmpdir")));
   }

   protected void tearDown()
   {
      FileUtil.deleteFileQuietly(m_dir);
   }

   public void testRoundTripThroughKeystore() throws Exception
   {
      String keystore = writeKeystore("orion.keystore");
      String obfuscated = new DefaultObfuscator(keystore).obfuscate(SECRET);

      // The output must not contain the plain value.
      assertFalse(obfuscated.contains(SECRET));
      assertEquals(SECRET, new DefaultObfuscator(keystore).unobfuscate(obfuscated));
   }

   public void testOtherKeyDoesNotRecoverValue() throws Exception
   {
      String obfuscated = new DefaultObfuscator(writeKeystore("a.keystore")).obfuscate(SECRET);
      try
      {
         assertFalse(SECRET.equals(new DefaultObfuscator(writeKeystore("b.keystore")).unobfuscate(obfuscated)));
      }
      catch (java.security.GeneralSecurityException expected)
      {
         // wrong key: bad padding
      }
   }

   private String writeKeystore(String name) throws Exception
   {
      String path = new File(m_dir, name).getPath();
      // Each call generates a key of its own, so a.keystore and b.keystore hold separate keys.
      DefaultObfuscator.writeKeystore(DefaultObfuscator.generateKey(), path);
      return path;
   }
}
