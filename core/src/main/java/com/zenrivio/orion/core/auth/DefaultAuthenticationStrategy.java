package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.auth.ui.AuthenticationUIConfig;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Uses PasswordUtil to check that the password in the field
 * is the same as the hash represented by the URI (note: this is not
 * easily reversed, so logins will fail for people with forgotten passwords).
 */
public class DefaultAuthenticationStrategy 
	implements AuthenticationStrategy, Nameable {
	
	/**
	 * Default name of this strategy. Cannot be changed, as these names
	 * are stored in the database.
	 */
	public static final String NAME = "pwd";
	
	/**
	 * URI attribute for password
	 */
	public static final String URI_ATTR_PWD = "pwd";
	
	/**
	 * The name key to obtain the localized plugin name
	 */
	public static final String NAME_KEY = "auth.default.name";
	
	/**
	 * @inheritDoc
	 */
	public String getName() {
		// This constant is stored in the database, so changing it breaks lookups of existing
		// entries.
		return NAME;
	}
	
	/**
	 * @inheritDoc
	 */
	public String getDisplayName(Locale locale) {
	    // The short product name is preferred. isEmpty is true for null or "", and either falls
	    // back to the full name.
	    if (StringUtils.isEmpty(branding.getMainProduct().getShortName())) 
	        {
	                return resource.formatHtmlString(NAME_KEY, locale, 
	                                    branding.getMainProduct().getName());
	        }
	    
			return resource.formatHtmlString(NAME_KEY, locale, 
								branding.getMainProduct().getShortName());
	}
	
	/**
	 * @inheritDoc
	 */
	public boolean authenticate(OrionURI uri, String password) {
		try {
			// Checks the supplied password against the stored hash held in the URI's pwd
			// parameter.
			return PasswordUtil.validate(password, 
					uri.getParam(URI_ATTR_PWD));
		}
		catch(Exception e) {
			// Any failure is logged and treated as a failed login, so this never throws.
			Logger.getLogger(getClass()).warn(
					"Error validating password for URI:" + uri.toString(), e);
			return false;
		}
	}
	
	/**
	 * @inheritDoc
	 */
	public AuthenticationUIConfig getAuthenticationUIConfig() {
	    return this.authenticationUIConfig;
	}
	
	/**
	 * Set the authentication UI configuration.
	 * @param AuthenticationUIConfig - The configuration settings
	 * used to create user interfaces for this authentication strategy.
	 */
	public void setAuthenticationUIConfig(AuthenticationUIConfig authenticationUIConfig){
	    this.authenticationUIConfig = authenticationUIConfig;
	}
	
	/**
	 * Set the Resource. IOC uses this method to set a {@link Resource}.
	 * @param SourceResource resource.
	 */
	public void setResource (Resource resource) {
	    this.resource = resource;
	}
	
	/**
	 * Helper method to create a URI for the simple authentication.
	 * @param pwd - The password, hashed
	 * @return The URI to be used within the paths table.
	 */
	public static OrionURI createURI(String pwd) {
		// Uses NAME and the pwd parameter read by authenticate, so URIs made here validate there.
		return new OrionURI("auth", NAME, "pwd", pwd);
	}
	
	/**
	 * Sets the branding. This is used for customizing the name of this
	 * instance
	 * @param brand
	 */
	public void setBranding(Branding brand) {
	    branding = brand;
	}
	
	private AuthenticationUIConfig authenticationUIConfig = null;
	private Resource resource;
	private Branding branding = null;
}
