/*
 * Creates the key stores used by the server and for extension signing. These are a self-signed
 * root with a server certificate that is either signed by it or loaded from PEM files, a signing
 * certificate issued from an existing root key store, and a separate extension CA with a build
 * certificate and a public-only product key store. Keys and certificates come from CertUtil, and
 * all key store writes go through CertUtil. main chooses an extension mode from its first
 * argument, and the DN helpers put a hostname into the name templates.
 */
package com.zenrivio.orion.core.cert;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Creates the certificates and keystores for Orion
 *
 */
public class OrionCert {

    /**
     * %1$s is filled with the hostname through String.format, so getRootDN("web01") gives a CN of
     * Orion_CA_web01 followed by the fixed OU and O parts.
     */
    public static final String DN_CA = "CN=Orion_CA_%1$s, OU=Orion, O=McAfee";
    public static final String DN_SERVER = "CN=%1$s, OU=Orion, O=McAfee";

    /**
     * Generates the keystore for the Orion server to use.
     * 
     * @param hostname Host name of server. If blank, will be determined from machine.
     * @param keystoreFile Location to save new keystore.
     * @param serverKeystoreFile Location to save server TLS certificate.
     * @param serverPEM If provided, this will be the server cert.
     * @param validityDays Number of days to keep the certificate valid.
     * @throws Exception Problem creating the keystore
     */
    public static void createServerKeystore(String hostname, File keystoreFile, File serverKeystoreFile,
            TrustedCertificatePEM serverPEM, long validityDays) throws Exception {

        // Blank covers null, empty and whitespace-only names; getServerHostname then supplies the
        // local name or its fallback.
        if (StringUtils.isBlank(hostname)) {
            hostname = getServerHostname();
        }

        // A new root is generated on every call and written to keystoreFile with itself as the
        // only chain entry. It then signs the server certificate unless a PEM pair is given.
        TrustedCertificate rootCert = generateRootTrustedCertificate(hostname, validityDays);
        CertUtil.writeToKeystore(rootCert.getCertificate(), rootCert.getKeyPair(),
                new Certificate[] { rootCert.getCertificate() }, keystoreFile.getCanonicalPath());

        resolveServerTrustedCertificate(hostname, rootCert, serverPEM, validityDays, serverKeystoreFile);
    }

    private static TrustedCertificate generateRootTrustedCertificate(String hostname, long validityDays)
            throws NoSuchAlgorithmException, IOException, SignatureException, InvalidKeyException,
            CertificateException {
        KeyPair keyPair = CertUtil.generateKeyPair();
        X509Certificate cert = CertUtil.generateSelfSignedCert(getRootDN(hostname), keyPair, validityDays);
        // Self-signed, so the chain is just the certificate itself.
        return new TrustedCertificate(cert, keyPair.getPrivate(), Arrays.asList(new X509Certificate[] { cert }));
    }

    private static void resolveServerTrustedCertificate(String hostname, TrustedCertificate rootCert,
            TrustedCertificatePEM serverPEM, long validityDays, File serverKeystoreFile)
            throws NoSuchAlgorithmException, IOException, SignatureException, InvalidKeyException,
            CertificateException, KeyStoreException {

        // With PEM input the root key is not used, and the loaded certificate is stored with a
        // one-element chain.
        if (serverPEM != null) {
            TrustedCertificate serverCert = serverPEM.toTrustedCertificate();

            CertUtil.writeToKeystore(serverCert.getCertificate(),
                    serverCert.getKeyPair(),
                    new Certificate[] { serverCert.getCertificate() },
                    serverKeystoreFile.getCanonicalPath());

        } else {
            // Otherwise a new server key pair gets a certificate signed by the root key, and the
            // chain written is the server certificate followed by the root.
            KeyPair serverKeyPair = CertUtil.generateKeyPair();
            // generate a certificate and sign it with the CA
            X509Certificate serverCert =
                    CertUtil.generateSignedCert(getServerDN(hostname), serverKeyPair,
                            rootCert.getKeyPair(), rootCert.getCertificate(), validityDays);
            CertUtil.writeToKeystore(rootCert.getCertificate(),
                    serverKeyPair,
                    new Certificate[] { serverCert, rootCert.getCertificate() },
                    serverKeystoreFile.getCanonicalPath());



        }
    }

    // For SIA Extension
    public static void createSIAExtensionRootKeystore(String rootKeystoreFile, String rootkeystorePassword,
            String siaKeystoreFile, String siaKeystorePassword)
            throws Exception {

        KeyPair keyPair = CertUtil.generateKeyPair();
        // generate a certificate and sign it with the CA
        KeyStore ks = CaCertUtil.getKeyStore();
        // Expects the private key under alias "mykey" and the certificate under "cacert", both
        // opened with the same password.
        ks.load(new FileInputStream(rootKeystoreFile), rootkeystorePassword.toCharArray());
        PrivateKey privKey = (PrivateKey) ks.getKey("mykey", rootkeystorePassword.toCharArray());
        X509Certificate rootCert = (X509Certificate) ks.getCertificate("cacert");

        PublicKey pubKey = rootCert.getPublicKey();
        // Pairs the stored certificate's public key with the stored private key to act as the
        // signer.
        KeyPair rootKeyPair = new KeyPair(pubKey, privKey);

        // 36500 days is roughly 100 years of validity.
        X509Certificate cert = CertUtil.generateSignedCert("CN=McAfee_SIA, OU=MFS, O=McAfee", keyPair.getPublic(),
                true, 36500, rootKeyPair,
                rootCert);

        // The chain written is the new certificate followed by the root.
        CertUtil.writeToKeystore(rootCert, keyPair, new Certificate[] { cert, rootCert }, siaKeystorePassword,
                siaKeystoreFile);
    }


