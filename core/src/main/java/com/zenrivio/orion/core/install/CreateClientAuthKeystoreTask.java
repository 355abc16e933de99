/*
 * Ant task that creates a client-authentication keystore whose certificate is signed using the
 * given parent keystore, through CaCertUtil. The subject name embeds a hostname, taken from
 * certHostname or, when that is blank, from the server's hostname.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.cert.CaCertUtil;
import com.zenrivio.orion.core.cert.OrionCert;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;

public class CreateClientAuthKeystoreTask extends BaseKeystoreTask {
    private boolean overwrite = false;
    private File keystore;
    private File parentKeystore;
    
    @Override
    public void execute() throws BuildException {
        // Both files are required and checked before any certificate work starts.
        if (keystore == null)
            throw new BuildException("keystore file was not specified.");
        
        if (parentKeystore == null)
            throw new BuildException("parent keystore file was not specified");
        
        try {
            CaCertUtil.generateCASignedCert(getDishtinguishedName(), keystore, overwrite, parentKeystore);
        } catch (Exception e) {
            // Any failure from certificate generation is wrapped so that Ant reports it as a build
            // failure.
            throw new BuildException(e);
        }
    }
    
    public void setKeystore(File keystore) {
        this.keystore = keystore;
    }
    
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
    
    private String getDishtinguishedName() {
        return String.format(CLIENT_AUTH_DN, getHostname());
    }
    
    private String getHostname() {
        if (StringUtils.isBlank(certHostname))
            return OrionCert.getServerHostname();
        else 
            return certHostname;
    }
    
    public void setParentKeystore(File parentKeystore) {
        this.parentKeystore = parentKeystore;
    }
    
    /**
     * The %1$s slot takes the hostname, so certHostname "epo1" yields CN=Orion_ClientAuth_epo1 in
     * the subject.
     */
    private static final String CLIENT_AUTH_DN = "CN=Orion_ClientAuth_%1$s, OU=Orion, O=McAfee";
}
