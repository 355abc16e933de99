/*
 * Install task base that adds an optional certificate hostname for keystore-creating subclasses.
 */
package com.zenrivio.orion.core.install;

public class BaseKeystoreTask extends InstallTaskBase {
    
    protected String certHostname = null;
    
    public void setCertHostname(String certHostname) {
        this.certHostname = certHostname;
    }
}
