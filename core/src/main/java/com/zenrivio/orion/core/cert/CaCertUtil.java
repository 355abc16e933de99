package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.util.FileUtil;
import com.zenrivio.orion.core.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Utility methods for managing CA signed certificates.
 */
public final class CaCertUtil {
	/**
	 * Utility class holding the CA keystore names, aliases and password used across the cert
	 * package; all members are static.
	 */
	private static final Logger m_log = Logger.getLogger(CaCertUtil.class);
	
	// NOTE: these values are linked to ca.keystore from which
	//       the ca certificate and private key are loaded.
	private static final String CA_KEY_ALIAS = "myKey";
	/**
	 * This one value serves as the keystore password, the CA private key password, and also as an
	 * entry alias in one overload.
	 */
	private static final String CA_KEYSTORE_PW = "CHANGE_ME";
	private static final String CA_CERT_ALIAS = "caCert";

	/**
	 * The filenames for the various keystores.
	 */
	static final String CA_KEYSTORE = "ca.keystore";
	/**
	 * Server, orion and CA keystore names are reserved; getValidatedKeystorePath rejects any
	 * caller-supplied name that resolves to one of them.
	 */
	static final String SERVER_KEYSTORE = "server.keystore";
	static final String ORION_KEYSTORE = "orion.keystore";
	
	/**
	 * Get a new key store instance.
	 * @return Cert store.
	 * @throws KeyStoreException If store not provisioned. 
	 */
	public static KeyStore getKeyStore() throws KeyStoreException {
		// Each call returns a new, unloaded JKS instance; it must be loaded before use.
		return KeyStore.getInstance("JKS");
	}
	
	/**
	 * Generates a CA-signed cert and places the result into a keystore
	 * file of the caller's choosing. If the keystore already exists and the
	 * overwrite boolean flag is set to false then no operation is performed.
	 * @param subjectDN the subject distinguished name of the certificate.  Remember the format:  CN=server01,OU=unit,O=Example,L=City,ST=State,C=US
	 * @param keystore the output keystore
	 * @param overwrite indicates how to handle the case of an already-existing keystore
	 * @param caKeystoreFile the CA keystore file from which the signing certificate and key are loaded
	 * @throws KeyStoreException if an error occurred inserting the certificate information into the keystore
	 * @throws IOException if the output keystore file cannot be created
	 * @throws NoSuchAlgorithmException if an unsupported algorithm error occurs when generating the CA certificate
	 */
	public static void generateCASignedCert(String subjectDN, File keystore, boolean overwrite, File caKeystoreFile) 
			throws NoSuchAlgorithmException, IOException, SignatureException, CertificateException, InvalidKeyException, 
			       UnrecoverableKeyException, KeyStoreException {
		
		// Existence is checked before any CA material is loaded, so an existing keystore with
		// overwrite off never touches the CA keystore.
		if (keystore.exists() && !overwrite) {
			m_log.debug("A new keystore '" + keystore + "' will not be created "
					+ "since one with that name already exists and since "
					+ "overwrite flag was set to false");
			return;
		}
		
		// The stored entry is named by the CA keystore password string.
		String alias = CA_KEYSTORE_PW; // the keystore password doubles as the entry alias
		// Certificates made through this overload are never CA certificates.
		boolean isCA = false;
		
		generateCASignedCert(subjectDN, isCA, alias, keystore.getAbsolutePath(), caKeystoreFile.getAbsolutePath());
	}
	

	/**
	 * Generates a CA-signed cert and places the result into a keystore
	 * file of the caller's choosing. If the keystore already exists and
	 * the overwrite boolean flag is set to false then no operation is
	 * performed.
	 * @param subjectDN the subject distinguished name of the certificate.  Remember the format:  CN=server01,OU=unit,O=Example,L=City,ST=State,C=US
	 * @param isCa whether the generated certificate is a CA certificate
	 * @param keystoreAlias the alias under which the entry is stored
	 * @param keystoreName the name of the output keystore (path name excluded)
	 *                     the path is relative to this server's local keystore directory
	 * @param overwrite indicates how to handle the case of an already-existing keystore
	 * @throws KeyStoreException if an error occurred inserting the certificate information into the keystore
	 * @throws IOException if the output keystore file cannot be created
	 * @throws NoSuchAlgorithmException if an unsupported algorithm error occurs when generating the CA certificate
	 * @throws UnrecoverableKeyException if the CA private key cannot be recovered
	 * @throws InvalidKeyException if the CA key is invalid
	 * @throws CertificateException if a certificate is invalid
	 * @throws SignatureException if signing fails
	 * @throws IllegalArgumentException if the keystore parameter identifies a reserved keystore or if it cannot
	 *                                  be properly validated against the keystore directory
	 */
	public static void generateCASignedCert(String subjectDN, boolean isCa, String keystoreAlias, String keystoreName, boolean overwrite) 
		throws NoSuchAlgorithmException, IOException, SignatureException, CertificateException, InvalidKeyException,
			   UnrecoverableKeyException, KeyStoreException {
		
		// Validation happens before the existence check, so a reserved or out-of-folder name is
		// rejected even when overwrite is off.
		String fullKeystorePath = getValidatedKeystorePath(keystoreName);
		
		if ((new File(fullKeystorePath)).exists() && !overwrite) {
			m_log.debug("A new keystore '" + fullKeystorePath + "' will not be created "
					+ "since one with that name already exists and since "
					+ "overwrite flag was set to false");
			return;
		}
		
		// The signing CA is always the server's own ca.keystore in this overload.
		generateCASignedCert(subjectDN, isCa, keystoreAlias, fullKeystorePath, 
				getCAKeystoreFile().getAbsolutePath());
	}

