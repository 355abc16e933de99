/*
 * Holds the text of a certificate PEM file and a private key PEM file, read in full when
 * constructed, with missing files raising IllegalStateException. Parsing waits until
 * toTrustedCertificate, which decodes both through CertUtil and pairs them with a chain holding
 * only the certificate.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * to describe the content of certificate files
 *
 */
public final class TrustedCertificatePEM {
	
	private final String certificatePEM;
	private final String privateKeyPEM;
	

	public TrustedCertificatePEM(File certificateFile, File privateKeyFile) throws IOException {
		if (!certificateFile.exists()) {
			throw new IllegalStateException("the file for the certificate ("+ certificateFile.getAbsoluteFile() +") does not exist");
		}
		if (!privateKeyFile.exists()) {
			throw new IllegalStateException("the file for the private key ("+ privateKeyFile.getAbsoluteFile() +") does not exist");			
		}
		certificatePEM = FileUtil.loadAsString(certificateFile.getAbsolutePath());
		privateKeyPEM = FileUtil.loadAsString(privateKeyFile.getAbsolutePath());
	}
	/**
	 * turn to trusted certificate
	 * @return the trusted certificate
	 * @throws IOException
	 */
	public TrustedCertificate toTrustedCertificate() throws IOException {
		X509Certificate certificate = CertUtil.certFromPEM(certificatePEM);
		// A null result from either decoder is turned into an IllegalStateException naming what
		// could not be decoded.
		if (certificate == null) {
			throw new IllegalStateException("could not decode PEM for certificate");
		}
		PrivateKey pk = CertUtil.privateKeyFromPEM(privateKeyPEM);
		if (pk == null) {
			throw new IllegalStateException("could not decode PEM for private key");
		}
		return new TrustedCertificate(certificate, pk, Arrays.asList(new X509Certificate[] { certificate }));
	}

}
