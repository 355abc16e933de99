package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.cert.DefaultObfuscator;
import com.zenrivio.orion.core.cert.OrionCert;
import com.zenrivio.orion.core.cert.TrustedCertificatePEM;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;

public class CreateRootKeystoreTask extends BaseKeystoreTask {

    private boolean m_overwrite = false;
    private File m_rootKeystoreFile = null;
    private File m_serverKeystoreFile = null;
    private File m_orionKeystoreFile = null;
    private String serverCert = "";
    private String serverPrivateKey = "";

    /**
     * 30 * 365 = 10950 days; leap days are not counted.
     */
    private int m_validityInDays = 30 * 365; // defaults to 30 years

    /*
     * (non-Javadoc)
     * 
     * @see org.apache.tools.ant.Task#execute()
     */
    @Override
	public void execute() throws BuildException {
        if (m_rootKeystoreFile == null)
            throw new BuildException("root keystore file was not specified.");

        if (m_serverKeystoreFile == null)
            throw new BuildException("server keystore file was not specified.");

        if (m_orionKeystoreFile == null)
            throw new BuildException("orion keystore file was not specified.");

        // Skipped only when all three files exist; if any one is missing, all are regenerated,
        // including those that already exist.
        if (m_rootKeystoreFile.exists() && m_serverKeystoreFile.exists()
                && m_orionKeystoreFile.exists() && !m_overwrite) {
            System.out.println("Keystores already exist; not regenerating.");
            return;
        }

        try {
            // Null means no PEMs were given, so createServerKeystore gets null.
            TrustedCertificatePEM serverCertKeyPair = resolveServerPEMs();
            // certHostname may be null here; no blank fallback is applied, unlike in the
            // client-auth task.
            OrionCert.createServerKeystore(certHostname, m_rootKeystoreFile, m_serverKeystoreFile, serverCertKeyPair,
                    m_validityInDays);
        
            // store a generated key in the orion keystore
            String key = DefaultObfuscator.generateKey();
            DefaultObfuscator.writeKeystore(key, m_orionKeystoreFile.getCanonicalPath());
        } catch (Exception e) {
            throw new BuildException(e);
        }
    }
    
    /**
     * Opposed to generating the new key and certificate or the user labeled server key store,
     * we can have the server TLS certificates used in the build process.  
     * The PEM files are the certificate and the private key to match.
     * Server certificate- needs to have a SAN listed the same as the hostname the clients are looking for. 
     */
    private TrustedCertificatePEM resolveServerPEMs() throws IOException {
        // Blank counts as unset; the values are file paths, checked only when the Files are built.
        boolean serverCertEmpty = StringUtils.isBlank(serverCert);
        boolean serverPrivateKeyEmpty = StringUtils.isBlank(serverPrivateKey);
        
        //If neither are set, continue like normal
        if (serverCertEmpty && serverPrivateKeyEmpty)
            return null;
        //Otherwise both need to be set.
        
        // If only one is set, that's a problem.
        if (serverCertEmpty || serverPrivateKeyEmpty) {
            // The message names the missing one of the pair.
            if (serverPrivateKeyEmpty)
                throw new IllegalStateException("server private key PEM location was not specified");
            else
                throw new IllegalStateException("server certificate PEM location was not specfied");
        }
        
        return new TrustedCertificatePEM(new File(serverCert), new File(serverPrivateKey));
    }
    
    public void setOverwrite(boolean overwrite) {
        this.m_overwrite = overwrite;
    }

    public void setServerKeystore(File serverKeystore) {
        this.m_serverKeystoreFile = serverKeystore;
    }

    public void setRootKeystore(File rootKeystore) {
        this.m_rootKeystoreFile = rootKeystore;
    }

    public void setOrionKeystore(File orionKeystore) {
        this.m_orionKeystoreFile = orionKeystore;
    }

    public void setCertValidityInDays(int certValidityInDays) {
        this.m_validityInDays = certValidityInDays;
    }
    
    public void setServerCert(String serverCertLocation) {
        this.serverCert = serverCertLocation;
    }
    
    public void setServerPrivateKey(String serverPrivateKeyLocation) {
        this.serverPrivateKey = serverPrivateKeyLocation;
    }
}
