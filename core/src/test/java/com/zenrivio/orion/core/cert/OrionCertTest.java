/*
 * Runs OrionCert.main three times in a temp directory. The first run makes the root, build server
 * and verify keystores; the second makes an SIA root from the root; the third makes an SIA signer
 * from the SIA root. After each run the written keystores are loaded with the passwords given on
 * the command line, and the signatures are checked against the parent's public key. Later runs
 * read the keystores earlier runs wrote, so the order of the calls matters.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import junit.framework.TestCase;

/**
 * OrionCert's command line makes the keystores its usage line names: the extension CA, build
 * server and verify (ext.keystore) keystores, then an SIA root and an SIA signer below them.
 */
public class OrionCertTest extends TestCase
{
   private File m_dir;

   @Override
   protected void setUp() throws Exception
   {
      m_dir = FileUtil.createTempDir("orioncert", new File(System.getProperty("java.io.tmpdir")));
   }

   @Override
   protected void tearDown() throws Exception
   {
      FileUtil.delete(m_dir);
   }

   private KeyStore load(String name, String password) throws Exception
   {
      KeyStore ks = KeyStore.getInstance("JKS");
      FileInputStream in = new FileInputStream(new File(m_dir, name));
      ks.load(in, password.toCharArray());
      in.close();
      return ks;
   }

   private String path(String name)
   {
      return new File(m_dir, name).getPath();
   }

   private static String subject(Certificate c)
   {
      return ((X509Certificate) c).getSubjectX500Principal().getName();
   }

   public void testMainMakesTheKeystoresOfItsUsageLine() throws Exception
   {
      // Five arguments: the root and build server passwords, then the paths of the root, build
      // server and verify keystores.
      OrionCert.main(new String[] { "rootpw", "cmpw", path("root.ks"), path("cm.ks"), path("verify.ks") });
      KeyStore root = load("root.ks", "rootpw");
      X509Certificate ca = (X509Certificate) root.getCertificate("cacert");
      assertTrue(subject(ca).startsWith("CN=Orion_Extension_CA"));
      // Beside cacert, the root keystore holds the CA's private key under mykey, which the later
      // SIARootCert run needs.
      assertNotNull(root.getKey("mykey", "rootpw".toCharArray()));
      Certificate[] build = load("cm.ks", "cmpw").getCertificateChain("mykey");
      assertTrue(subject(build[0]).startsWith("CN=Orion_Build_Server"));
      // verify throws if the build server certificate was not signed with the CA's key.
      build[0].verify(ca.getPublicKey());
      // what the server checks extension signatures against (ExtensionSignatureUtil reads caCert)
      KeyStore verify = load("verify.ks", CaCertUtil.getCAKeystorePassword());
      // The verify keystore opens with the CA keystore password, not either password passed to
      // main.
      assertEquals(ca, verify.getCertificate("cacert"));
      assertEquals(build[0], verify.getCertificate("productcert"));
      // The verify keystore holds only certificates, with no private key.
      assertFalse(verify.isKeyEntry("mykey"));

      // Arguments: the signing keystore and its password, then the new keystore and its password.
      OrionCert.main(new String[] { "SIARootCert", path("root.ks"), "rootpw", path("siaroot.ks"), "siarootpw" });
      Certificate[] siaRoot = load("siaroot.ks", "siarootpw").getCertificateChain("mykey");
      siaRoot[0].verify(ca.getPublicKey());

      // The last argument becomes the signer's CN.
      OrionCert.main(new String[] { "SIACert", path("siaroot.ks"), "siarootpw", path("sia.ks"), "siapw", "Acme_SIA" });
      Certificate[] sia = load("sia.ks", "siapw").getCertificateChain("mykey");
      assertTrue(subject(sia[0]).startsWith("CN=Acme_SIA"));
      sia[0].verify(siaRoot[0].getPublicKey());
      // The signer's chain is the SIA root's chain with the signer added, so it is one entry
      // longer.
      assertEquals(siaRoot.length + 1, sia.length);
   }
}
