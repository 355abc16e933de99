/*
 * Replaces the server's TLS key store with a new certificate and private key, taken either from
 * caller-supplied PEM or PKCS7 data or from a freshly generated CA-signed certificate. Each public
 * update path feeds one private method. That method authorizes the user, checks that the
 * certificate allows server authentication, moves the current key store aside as a backup, writes
 * the new one and restores the backup if the write fails. Failures these methods detect go through
 * handleException or auditFailureAndThrow, which write the audit log and throw
 * CertificateManagementException. The collaborators and serverKeystorePath arrive through setters
 * and must be set before any update.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.util.Base64Util;
import com.zenrivio.orion.core.util.resource.Resource;
import com.zenrivio.orion.core.util.resource.ResourceMessage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * This class updates the certificate for https connection
 *
 */

public class MFSCertManagerImpl {


    private static final Logger log = Logger
            .getLogger(MFSCertManagerImpl.class);

    /**
     * Action name used for audit entries and, prefixed with "perm:", as the permission checked
     * before an update, so PERM_UPDATE_SERVER_CERT reads "perm:core.server.cert.update".
     */
    private static final String UPDATE_SERVER_CERT = "core.server.cert.update";
    public static final String PERM_UPDATE_SERVER_CERT = "perm:"
            + UPDATE_SERVER_CERT;

    private static final String X_509 = "X.509";
    private static final String UTF_8 = "UTF-8";
    /**
     * Input that starts with this header has its body Base64-decoded before parsing; any other
     * input is parsed as given.
     */
    private static final String PKCS7_PEM_HEADER = "-----BEGIN PKCS7-----";
    private static final String PKCS7_PEM_FOOTER = "-----END PKCS7-----";

    private AuthorizationService authService;
    private Resource resource;
    private AuditLogWriter auditLog;
    /**
     * Set only after a key store write succeeds, and read under the same lock through
     * getLastUpdateInfo.
     */
    private CertUpdateInfo lastUpdateInfo;
    /**
     * Live server key store; each update renames it to a timestamped backup and writes a new one
     * at this path.
     */
    private File serverKeystorePath;

    /**
     * update the certificate for server
     * @param user current user
     * @param certificatePem the certificate string
     * @param privateKeyPem the private key of certificate
     * @param password the key password of the certificate
     * @return trusted certificate
     * @throws CertificateManagementException
     */
    public synchronized TrustedCertificate updateServerCertificate(
            OrionUser user, String certificatePem, String privateKeyPem,
            String password) throws CertificateManagementException {
        // The strings become UTF-8 bytes for the byte-array overload; a null argument fails here
        // with NullPointerException before any authorization or auditing.
        try {
            return updateServerCertificate(user,
                    certificatePem.getBytes(UTF_8),
                    privateKeyPem.getBytes(UTF_8), password);
        } catch (UnsupportedEncodingException e) {
            // unable to happen
            throw new RuntimeException(e);
        }
    }

    /**
     * regenerate the CA signed certificate
     * 
     * @param user the current user
     * @return new certificate
     * @throws CertificateManagementException
     */

    public synchronized TrustedCertificate regenerateServerCertificate(
            OrionUser user) throws CertificateManagementException {
        TrustedCertificate tc = null;
        try {
            // The new certificate is requested for the server DN built from the local hostname.
            tc = CaCertUtil.generateCASignedCert(OrionCert.getServerDN());
        } catch (Exception e) {

            // handleException always throws, so the update below only runs with a generated
            // certificate.
            handleException(user, e, "cert.error.regenerate");

        }

        // Goes through the same authorization, usage check and backup-and-write steps as an
        // uploaded certificate; the authorization check comes after generation.
        updateServerCertificate(user, tc);

        return tc;

    }
    /**
     * update the certificate for server
     * @param user current user
     * @param certificateBytes certificate bytes
     * @param privateKeyBytes the private key of certificate
     * @param password password the key password of the certificate
     * @return trusted certificate
     * @throws CertificateManagementException
     */
    public synchronized TrustedCertificate updateServerCertificate(
            OrionUser user, byte[] certificateBytes, byte[] privateKeyBytes,
            String password) throws CertificateManagementException {
        // Decoding runs first, so malformed input is audited and rejected before the permission
        // check or any file change.
        TrustedCertificate tc = decode(certificateBytes, privateKeyBytes,
                password, user);
        updateServerCertificate(user, tc);
        return tc;
    }