    public static void createSIAExtensionKeystor(String rootKeystoreFile, String rootkeystorePassword,
            String siaKeystoreFile, String siaKeystorePassword, String signerName)
            throws Exception {

        KeyPair keyPair = CertUtil.generateKeyPair();
        // generate a certificate and sign it with the CA
        KeyStore ks = CaCertUtil.getKeyStore();
        ks.load(new FileInputStream(rootKeystoreFile), rootkeystorePassword.toCharArray());
        PrivateKey privKey = (PrivateKey) ks.getKey("mykey", rootkeystorePassword.toCharArray());
        // Unlike the root variant, this reads the whole chain stored under "mykey" and signs with
        // its first entry.
        Certificate[] rootCertChain = ks.getCertificateChain("mykey");

        PublicKey pubKey = rootCertChain[0].getPublicKey();
        KeyPair rootKeyPair = new KeyPair(pubKey, privKey);

        // A null or empty signer name falls back to a fixed default CN.
        if (signerName == null || signerName.length() == 0) {
            signerName = "McAfee_SIA";
        }
        X509Certificate cert = CertUtil.generateSignedCert("CN=" + signerName + ", OU=McAfee_SIA, O=McAfee",
                keyPair.getPublic(), false, 36500, rootKeyPair,
                (X509Certificate) rootCertChain[0]);

        // The new certificate followed by the entire root chain, so a two-entry root chain gives
        // three entries.
        Certificate[] certChain = new Certificate[rootCertChain.length + 1];
        certChain[0] = cert;
        int i = 1;
        for (Certificate rootCert : rootCertChain) {
            certChain[i++] = rootCert;
        }

        CertUtil.writeToKeystore(cert, keyPair, certChain, siaKeystorePassword,
                siaKeystoreFile);
    }

    /**
     * Generate keystores for extensions
     * 
     * @param caKeyStore Key store for CA
     * @param buildKeyStore Key store for build server certificate
     * @param productKeyStore Key store with the product certificate
     * @throws Exception
     */
    public static void createExtensionKeystore(File caKeyStore, File buildKeyStore, File productKeyStore,
            String caKeyStorePassword, String buildKeyStorePassword)
            throws Exception {

        // Every call generates a new extension CA and build key pair, so each run produces
        // unrelated keys.
        KeyPair caKeyPair = CertUtil.generateKeyPair();
        X509Certificate caCert = CertUtil.generateSelfSignedCert("CN=Orion_Extension_CA, OU=Orion, O=McAfee",
                caKeyPair, 36500);

        KeyPair buildKeyPair = CertUtil.generateKeyPair();
        X509Certificate buildCert = CertUtil.generateSignedCert("CN=Orion_Build_Server, OU=Orion, O=McAfee",
                buildKeyPair, caKeyPair, caCert, 36500);

        CertUtil.writeToKeystore(caCert, caKeyPair, new Certificate[] { caCert }, caKeyStorePassword,
                caKeyStore.getCanonicalPath());
        CertUtil.writeToKeystore(caCert, buildKeyPair, new Certificate[] { buildCert, caCert },
                buildKeyStorePassword, buildKeyStore.getCanonicalPath());

        // generate the product keystore with only the public CA and public
        // build certificate
        CertUtil.writeToKeystore(caCert, null, null, productKeyStore.getCanonicalPath());
        // The product key store holds only the CA certificate with no key, then gets the build
        // certificate as a trusted entry under "productCert", using CaCertUtil's CA key store
        // password.
        CertUtil.addTrustedCertificateToKeystore("productCert", buildCert,
                productKeyStore.getCanonicalPath(),
                CaCertUtil.getCAKeystorePassword());
    }

    /**
     * Command line to build certificates
     * 
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // Five arguments pass for any first word, and six pass only when the first word is
        // SIACert.
        if (args.length != 5
                && (args.length != 6 || !StringUtils.equalsIgnoreCase(args[0],
                        "SIACert"))) {
            System.out
                    .println("Parameters: root-pwd cm-pwd root-filename cm-filename verify-filename");
            System.out.println(" or");
            System.out
                    .println("Parameters: SIARootCert root-filename root-pwd sia-root-filename sia-root-pwd");
            System.out.println(" or");
            System.out
                    .println("Parameters: SIACert sia-root-filename sia-root-pwd sia-filename sia-pwd sia-extension-owner");
            System.exit(-1);
        }

        // Case-insensitive match on the first argument picks the mode; for example, "siarootcert
        // r.jks rpw s.jks spw" issues the signing key store from r.jks. Any other first word is
        // taken as the CA password, with args[1] the build password and args[2] to args[4] the CA,
        // build and product files.
        if (StringUtils.equalsIgnoreCase(args[0], "SIARootCert")) {
            createSIAExtensionRootKeystore(args[1], args[2], args[3], args[4]);
        } else if (StringUtils.equalsIgnoreCase(args[0], "SIACert")) {
            createSIAExtensionKeystor(args[1], args[2], args[3], args[4], args[5]);
        } else {
            createExtensionKeystore(new File(args[2]), new File(args[3]), new File(args[4]),
                    args[0], args[1]);
        }
    }

    /**
     * Logs a warning and falls back to "OrionServer" when the local host cannot be resolved, so
     * key store creation still gets a name.
     */
    public static String getServerHostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            Logger.getLogger(OrionCert.class).warn(
                    "error determining server's hostname. Assuming 'OrionServer'", e);
            return "OrionServer";
        }
    }

    public static String getRootDN(String hostname) {
        return String.format(DN_CA, hostname);
    }

    public static String getServerDN(String hostname) {
        return String.format(DN_SERVER, hostname);
    }

    public static String getServerDN() {
        return getServerDN(getServerHostname());
    }
}
