/*
 * Authenticates against a password hash stored inside the user's auth URI rather than a separate
 * store. authenticate hashes the given user name and password with EpoPassword and compares the
 * result with the URI's pwd parameter. createURI builds such a URI, so its password argument must
 * already equal that hash for a later check to succeed.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.auth.ui.AuthenticationUIConfig;
import com.zenrivio.orion.core.db.base.EpoPassword;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import org.apache.log4j.Logger;

public class Epo3AuthenticationStrategy implements AuthenticationStrategy, Nameable {

    public static final String NAME = "epo3";
    public static final String URI_ATTR_PWD = "pwd";
    public static final String URI_ATTR_USER = "user";

    public String getName() {
        return NAME;
    }

    public String getDisplayName(Locale locale) {
        // Needs setResource to have been called first.
        return resource.getString("auth.epo3.name", locale);
    }

    public boolean authenticate(OrionURI uri, String password) {
        try {
            String pwd = uri.getParam(URI_ATTR_PWD);
            String user = uri.getParam(URI_ATTR_USER);
            String passwordHash = EpoPassword.hashAndBase64Passphrase(user, password);
            return passwordHash.equals(pwd);
        } catch ( Exception e ) {
            // Any exception while reading the parameters or hashing is logged with the URI and
            // treated as a rejected password.
            Logger.getLogger(getClass()).warn("Error validating password for URI:" + uri.toString(), e);
            return false;
        }
    }

    public AuthenticationUIConfig getAuthenticationUIConfig() {
        // do not implement ui
        return null;
    }

    public static OrionURI createURI(String user, String password) {
        return new OrionURI("auth", Epo3AuthenticationStrategy.NAME, URI_ATTR_PWD, password, URI_ATTR_USER, user);
    }
    
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    private Resource resource; 
}
