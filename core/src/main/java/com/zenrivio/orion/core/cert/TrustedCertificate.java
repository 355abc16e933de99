/*
 * Holds a certificate, its private key and the chain that is stored with them. Instances pass
 * between decoding or generation and the key store writes. The certificate and key are checked
 * through ValidateUtil.throwIfNull, and a null or empty chain becomes a one-element list holding
 * the certificate.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.util.ValidateUtil;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

/**
 * 证书的描述
 *
 */
public class TrustedCertificate {

    private static List<Certificate> toList(Certificate[] certificates) {

        // A null array stays null so that the main constructor applies its one-certificate
        // default.
        return certificates == null ? null : Arrays.asList(certificates);
    }

    private final X509Certificate certificate;
    private final PrivateKey privateKey;
    private final List<? extends Certificate> certificateChain;

    public TrustedCertificate(X509Certificate cert, PrivateKey pk,
            List<? extends Certificate> chain) {
        certificate = ValidateUtil.throwIfNull(cert, "certificate");
        privateKey = ValidateUtil.throwIfNull(pk, "private key");
        if (chain == null || chain.isEmpty()) {
            certificateChain = Arrays
                    .asList(new X509Certificate[] { certificate });
        } else {
            certificateChain = chain;
        }

    }

    public TrustedCertificate(X509Certificate cert, PrivateKey pk, Certificate[] chain) {
        this(cert, pk, toList(chain));
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
	    }

    public X509Certificate getCertificate() {
        return certificate;
	    }

    /**
     * Built on each call from the certificate's public key and the stored private key.
     */
    public KeyPair getKeyPair() {
        return new KeyPair(certificate.getPublicKey(), privateKey);
	    }

    public List<? extends Certificate> getCertificateChain() {
        return certificateChain;
	    }

    public Certificate[] getCertificateChainAsArray() {
        return certificateChain.toArray(new Certificate[certificateChain
                .size()]);
	    }
}
