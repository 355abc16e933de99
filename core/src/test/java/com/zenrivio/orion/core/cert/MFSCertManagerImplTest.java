/*
 * Checks updating and regenerating the server certificate through MFSCertManagerImpl on a server
 * keystore that OrionCert.createServerKeystore writes into a temp directory. The manager gets an
 * always-allow authorization service, a mock audit log and the CoreBundle resource. serverCert
 * reopens the keystore after each step and returns the first certificate of the mykey chain. The
 * test runs one update with a matching key, then one with a mismatched key, then a regeneration,
 * in that order.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.test.mock.audit.MockAuditLogWriter;
import com.zenrivio.orion.core.test.mock.auth.AlwaysAllowAuthorizationService;
import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Locale;

import junit.framework.TestCase;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Updating and regenerating the server certificate in a server keystore as the https connector
 * reads it (JKS, CA keystore password, key entry mykey); regeneration signs with the install's
 * ${catalina.base}/keystore/ca.keystore.
 */
public class MFSCertManagerImplTest extends TestCase
{
   private File m_dir;
   private File m_serverKeystore;
   private MFSCertManagerImpl m_manager;

   @Override
   protected void setUp() throws Exception
   {
      // as OrionCore registers it when the server starts
      Security.addProvider(new BouncyCastleProvider());
      m_dir = FileUtil.createTempDir("certtest", new File(System.getProperty("java.io.tmpdir")));
      m_serverKeystore = new File(m_dir, "server.keystore");
      // Also writes a CA keystore into m_dir, but later regeneration signs with the CA keystore
      // under catalina.base instead.
      OrionCert.createServerKeystore("old.example.com", new File(m_dir, "ca.keystore"), m_serverKeystore, null, 30);
      m_manager = new MFSCertManagerImpl();
      m_manager.setAuthService(new AlwaysAllowAuthorizationService());
      m_manager.setAuditLog(new MockAuditLogWriter());
      // The CoreBundle resource lets the refusal's message be read in English below.
      m_manager.setResource(new Resource(getClass().getClassLoader(), "CoreBundle"));
      m_manager.setServerKeystorePath(m_serverKeystore);
   }

   @Override
   protected void tearDown() throws Exception
   {
      FileUtil.delete(m_dir);
   }

   private X509Certificate serverCert() throws Exception
   {
      KeyStore ks = KeyStore.getInstance("JKS");
      FileInputStream in = new FileInputStream(m_serverKeystore);
      // Opened with the CA keystore password. The alias mykey matches the installer's myKey,
      // because JKS aliases are not case-sensitive.
      ks.load(in, CaCertUtil.getCAKeystorePassword().toCharArray());
      in.close();
      // A key entry must still be present, not only a certificate.
      assertNotNull(ks.getKey("mykey", CaCertUtil.getCAKeystorePassword().toCharArray()));
      return (X509Certificate) ks.getCertificateChain("mykey")[0];
   }

   public void testMatchingKeyReplacesTheCertificateAndAMismatchIsRefused() throws Exception
   {
      OrionUser admin = new OrionUser();
      KeyPair keys = CertUtil.generateKeyPair();
      X509Certificate cert = CertUtil.generateSelfSignedCert("CN=new.example.com", keys, 30);
      m_manager.updateServerCertificate(admin, CertEncoder.makePEM(cert), CertEncoder.makePEM(keys.getPrivate()), null);
      assertEquals(cert, serverCert());
      // A successful update leaves exactly one backup named server.keystore.*.bak next to the
      // keystore.
      assertEquals(1, m_dir.listFiles(new java.io.FilenameFilter()
      {
         public boolean accept(File dir, String name)
         {
            return name.startsWith("server.keystore.") && name.endsWith(".bak");
         }
      }).length);
      // The last update info keeps the very user object passed in.
      assertSame(admin, m_manager.getLastUpdateInfo().getUser());

      X509Certificate other = CertUtil.generateSelfSignedCert("CN=other.example.com", CertUtil.generateKeyPair(), 30);
      try
      {
         // The certificate here belongs to another key pair than the private key sent with it, so
         // the manager must refuse the pair.
         m_manager.updateServerCertificate(admin, CertEncoder.makePEM(other), CertEncoder.makePEM(keys.getPrivate()), null);
         fail("a certificate with another key was taken");
      }
      catch (CertificateManagementException e)
      {
         assertEquals("The certificate and the private key do not match.",
               e.getLocalizedMessageInstance().toString(Locale.ENGLISH));
      }
      // A refused update leaves the keystore with the certificate from the first update.
      assertEquals(cert, serverCert());

      m_manager.regenerateServerCertificate(admin);
      // Compares the new issuer with the subject of the CA certificate at
      // CaCertUtil.getCAKeystoreFile, not the ca.keystore made in setUp.
      assertEquals(CaCertUtil.loadCertificate(CaCertUtil.getCAKeystoreFile().getPath()).getSubjectX500Principal(), serverCert().getIssuerX500Principal());
   }
}
