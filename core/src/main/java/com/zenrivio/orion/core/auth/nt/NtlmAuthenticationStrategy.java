/*
 * Authentication strategy named "ntlm". It turns an auth URI carrying domain and user parameters,
 * plus a password, into NtCredentials and passes them to the injected NtlmAuthenticator. createURI
 * builds the matching URI, and isConfigured delegates to the authenticator, so setAuthenticator
 * must be called before authenticate or isConfigured.
 */
package com.zenrivio.orion.core.auth.nt;

import com.zenrivio.orion.core.auth.AuthenticationStrategy;
import com.zenrivio.orion.core.auth.ui.AuthenticationUIConfig;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import org.apache.log4j.Logger;

public class NtlmAuthenticationStrategy implements AuthenticationStrategy, Nameable {

	public static final String NAME = "ntlm";
	
	/** URI parameter names carrying the NTLM credentials */
	public static final String URI_ATTR_DOMAIN = "domain";
	public static final String URI_ATTR_USER = "user";
	
	private AuthenticationUIConfig m_authenticationUIConfig = null;
	private NtlmAuthenticator m_ntlmAuthenticator = null;
	private Resource m_resources;
		
    public String getName() {
        return NAME;
    }

    /**
     * Reads "auth.ntlm.name" from the injected Resource, so setResource must have been called
     * first.
     */
    public String getDisplayName(Locale locale) {
        return m_resources.getString("auth.ntlm.name", locale);
    }
    
    /**
     * If either parameter is missing, the call logs the full URI and fails without contacting the
     * authenticator.
     */
    public boolean authenticate(OrionURI uri, String password) {
        String domain = uri.getParam(URI_ATTR_DOMAIN);
        String user = uri.getParam(URI_ATTR_USER);
        if ((domain == null)
                || (user == null)) {
            getLog().error("NTLM auth failed due to missing parameter: " + uri.toString());
            return false;
        } else {
    		NtCredentials credentials = new NtCredentials();
    		credentials.setDomain(domain);
    		credentials.setUsername(user);
    		credentials.setPassword(password);
            // Throwable is caught so that even errors, such as a native link failure, end as false
            // instead of escaping to the caller.
            try {
                return m_ntlmAuthenticator.verifyCredentials(credentials);
            } catch (Throwable e) {
            	getLog().error("Error occurred while trying to authenticate", e);
            }
        }
        
        return false;
    }
    
    /**
     * A null domain becomes the empty string so the domain parameter is always present; for
     * example, createURI("user1", null) carries user "user1" and domain "".
     */
    public static OrionURI createURI(String user, String domain) {
        if (domain == null) {
            domain = "";
        }
        return new OrionURI("auth", NAME, URI_ATTR_USER, user, URI_ATTR_DOMAIN, domain);
    }
	
	public NtlmAuthenticator getAuthenticator() {
        return m_ntlmAuthenticator;
    }

    public void setAuthenticator(NtlmAuthenticator ntlmAuthenticator) {
        m_ntlmAuthenticator = ntlmAuthenticator;
    }

    public AuthenticationUIConfig getAuthenticationUIConfig() {
        return m_authenticationUIConfig;
    }
    
	public void setAuthenticationUIConfig(AuthenticationUIConfig config) {
		m_authenticationUIConfig = config;
	}
    
    public boolean isConfigured() {
        return m_ntlmAuthenticator.isConfigured();
    }
    
	public void setResource(Resource resources) {
		m_resources = resources;
	}

    private Logger getLog() {
        return Logger.getLogger(getClass());
    }
}