    /**
     * Order matters here: nothing is written until the user is authorized and the certificate
     * passes the usage check, and the backup must exist before the write so that a failed write
     * can be undone.
     */
    private void updateServerCertificate(OrionUser user, TrustedCertificate tc)
            throws CertificateManagementException {

        authService.authorize(user, PERM_UPDATE_SERVER_CERT,
                UPDATE_SERVER_CERT, resource);
        verifyUsableForServerAuthentication(tc, user);

        // If moving the current key store fails, the update stops here with the old key store
        // untouched.
        File backupKeystore = backupServerKeystore(user);

        try {
            updateServerCertificate(tc);
        } catch (Exception e) {
            // The restore must come before handleException, because that call always throws.
            restoreServerKeystore(backupKeystore);
            handleException(user, e, "cert.error.writingKeyStore");
        }

        // Reached only after a successful write; the backup file is left in place.
        lastUpdateInfo = new CertUpdateInfo(user);
        auditLog.success_high(UPDATE_SERVER_CERT, user, resource);

    }

    /**
     * Extended key usage is optional in X.509. When the extension is absent, getExtendedKeyUsage
     * returns null and the certificate is accepted. When it is present, it must list the
     * serverAuth purpose OID.
     */
    private void verifyUsableForServerAuthentication(TrustedCertificate tc,
            OrionUser user) throws CertificateManagementException {
        try {
            List<String> ekys = tc.getCertificate().getExtendedKeyUsage();
            if (ekys != null) {
                if (!ekys.contains(KeyPurposeId.id_kp_serverAuth.getId())) {
                    auditFailureAndThrow(user,
                            "cert.error.canUseForServerAuthentication");
                }
            }

        } catch (CertificateParsingException ex) {
            handleException(user, ex,
                    "cert.error.verifyServerAuthenticationUsage");
        }
    }

    /**
     * restore server key store
     * @param backupKeystore the back up key store
     */
    private void restoreServerKeystore(File backupKeystore) {
        // renameTo returns false rather than throwing, so a failed restore is only logged and the
        // caller goes on to report the original write error. If no key store existed before the
        // update, there is no backup file and this rename fails.
        if (!backupKeystore.renameTo(serverKeystorePath)) {
            log.error("Failed to restore server keystore from "
                    + backupKeystore.getAbsolutePath());
        }
    }
    /**
     * back up the server key store
     * @param user current user
     * @return the backup key store file
     * @throws CertificateManagementException
     */
    private File backupServerKeystore(OrionUser user)
            throws CertificateManagementException {
        // The backup name is the key store path plus the current time in milliseconds; for
        // example, /data/server.keystore at 12345 ms gives /data/server.keystore.12345.bak.
        File backupKeystore = new File(serverKeystorePath.getAbsolutePath()
                + '.' + System.currentTimeMillis() + ".bak");

        if (serverKeystorePath.exists()) {
            // Clears any file already at the backup name, since renameTo can fail when the target
            // exists.
            backupKeystore.delete();
            // The key store is moved, not copied, so the write that follows starts with no file at
            // serverKeystorePath.
            if (!serverKeystorePath.renameTo(backupKeystore)) {
                ResourceMessage msg = new ResourceMessage("cert.backup.failure",
                        resource);
                auditLog.fail(UPDATE_SERVER_CERT, user, resource, msg);
                throw new CertificateManagementException(msg);
            }
        }
        // Returned even when no key store existed, in which case the path names no file.
        return backupKeystore;
    }

    private TrustedCertificate decode(byte[] certificateBytes,
            byte[] privateKeyBytes, String privateKeyPassword, OrionUser user)
            throws CertificateManagementException {

        // The key is decoded first because decodeCertificate needs it to check that the
        // certificate's public key matches.
        PrivateKey privateKey = decodePrivateKey(privateKeyBytes,
                privateKeyPassword, user);

        return decodeCertificate(certificateBytes, privateKey, user);
    }