	/**
	 * Deletes the keystore located beneath the server's keystore folder and having the given
	 * file name.
	 * @param keystoreName File name of keystore.
	 * @return true if keystore was deleted successfully. 
	 * @throws IOException If some error occurs deleting the file.
	 */
	public static boolean deleteKeystore(String keystoreName) throws IOException {
		// Validation stops this from deleting the reserved keystores or files outside the keystore
		// folder; a missing file yields false rather than an exception.
		String fullKeystorePath = getValidatedKeystorePath(keystoreName);
		return (new File(fullKeystorePath)).delete();
	}

	/**
	 * Generates a CA-signed certificate and, optionally, stores the certificate and key to
	 * the specified keystore location.
	 * @param subjectDN The distinguished name.
	 * @param isCa Is CA cert?
	 * @param keystoreAlias Keystore alias.
	 * @param keystorePath Keystore path.
	 * @param caKeystorePath CA keystore file path.
	 * @return Certificate generated.
	 * @throws IOException If some IO error occurs.
	 * @throws SignatureException If generation errors occur.
	 * @throws InvalidKeyException Some invalid key provided.
	 * @throws NoSuchAlgorithmException Some invalid algorithm provided.
	 * @throws CertificateException Some general certificate error.
	 * @throws KeyStoreException If keystore does not exist.
	 * @throws UnrecoverableKeyException If key missing from it.
	 */
	public static X509Certificate generateCASignedCert(String subjectDN, boolean isCa, String keystoreAlias, String keystorePath, String caKeystorePath) 
			throws IOException, SignatureException, InvalidKeyException, NoSuchAlgorithmException, 
				CertificateException, KeyStoreException, UnrecoverableKeyException {
		
		// The CA keystore is read on every call; nothing is cached between generations.
		TrustedCertificate caCert = loadCACert(caKeystorePath);
		TrustedCertificate tc = generateCASignedCert(subjectDN, isCa, caCert);
		
		// A null path generates the certificate without writing anything, so only the returned
		// certificate remains.
		if (keystorePath != null)
			CertUtil.writeToKeystore(caCert.getCertificate(), tc.getKeyPair(), tc.getCertificateChainAsArray(), keystoreAlias, keystorePath);
		
		return tc.getCertificate();
	}

	/**
	 * Loads the ca private key and cert from the keystore provided
	 * by caKeystorePath.
	 * @param caKeystorePath Keystore path.
	 * @throws IOException If some IO error occurs.
	 * @throws NoSuchAlgorithmException Some invalid algorithm provided.
	 * @throws KeyStoreException If keystore does not exist.
	 * @throws CertificateException Some general certificate error.
	 * @throws UnrecoverableKeyException If key missing from it.
	 * @return Trusted cert.
	 */
	static TrustedCertificate loadCACert(String caKeystorePath) 
		throws IOException, NoSuchAlgorithmException, KeyStoreException, 
			   CertificateException, UnrecoverableKeyException {
		// Certificate and chain come from the certificate alias, the private key from the separate
		// key alias; both must be present in the same keystore.
		KeyStore keystore = loadKeystore(caKeystorePath);
		
		// The file is assumed to correspond to the ca keystore and
		// therefore use its alias.
		X509Certificate caCert = (X509Certificate) keystore.getCertificate(CA_CERT_ALIAS);
		
		PrivateKey privKey = getCAPrivateKey(keystore);
		
		Certificate[] certChain = keystore.getCertificateChain(CA_CERT_ALIAS);
		return new TrustedCertificate(caCert, privKey, certChain);
	}

