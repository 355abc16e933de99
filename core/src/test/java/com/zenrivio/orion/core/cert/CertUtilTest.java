/*
 * Checks that server certificates and CA-signed certificates validate by PKIX against the CA
 * certificate of the install's CA keystore. The server certificates come from the install task and
 * from MFSCertManagerImpl's regeneration; the CA-signed ones come from a sub-CA the CA utilities
 * make. setUp points catalina.base at a new temp directory, creates the keystore folder and runs
 * CreateRootKeystoreTask to write the CA, server and orion keystores. tearDown puts the old
 * property back and deletes the directory. Every keystore is opened, and every key read, with the
 * CA keystore password.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.install.CreateRootKeystoreTask;
import com.zenrivio.orion.core.test.mock.audit.MockAuditLogWriter;
import com.zenrivio.orion.core.test.mock.auth.AlwaysAllowAuthorizationService;
import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.IOUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;

import junit.framework.TestCase;

import org.bouncycastle.asn1.x509.KeyPurposeId;

/**
 * Certificates made by the install task, the CA utilities and the certificate manager chain up to
 * the CA of the keystores the install task writes.
 */
public class CertUtilTest extends TestCase
{
   /**
    * One password serves both to open the JKS files and to recover their key entries.
    */
   private final String m_pw = CaCertUtil.getCAKeystorePassword();
   private String m_oldCatalinaBase;
   private File m_base;
   private File m_caKeystore;
   private File m_serverKeystore;

   protected void setUp() throws Exception
   {
      m_base = FileUtil.createTempDir("certutil", new File(System.getProperty("java.io.tmpdir")));
      // setProperty returns the previous value, kept for tearDown. It is set first, so the
      // keystore folder and files read below are taken while catalina.base names the temp
      // directory.
      m_oldCatalinaBase = System.setProperty("catalina.base", m_base.getPath());
      File folder = CertUtil.getKeystoreFolder();
      // The folder is created before the task runs, because the task writes its three keystores
      // into it.
      folder.mkdirs();
      m_caKeystore = CaCertUtil.getCAKeystoreFile();
      m_serverKeystore = CaCertUtil.getServerKeystoreFile();

      CreateRootKeystoreTask task = new CreateRootKeystoreTask();
      task.setRootKeystore(m_caKeystore);
      task.setServerKeystore(m_serverKeystore);
      task.setOrionKeystore(new File(folder, CaCertUtil.ORION_KEYSTORE));
      task.setCertHostname("testhost");
      task.setCertValidityInDays(30);
      task.execute();
   }

   protected void tearDown()
   {
      // null means catalina.base was unset before the test. It is cleared, because
      // System.setProperty throws on a null value.
      if (m_oldCatalinaBase == null)
         System.clearProperty("catalina.base");
      else
         System.setProperty("catalina.base", m_oldCatalinaBase);
      FileUtil.deleteFileQuietly(m_base);
   }

   public void testInstalledAndRegeneratedServerCertsAreCaSignedForServerAuth() throws Exception
   {
      X509Certificate ca = CaCertUtil.loadCertificate(m_caKeystore.getPath());
      // The install task's server certificate is the first entry of the key chain under myKey.
      assertServerCert((X509Certificate) loadKeystore(m_serverKeystore).getCertificateChain("myKey")[0], ca);

      MFSCertManagerImpl manager = new MFSCertManagerImpl();
      manager.setAuthService(new AlwaysAllowAuthorizationService());
      manager.setAuditLog(new MockAuditLogWriter());
      manager.setResource(new Resource(null));
      manager.setServerKeystorePath(m_serverKeystore);
      // Regeneration rewrites the server keystore. The lines below compare the returned
      // certificate and key with what was written.
      TrustedCertificate tc = manager.regenerateServerCertificate(new OrionUser());

      assertServerCert(tc.getCertificate(), ca);
      KeyStore written = loadKeystore(m_serverKeystore);
      assertEquals(tc.getCertificate(), written.getCertificateChain("myKey")[0]);
      // The key read back with the shared password must equal the returned private key, so the
      // file holds the new pair and not only the new certificate.
      assertEquals(tc.getPrivateKey(), written.getKey("myKey", m_pw.toCharArray()));
   }

   public void testCaSignedSubCaSignsCertsThatChainToRoot() throws Exception
   {
      File subKeystore = new File(m_base, "sub.keystore");
      // The true flag here yields a certificate whose basic constraints mark it a CA, as the check
      // further down asserts. It is signed by the root CA keystore and written to sub.keystore.
      CaCertUtil.generateCASignedCert("CN=sub", true, m_pw, subKeystore.getPath(), m_caKeystore.getPath());
      KeyStore ks = loadKeystore(subKeystore);
      Certificate[] subChain = ks.getCertificateChain("myKey");
      X509Certificate sub = (X509Certificate) subChain[0];
      TrustedCertificate subCa = new TrustedCertificate(sub, (PrivateKey) ks.getKey("myKey", m_pw.toCharArray()),
            subChain);

      // This overload signs with an in-memory TrustedCertificate instead of a keystore path.
      TrustedCertificate leaf = CaCertUtil.generateCASignedCert("CN=leaf", false, subCa);

      assertTrue(sub.getBasicConstraints() >= 0);
      // Three entries: the leaf, the sub-CA and the root.
      assertEquals(3, leaf.getCertificateChain().size());
      // The path holds only leaf and sub; the root is the trust anchor and is not part of the
      // path.
      validate(CaCertUtil.loadCertificate(m_caKeystore.getPath()), leaf.getCertificate(), sub);
   }

   private void assertServerCert(X509Certificate cert, X509Certificate ca) throws Exception
   {
      validate(ca, cert);
      // getBasicConstraints returns -1 for a certificate that is not a CA, so a server certificate
      // must not be able to sign others.
      assertEquals(-1, cert.getBasicConstraints());
      assertTrue(cert.getKeyUsage()[0]);    // digitalSignature
      assertTrue(cert.getKeyUsage()[2]);    // keyEncipherment
      // getExtendedKeyUsage returns OID strings, so it is compared with the server authentication
      // purpose's OID.
      assertTrue(cert.getExtendedKeyUsage().contains(KeyPurposeId.id_kp_serverAuth.getId()));
   }

   /**
    * PKIX validation of the path (leaf first) against the root as trust anchor.
    */
   private static void validate(X509Certificate root, X509Certificate... path) throws Exception
   {
      // A single trust anchor with no name constraints.
      PKIXParameters params = new PKIXParameters(Collections.singleton(new TrustAnchor(root, null)));
      // PKIX checks revocation by default, and these test certificates have no CRLs, so validation
      // would fail with revocation on.
      params.setRevocationEnabled(false);
      CertPathValidator.getInstance("PKIX").validate(
            CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(path)), params);
   }

   private KeyStore loadKeystore(File file) throws Exception
   {
      KeyStore ks = KeyStore.getInstance("JKS");
      FileInputStream in = new FileInputStream(file);
      try
      {
         ks.load(in, m_pw.toCharArray());
      }
      finally
      {
         // Closed in finally, so the stream is released even when load throws on a wrong password.
         IOUtil.close(in);
      }
      return ks;
   }
}