    private PrivateKey decodePrivateKey(byte[] privateKeyBytes,
            String privateKeyPassword, OrionUser user)
            throws CertificateManagementException {
        PrivateKey privateKey = null;
        try {
            privateKey = CertEncoder.privateKeyFromPEM(new String(
                    privateKeyBytes, UTF_8), privateKeyPassword);
        } catch (IllegalArgumentException ex) {
            // IllegalArgumentException is caught before the general Exception so that PEM text
            // which is not a private key gets its own message.
            handleException(user, ex, "cert.privateKey.error.pemNotForPrivateKey");
        } catch (Exception e) {
            handleException(user, e, "cert.privateKey.error.deserializePEM");
        }

        // Covers a decoder that returns null instead of throwing.
        if (privateKey == null) {
            auditFailureAndThrow(user, "updateServerCert.badPrivateKey");
        }
        return privateKey;
    }

    private TrustedCertificate decodeCertificate(byte[] certificateBytes,
            PrivateKey privateKey, OrionUser user)
            throws CertificateManagementException {

        X509Certificate cert = null;

        // getCertPath returns null when no supported encoding yields a non-empty path.
        CertPath cp = getCertPath(certificateBytes);
        if (cp == null) {
            auditFailureAndThrow(user, "cert.server.cert.noneProvided");
        }
        if (!X_509.equals(cp.getType())) {
            auditFailureAndThrow(user, "cert.privateKey.error.pemNotForX509Cert",
                cp.getType());
        }

        // The first certificate of the path is taken as the server's own certificate, and the
        // whole path becomes its chain.
        cert = (X509Certificate) cp.getCertificates().iterator().next();

        PublicKey key = cert.getPublicKey();

        // The pair check proves the uploaded key belongs to this certificate; the return below is
        // never reached because auditFailureAndThrow always throws.
        if (testKeyPair(key, privateKey)) {
            return new TrustedCertificate(cert, privateKey, cp.getCertificates());
        } else {
            auditFailureAndThrow(user, "updateServerCert.certAndPrivateKeyDoNotMatch");
        }

        // not reachable
        return null;
    }

