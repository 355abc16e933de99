package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.IOUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.openssl.PEMReader;
import org.bouncycastle.openssl.PEMWriter;
import org.bouncycastle.openssl.PasswordFinder;

/**
 * Utility class to readily encode existing X509 certificates
 * into their PEM counterparts.
 */
public class CertEncoder {
	/**
	 * Private ctor prevents instantiation
	 */
	private CertEncoder() {}


	/**
	 * Given an X509Certificate, return the Base64-encoded PEM representation.
	 * This string could be saved as a file.
	 * @param cert certificate to be encoded
	 * @return the PEM representation
	 * @throws CertificateEncodingException if the certificate cannot be encoded
	 */
	public static String makePEM(X509Certificate cert) throws CertificateEncodingException {
		// IOException from the writer is rewrapped so callers only handle certificate encoding
		// errors.
		try {
			return makePEMImpl(cert);
		} catch (IOException ex) {
			throw new CertificateEncodingException("error encoding certificate", ex);
		}
	}

	/**
	 * Given a private key, return the Base64-encoded PEM representation suitable for saving
	 * to a file.
	 * @param key a private key.
	 * @return String representing PEM.
	 */
	public static String makePEM(PrivateKey key) {
		try {
			return makePEMImpl(key);
		} catch (IOException e) {
			// Encoding failure becomes unchecked because the signature declares no exception.
			throw new RuntimeException("error encoding private key", e);
		}
	}

	/**
	 * Given some Java object, return the generic Base64-encoded PEM representation suitable for saving
	 * to a file.
	 * @param pemObj an arbitrary object for which a PEM encoded representation is suitable.
	 * @return String representing PEM.
	 * @throws IOException if the object cannot be written
	 */
	private static String makePEMImpl(Object pemObj) throws IOException {
		// The writer must be flushed and closed before the buffer is read, or the PEM text may be
		// incomplete.
		StringWriter certWriter = new StringWriter();
		PEMWriter pemWriter = new PEMWriter(certWriter);
		try {
			pemWriter.writeObject(pemObj);
			pemWriter.flush();
		} finally {
			IOUtil.close(pemWriter);
		}
		return certWriter.toString();
	}

	/**
	 * Decodes a PEM-encoded string and assumes that it is an X509 certificate.
	 * @param pem A string containing a PEM-encoded X509 certificate.
	 * @return An instance of X509Certificate represented by <code>pem</code>,
	 *   or <code>null</code> if <code>pem</code> contains no PEM object.
	 * @throws IOException if the string could not be decoded (which may or may not indicate an invalid
	 *   underlying certificate)
	 */
	public static X509Certificate certFromPEM(String pem) throws IOException {
		// Certificates are read without a password; encrypted content of other kinds is rejected
		// below.
		Object decodedCert = fromPEM(pem, null);
		// Empty or non-PEM input gives null, not an exception; a PEM of another type is an
		// argument error.
		if (decodedCert == null)
			return null;
		else if (!(decodedCert instanceof X509Certificate))
			throw new IllegalArgumentException("PEM was not for an X509Certificate: " 
					+ decodedCert.getClass().getName());
		
		return (X509Certificate) decodedCert;
	}

	/**
	 * Decodes a passworded PEM string into a Java object.
	 * @param pem A string with the PEM-encoded contents.
	 * @param password The password that may be used to create the private key.
	 * @return The object represented by <code>pem</code>,
	 *   or <code>null</code> if <code>pem</code> contains no PEM object.
	 * @throws IOException if the string could not be decoded
	 */
	private static Object fromPEM(String pem, String password) throws IOException {
		PEMReader reader = null;
		Object o = null;
		try {
			
			// The reader is created inside the try so close runs only on a non-null reader; a null
			// password is passed through wrapped, not omitted.
			reader = new PEMReader(new StringReader(pem), new Password( password ));
			// Only the first PEM object is read; any later objects in the string are ignored.
			o = reader.readObject();
		} finally {
			IOUtil.close(reader);
		}
		
		return o;
	}

	/**
	 * Examines a String and converts it to a private key. The string may contain a PEM-encoded
	 * private key or key pair.
	 * @param pem The string containing the PEM-encoded private key.
	 * @param password The password for the private key. May be null.
	 * @return The PrivateKey.
	 * @throws IOException If some generic parsing error occurs.
	 * @throws IllegalArgumentException if the pem contains an object that's neither a private key nor a key pair
	 */
	public static PrivateKey privateKeyFromPEM(String pem, String password) throws IOException {
		Object decodedKey = fromPEM(pem, password);
		
		// Encoded key pairs are accepted as well, and only their private half is returned.
		if (decodedKey == null)
			return null;
		else if (decodedKey instanceof PrivateKey)
			return (PrivateKey) decodedKey;
		else if (decodedKey instanceof KeyPair)
			return ((KeyPair) decodedKey).getPrivate();
		else
			throw new IllegalArgumentException("PEM was for a object type other than PrivateKey: " 
					+ decodedKey.getClass().getName());
	}
	
	/**
	 * Examines a String and converts it to a private key. The string may contain a PEM-encoded
	 * private key or key pair.
	 * @param pem The string containing the PEM-encoded private key.
	 * @return The PrivateKey.
	 * @throws IOException If some generic parsing error occurs.
	 * @throws IllegalArgumentException if the pem contains an object that's neither a private key nor a key pair
	 */
	public static PrivateKey privateKeyFromPEM(String pem) throws IOException {
		// Without a password, encrypted private keys cannot be decoded.
		return privateKeyFromPEM(pem, null);
	}

	/**
	 * Exposes passwords to the BouncyCastle implementation, so that passworded PEM
	 * content can be decoded.
	 */
	private static class Password implements PasswordFinder {
		/**
		 * Kept as a String, so the password cannot be wiped from memory after use.
		 */
		private final String password;
		
		public Password(String password) {
			this.password = password;
		}

		@Override
		public char[] getPassword() {
			// A fresh array is returned each call; a null password yields null for the reader to
			// handle.
			return (this.password == null) ? null : this.password.toCharArray();
		}
	}
}
