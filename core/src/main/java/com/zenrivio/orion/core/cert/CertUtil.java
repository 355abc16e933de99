package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Static helpers to make RSA key pairs and X.509 v3 certificates and to write them to JKS keystores
 * laid out as CaCertUtil reads them.
 */
public final class CertUtil
{
   private static final String KEY_ALGORITHM = "RSA";
   private static final int KEY_SIZE = 2048;
   private static final String SIGNATURE_ALGORITHM = "SHA256WithRSA";
   /**
    * Computed in long; a validity of 365 days is 365 * 86,400,000 = 31,536,000,000 ms, which
    * exceeds the int range.
    */
   private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

   private CertUtil()
   {
   }

   /**
    * Each call returns a new 2048-bit RSA key pair.
    */
   public static KeyPair generateKeyPair() throws NoSuchAlgorithmException
   {
      KeyPairGenerator gen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
      gen.initialize(KEY_SIZE);
      return gen.generateKeyPair();
   }

   /**
    * Makes a self-signed CA certificate.
    */
   public static X509Certificate generateSelfSignedCert(String dn, KeyPair keyPair, long validityDays)
         throws CertificateException, NoSuchAlgorithmException, SignatureException, InvalidKeyException
   {
      // Issuer and subject are the same principal and the key pair signs its own public key, which
      // makes the result self-signed. An unparsable dn makes X500Principal throw
      // IllegalArgumentException.
      X500Principal subject = new X500Principal(dn);
      return generate(subject, keyPair.getPublic(), true, validityDays, subject, keyPair.getPrivate());
   }

   /**
    * Makes a server (non-CA) certificate signed by the issuer.
    */
   public static X509Certificate generateSignedCert(String dn, KeyPair subjectKeyPair, KeyPair issuerKeyPair,
         X509Certificate issuerCert, long validityDays)
         throws CertificateException, NoSuchAlgorithmException, SignatureException, InvalidKeyException
   {
      // Always a non-CA certificate; only the subject's public key goes into it, the subject's
      // private key is not used.
      return generateSignedCert(dn, subjectKeyPair.getPublic(), false, validityDays, issuerKeyPair, issuerCert);
   }

   public static X509Certificate generateSignedCert(String dn, PublicKey subjectKey, boolean isCa, long validityDays,
         KeyPair issuerKeyPair, X509Certificate issuerCert)
         throws CertificateException, NoSuchAlgorithmException, SignatureException, InvalidKeyException
   {
      // The issuer name comes from issuerCert and the signature from issuerKeyPair, so the two
      // must belong together or the result will not verify against issuerCert.
      return generate(new X500Principal(dn), subjectKey, isCa, validityDays, issuerCert.getSubjectX500Principal(),
            issuerKeyPair.getPrivate());
   }