    /**
     * Needs the BouncyCastle provider registered under its provider name. Either failure becomes
     * an unchecked RuntimeException, which the update methods do not audit.
     */
    private static CertificateFactory getCertificateFactory() {
        try {
            return CertificateFactory.getInstance(X_509,
                    BouncyCastleProvider.PROVIDER_NAME);
        } catch (CertificateException e) {
            throw new RuntimeException(
                    "provider unable does not have a CertificateFactory for X.509",
                    e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException("could not find BouncyCastle provider", e);
        }

    }

    /**
     * Input counts as PEM only when its first bytes equal the header exactly; shorter input or any
     * mismatch, leading whitespace included, is returned unchanged so DER data reaches the factory
     * as is. Otherwise the lines between header and footer are joined and decoded: header, "AB",
     * "CD", footer decodes "ABCD".
     */
    private static byte[] convertPEMPKCS7Bytes(byte[] pemAsBytes) {
        int i = 0;
        for (byte headerByte : PKCS7_PEM_HEADER.getBytes()) {
            if (i >= pemAsBytes.length || headerByte != pemAsBytes[i++]) {
                return pemAsBytes;
            }
        }
        BufferedReader reader = new BufferedReader(new StringReader(
                new String(pemAsBytes)));
        StringBuffer buffer = new StringBuffer();
        try {
            String line = reader.readLine();
            while (line != null) {
                // Skips the header line. The footer check then stops collection before the footer
                // is appended, and a missing footer collects to the end of the input.
                if (line.equals(PKCS7_PEM_HEADER)) {
                    // INITIALIZING
                    line = reader.readLine();
                }
                if (StringUtils.equals(line, PKCS7_PEM_FOOTER)) {
                    // COMPLETED
                    break;
                }
                // readLine strips line endings, so the body is joined into one Base64 string.
                buffer.append(line);
                line = reader.readLine();
            }
        } catch (IOException e) {
            // not possible when reading from a string
            throw new RuntimeException(e);
        }
        return Base64Util.decodeBuffer(buffer.toString());
    }

    /**
     * Tries each path encoding in the order the factory reports them and returns the first path
     * with at least one certificate. Decoding errors are logged at debug level and the next
     * encoding is tried.
     */
    private static CertPath getCertPath(byte[] pemAsBytes) {
        byte[] derBytes = convertPEMPKCS7Bytes(pemAsBytes);
        CertificateFactory certificateFactory = getCertificateFactory();
        Iterator<String> encs = certificateFactory.getCertPathEncodings();

        while (encs.hasNext()) {
            String enc = encs.next();
            try {
                // A new stream for each attempt makes every encoding read from the first byte.
                CertPath cp = certificateFactory.generateCertPath(
                        new ByteArrayInputStream(derBytes), enc);
                if (cp != null && cp.getCertificates().size() > 0) {
                    return cp;
                }
            } catch (Exception e) {
                log.debug("could not decode certificate using encoding " + enc
                        + ". Reason = " + e.getMessage());
            }
        }

        return null;
    }
    /**
     * test a public key with a private key
     * @param publicKey public key
     * @param privateKey private key
     * @return key match or not
     * @throws CertificateManagementException
     */
    private static boolean testKeyPair(PublicKey publicKey,
            PrivateKey privateKey) throws CertificateManagementException {
        // Round-trip check: the bytes of "test" are encrypted with the private key and decrypted
        // with the public key. Only keys from the same RSA pair give back equal bytes. Any
        // exception, including a key the RSA cipher rejects, returns false rather than throwing.
        byte[] testBytes = "test".getBytes();
        byte[] encryptedBytes = new byte[0];

        Cipher encryptorCipher = null;
        Cipher decryptorCipher = null;

        try {
            encryptorCipher = Cipher.getInstance("RSA");
            encryptorCipher.init(Cipher.ENCRYPT_MODE, privateKey);
            encryptedBytes = encryptorCipher.doFinal(testBytes);

            decryptorCipher = Cipher.getInstance("RSA");
            decryptorCipher.init(Cipher.DECRYPT_MODE, publicKey);

        } catch (Exception e) {
            // unlikely to happen unless there is no RSA cipher or
            // invalid key for encryption
            log.debug("Error initializing encryption and decryption ciphers."
                    + " Reason: " + e.getMessage());
            return false;
        }

        byte[] decrypted;
        try {
            // A public key from another pair either fails here or decrypts to different bytes;
            // both cases return false.
            decrypted = decryptorCipher.doFinal(encryptedBytes);
        } catch (Exception ex) {
            log.debug("error while trying to decrypt test bytes:" + ex.getMessage());
            return false;
        }
        return Arrays.equals(testBytes, decrypted);
    }

    private synchronized void updateServerCertificate(TrustedCertificate tc)
            throws KeyStoreException, IOException,
            NoSuchAlgorithmException, CertificateException {

        // Its checked exceptions are caught by the private update method, which restores the
        // backup.
        CertUtil.writeToKeystore(tc.getCertificate(),
                tc.getKeyPair(),
                tc.getCertificateChain().toArray(
                        new Certificate[tc.getCertificateChain().size()]),
                serverKeystorePath.getAbsolutePath());
    }

    /**
     * Null until the first successful update on this instance.
     */
    public synchronized CertUpdateInfo getLastUpdateInfo() {
        return lastUpdateInfo;
    }

    /**
     * Always throws, carrying the cause and a message looked up from msgKey in resource, after
     * auditing the failure against the update action.
     */
    private void handleException(OrionUser user, Throwable e, String msgKey)
            throws CertificateManagementException {
        log.debug("error updating server certificate", e);
        ResourceMessage msg = new ResourceMessage(msgKey, resource);
        auditLog.fail(UPDATE_SERVER_CERT, user, resource, msg);
        throw new CertificateManagementException(e, msg);

    }

    /**
     * The String return value is never produced: the method always throws after auditing a message
     * built from msgKey and args.
     */
    private String auditFailureAndThrow(OrionUser user, String msgKey,
            Object... args) throws CertificateManagementException {
        ResourceMessage msg = new ResourceMessage(msgKey, resource, args);
        auditLog.fail(UPDATE_SERVER_CERT, user, resource, msg);
        throw new CertificateManagementException(msg);
    }

    public AuditLogWriter getAuditLog() {
        return this.auditLog;
    }

    public void setAuditLog(AuditLogWriter auditLog) {
        this.auditLog = auditLog;
    }

    /**
     * @param authService
     *            the authService to set
     */
    public void setAuthService(AuthorizationService authService) {
        this.authService = authService;
    }

    /**
     * @param resource
     *            the resource to set
     */
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * @param serverKeystorePath
     *            the serverKeystorePath to set
     */
    public void setServerKeystorePath(File serverKeystorePath) {
        this.serverKeystorePath = serverKeystorePath;
    }
}
