package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.cert.CaCertUtil;
import com.zenrivio.orion.core.cert.OrionCert;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/*
 * ANT task to call the service to generate a CA-signed cert.
 */
public final class CreateCaSignedCertTask extends Task
{
    private String keystore;
    private String hostName;
    private boolean isCa = false;
    private String keystorePassword;
    private String extensionName;
    private boolean overwrite = false;

    /**
     * Arguments are extension name, host name, then extension name again as the OU; for example
     * "ext", "host1" gives "CN=ext_CA_host1, OU=ext, O=McAfee".
     */
    private static final String DN_SPEC = "CN=%1$s_CA_%2$s, OU=%3$s, O=McAfee";

    @Override
    public void execute() throws BuildException
    {
        // All failures, including checked key-store exceptions, are wrapped so that Ant reports
        // them as build failures.
        try
        {
            createCert();
        }
        catch (Exception e)
        {
            throw new BuildException(e);
        }
    }

    /**
     * Sets the keystore name to use
     * 
     * @param keystore
     *            - name of the keystore
     */
    public void setKeystore(String keystore)
    {
        this.keystore = keystore;
    }

    /**
     * Sets the keystore password if a password is to be used to protect it
     * 
     * @param keystorePassword
     *            - password for the specified keystore
     */
    public void setKeystorePassword(String keystorePassword)
    {
        this.keystorePassword = keystorePassword;
    }

    /**
     * Sets the given host name into the cert, instead of the current host name.
     * 
     * @param hostName
     *            - name of the host to be specified in the cert
     */
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    /**
     * Specifies whether it should be a CA cert
     * 
     * @param isCa
     *            - true to use CA cert, false for non-CA
     */
    public void setCa(boolean isCa)
    {
        this.isCa = isCa;
    }

    /**
     * Sets the extension name so that it can be used in the generated certs
     * 
     * @param extensionName
     *            - extension name to be used for generated certs
     */
    public void setExtensionName(String extensionName)
    {
        this.extensionName = extensionName;
    }

    /**
     * Sets the boolean value to overwrite cert in a keystore
     * 
     * @param overwrite
     *            - true to overwrite an existing cert, false to fail the cert
     *            creation if an existing entry is found
     */
    public void setOverwrite(boolean overwrite)
    {
        this.overwrite = overwrite;
    }

    /**
     * Create a cert
     * 
     * @throws KeyStoreException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws UnrecoverableKeyException
     * @throws SignatureException
     * @throws InvalidKeyException
     */
    private void createCert()
            throws KeyStoreException, IOException, NoSuchAlgorithmException,
            CertificateException, UnrecoverableKeyException,
            SignatureException, InvalidKeyException
    {
        ValidateUtil.throwIfBlank(keystore, "keystore name");

        // The attribute takes precedence; the "extension.name" project property is only the
        // fallback, and one of them is required.
        if (extensionName == null)
        {
            extensionName = getProject().getProperty("extension.name");

            if (extensionName == null)
            {
                throw new BuildException(
                        "must specify either the extensionName attribute or the extension.name Ant project property.");
            }
        }

        if (hostName == null)
        {
            hostName = OrionCert.getServerHostname();
        }

        String dn = formatDN(extensionName, hostName);
        // For a non-CA cert, "_CA_" is removed, giving "CN=ext_host1, ...". This also removes an
        // "_CA_" that appears inside the extension or host name.
        if (!isCa)
        {
            dn = dn.replace("_CA_", "_");
        }

        CaCertUtil.generateCASignedCert(dn, isCa, keystorePassword, keystore,
                overwrite);
    }

    /**
     * Formats a DN entry based on the given extension name and host name
     * 
     * @param extName
     *            - extension name to use
     * @param hostName
     *            - host name to use
     * @return a DN entry
     */
    private static String formatDN(String extName, String hostName)
    {
        return String.format(DN_SPEC, extName, hostName, extName);
    }

}