	/**
	 * Generate a certificate using the TrustedCertificate provided for the caCert
	 * parameter entry.
	 * @param subjectDN The distinguished name.
	 * @param isCa Is CA cert?
	 * @param caCert CA cert.
	 * @throws IOException If some IO error occurs.
	 * @throws NoSuchAlgorithmException Some invalid algorithm provided.
	 * @throws KeyStoreException If keystore does not exist.
	 * @throws CertificateException Some general certificate error.
	 * @throws UnrecoverableKeyException If key missing from it.
	 * @throws InvalidKeyException Some invalid key provided.
	 * @throws SignatureException If generation errors occur.
	 * @return Trusted cert.
	 */
	public static TrustedCertificate generateCASignedCert(String subjectDN, boolean isCa, TrustedCertificate caCert) 
				throws IOException, NoSuchAlgorithmException, KeyStoreException, CertificateException, UnrecoverableKeyException, SignatureException, InvalidKeyException {
		
		// calculate the validity based on the CA certificate's validity
		long validityDays = ((caCert.getCertificate().getNotAfter().getTime() 
				- System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
		
		// Each generated certificate gets a fresh key pair; the CA key only signs it.
		KeyPair kp = CertUtil.generateKeyPair();
		X509Certificate serverCert = CertUtil.generateSignedCert(subjectDN, kp.getPublic(), isCa, 
				validityDays, caCert.getKeyPair(), caCert.getCertificate());
		
		// The chain is ordered leaf first, then the CA's own chain, as keystore entries expect;
		// capacity is sized for exactly that.
		List<Certificate> certChain = new ArrayList<Certificate>(caCert.getCertificateChain().size() + 1);
		certChain.add(serverCert);				// add the cert representing this keypair
		certChain.addAll(caCert.getCertificateChain());	// followed by the CA's chain
			
		return new TrustedCertificate(serverCert, kp.getPrivate(), certChain);
	}

	/**
	 * Generates a CA-signed certificate and returns it to the caller in
	 * object form.
	 * @param subjectDN the subject distinguished name of the certificate
	 * @throws SignatureException if a signature error occurs generating the certificate
	 * @throws IOException if a cryptographic error occurs generating the certificate
	 * @throws InvalidKeyException if the CA certificate used when generating the cert has an invalid key
	 * @throws NoSuchAlgorithmException if an unknown algorithm was used when generating the certificate
	 * @throws KeyStoreException if the CA keystore is invalid
	 * @throws CertificateException if the CA cert or a newly generated certificate is invalid
	 * @throws UnrecoverableKeyException if the CA cert's private key cannot be recovered
	 * @return an object containing the generated certificate and private key
	 */
	public static TrustedCertificate generateCASignedCert(String subjectDN) throws SignatureException, IOException,
			InvalidKeyException, NoSuchAlgorithmException, KeyStoreException, CertificateException, UnrecoverableKeyException {
		boolean isCa = false;
		
		// Uses the keystore folder as resolved by CertUtil, which can differ from
		// getCAKeystoreFile if the two folder lookups ever diverge.
		TrustedCertificate caCert = loadCACert(CaCertUtil.getKeystorePath(CA_KEYSTORE).getAbsolutePath());
		return generateCASignedCert(subjectDN, isCa, caCert);
	}

	/**
	 * Get folder in which keystore files are stored.
	 * @return keystore folder.
	 */
	static File getKeystoreFolder() {
		// Keystores live in a "keystore" folder under the Catalina base directory.
		return new File(OrionCore.getCatalinaBaseDir(),"keystore");
	}

	/**
	 * Get ca keystore against which we can load a certificate. The content is assumed to be
	 * encrypted.
	 * @return CA keystore file.
	 */
	public static File getCAKeystoreFile() {
		return new File(getKeystoreFolder(), CA_KEYSTORE);
	}
	
	/**
	 * Get server keystore.
	 * @return Server Keystore file.
	 */
	public static File getServerKeystoreFile() {
		return new File(getKeystoreFolder(), SERVER_KEYSTORE);
	}

	/**
	 * Get orion keystore against which we can load a certificate. The content is assumed to be
	 * encrypted.
	 * @return Orion keystore file.
	 */
	static File getOrionKeystoreFile() {
		return new File(getKeystoreFolder(), ORION_KEYSTORE);
	}

	/**
	 * Return the password for the CA keystore.
	 * @return the password.
	 */
	public static String getCAKeystorePassword() {
		return CA_KEYSTORE_PW;
	}

	/**
	 * Return the alias for the CA certificate.
	 * @return the alias
	 */
	static String getCACertificateAlias() {
		return CA_CERT_ALIAS;
	}
	
	/**
	 * Return the alias for the CA key.
	 * @return the alias
	 */
	static String getCAKeyAlias() {
		return CA_KEY_ALIAS;
	}

	/**
	 * Get file corresponding to keystore name.
	 * @param keystoreName The name of the keystore.
	 * @return The file corresponding to the name.
	 */
	static File getKeystorePath(String keystoreName) {
		// The name is resolved against CertUtil's folder, not this class's getKeystoreFolder.
		return new File(CertUtil.getKeystoreFolder(), keystoreName);
	}

	/**
	 * Loads the CA certificate from the given keystore file.
	 * @param caKeystorePath Keystore path.
	 * @throws IOException If some IO exception.
	 * @throws NoSuchAlgorithmException If algorithm specified is unknown.
	 * @throws CertificateException If some certificate error.
	 * @throws KeyStoreException If keystore is missing.
	 * @return certificate.
	 */
	public static X509Certificate loadCertificate(String caKeystorePath) 
		throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
		KeyStore keystore = loadKeystore(caKeystorePath);
		return (X509Certificate) keystore.getCertificate(CA_CERT_ALIAS);
	}

	/**
	 * Get private key.
	 * @param caKeystorePath The name of the keystore that contains the private key.
	 * @throws NoSuchAlgorithmException If algorithm specified is unknown.
	 * @throws CertificateException If some certificate error.
	 * @throws IOException If some IO exception.
	 * @throws UnrecoverableKeyException If key missing from it.
	 * @throws KeyStoreException If keystore is missing.
	 * @return The resulting private key.
	 */
	public static PrivateKey loadPrivateKey(String caKeystorePath) 
		throws NoSuchAlgorithmException, IOException, CertificateException, 
			   KeyStoreException, UnrecoverableKeyException {
		KeyStore keystore = loadKeystore(caKeystorePath);
		return getCAPrivateKey(keystore);
	}

	/**
	 * Loads the keystore at the given path.
	 * @param caKeystorePath Keystore path.
	 * @throws IOException If some IO exception.
	 * @throws NoSuchAlgorithmException If algorithm specified is unknown.
	 * @throws CertificateException If some certificate error.
	 * @throws KeyStoreException If keystore is missing.
	 * @return keystore.
	 */
	private static KeyStore loadKeystore(String caKeystorePath) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
		// The stream is opened before the try, so a missing file throws without needing a close.
		FileInputStream in = new FileInputStream(caKeystorePath);
		
		// The same password opens every keystore loaded here, not only the CA keystore.
		char[] ksPw = CA_KEYSTORE_PW.toCharArray();
		
		KeyStore keystore = getKeyStore();
		try {
			// An unreadable stream or wrong password surfaces as IOException from load.
			keystore.load(in, ksPw);
		} finally {
			IOUtil.close(in);
		}
		
		return keystore;
	}