   /**
    * A CA certificate gets BasicConstraints CA and may sign certificates; any other certificate may
    * sign and encipher keys and is usable for TLS server and client authentication.
    */
   private static X509Certificate generate(X500Principal subject, PublicKey subjectKey, boolean isCa,
         long validityDays, X500Principal issuer, PrivateKey issuerKey)
         throws CertificateException, NoSuchAlgorithmException, SignatureException, InvalidKeyException
   {
      // One timestamp feeds both bounds, so the certificate is valid for exactly validityDays from
      // this moment.
      long now = System.currentTimeMillis();
      X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
      // 63 random bits give a serial in 0 to 2^63-1, always non-negative and within a signed
      // 64-bit value.
      gen.setSerialNumber(new BigInteger(63, new SecureRandom()));
      gen.setIssuerDN(issuer);
      gen.setSubjectDN(subject);
      gen.setNotBefore(new Date(now));
      // Zero days gives a notAfter equal to notBefore; a negative count puts notAfter before
      // notBefore.
      gen.setNotAfter(new Date(now + validityDays * DAY_MILLIS));
      gen.setPublicKey(subjectKey);
      gen.setSignatureAlgorithm(SIGNATURE_ALGORITHM);
      // Marked critical, so a verifier that cannot process BasicConstraints must reject the
      // certificate.
      gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(isCa));
      if (isCa)
      {
         gen.addExtension(X509Extensions.KeyUsage, true,
               new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign | KeyUsage.digitalSignature));
      }
      else
      {
         gen.addExtension(X509Extensions.KeyUsage, true,
               new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
         // ExtendedKeyUsage is non-critical, unlike KeyUsage and BasicConstraints.
         gen.addExtension(X509Extensions.ExtendedKeyUsage, false, new ExtendedKeyUsage(new Vector<KeyPurposeId>(
               Arrays.asList(KeyPurposeId.id_kp_serverAuth, KeyPurposeId.id_kp_clientAuth))));
      }
      // re-read through the JDK factory so the result verifies without the BouncyCastle provider
      byte[] encoded = gen.generate(issuerKey).getEncoded();
      return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
            new ByteArrayInputStream(encoded));
   }

   /**
    * Writes a JKS keystore protected by the CA keystore password.
    * @see #writeToKeystore(X509Certificate, KeyPair, Certificate[], String, String)
    */
   public static void writeToKeystore(X509Certificate caCert, KeyPair keyPair, Certificate[] chain, String path)
         throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException
   {
      // The keystore and the key entry share the CA keystore password.
      writeToKeystore(caCert, keyPair, chain, CaCertUtil.getCAKeystorePassword(), path);
   }

   /**
    * Writes a new JKS keystore holding caCert as trusted entry "caCert" and, when keyPair is given,
    * its private key with the chain as key entry "myKey". The password protects both the store
    * and the key.
    */
   public static void writeToKeystore(X509Certificate caCert, KeyPair keyPair, Certificate[] chain, String password,
         String path) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException
   {
      KeyStore ks = CaCertUtil.getKeyStore();
      // load(null, null) creates an empty store; a KeyStore must be loaded before any entry can be
      // set.
      ks.load(null, null);
      ks.setCertificateEntry(CaCertUtil.getCACertificateAlias(), caCert);
      if (keyPair != null)
      {
         // A private key entry needs a certificate chain whose first certificate matches keyPair's
         // public key; a null or empty chain makes setKeyEntry throw.
         ks.setKeyEntry(CaCertUtil.getCAKeyAlias(), keyPair.getPrivate(), password.toCharArray(), chain);
      }
      // Any existing file at path is replaced, including entries not rewritten here.
      store(ks, password, path);
   }

   /**
    * Adds a trusted certificate under alias to the keystore at path, creating the keystore if absent.
    */
   public static void addTrustedCertificateToKeystore(String alias, X509Certificate cert, String path,
         String password) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException
   {
      KeyStore ks = CaCertUtil.getKeyStore();
      // A wrong password makes load throw IOException, and then nothing is written back.
      if (new File(path).exists())
      {
         FileInputStream in = new FileInputStream(path);
         try
         {
            ks.load(in, password.toCharArray());
         }
         finally
         {
            IOUtil.close(in);
         }
      }
      else
      {
         ks.load(null, null);
      }
      // An existing trusted certificate under the same alias is replaced; an alias that names a
      // key entry makes this throw KeyStoreException.
      ks.setCertificateEntry(alias, cert);
      // The whole store is rewritten with the same password it was loaded with.
      store(ks, password, path);
   }

   private static void store(KeyStore ks, String password, String path)
         throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException
   {
      // Opening truncates the file, so a failure inside store leaves it incomplete.
      FileOutputStream out = new FileOutputStream(path);
      try
      {
         ks.store(out, password.toCharArray());
      }
      finally
      {
         IOUtil.close(out);
      }
   }

   public static X509Certificate certFromPEM(String pem) throws IOException
   {
      // The PEM parsing is done by CertEncoder; this only delegates.
      return CertEncoder.certFromPEM(pem);
   }

   public static PrivateKey privateKeyFromPEM(String pem) throws IOException
   {
      return CertEncoder.privateKeyFromPEM(pem);
   }

   public static File getKeystoreFolder()
   {
      return CaCertUtil.getKeystoreFolder();
   }
}