	/**
	 * Retrieves and returns the CA private from the given keystore.
	 * @param keystore Keystore.
	 * @throws NoSuchAlgorithmException If algorithm specified is unknown.
	 * @throws UnrecoverableKeyException If key missing from it.
	 * @throws KeyStoreException If keystore is missing.
	 * @return The resulting private key.
	 */
	private static PrivateKey getCAPrivateKey(KeyStore keystore) throws NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException {
		PrivateKey caPrivateKey = null;
		char[] privateKeyPw = CA_KEYSTORE_PW.toCharArray();
		
		try {
			// The key alias differs from the certificate alias; a missing alias yields null rather
			// than an exception.
			caPrivateKey = (PrivateKey) keystore.getKey(CaCertUtil.getCAKeyAlias(), privateKeyPw);
		} finally {
			// The password copy is overwritten once used, even when getKey throws.
			Arrays.fill(privateKeyPw, '0');
		}
		return caPrivateKey;
	}

	/**
	 * Validates that the given keystore is not a reserved keystore.
	 * @param keystoreName identifies the keystore
	 * @return the keystore path location
	 * @throws IOException if the keystore parameter cannot be properly validated against the keystore directory
	 * @throws IllegalArgumentException if the keystore parameter identifies a reserved keystore
	 */
	static String getValidatedKeystorePath(String keystoreName) throws IOException {
		File keystore = getKeystorePath(keystoreName);
		// Reserved names are checked first so they give the reserved-keystore message; the folder
		// check also catches names like "../x" that leave the keystore folder.
		if (FileUtil.areSameLocation(getCAKeystoreFile(), keystore) || FileUtil.areSameLocation(getServerKeystoreFile(), keystore) ||
				FileUtil.areSameLocation(getOrionKeystoreFile(), keystore))
			throw new IllegalArgumentException("the keystore name" + keystoreName + " identifies a reserved keystore");
		else if (!FileUtil.isBelowDir(CertUtil.getKeystoreFolder(), keystore))
			throw new IllegalArgumentException("the keystore must be located beneath the server's keystore folder");
		
		return keystore.getAbsolutePath();
	}
	
	// prevent instantialization
	private CaCertUtil() {}
}
