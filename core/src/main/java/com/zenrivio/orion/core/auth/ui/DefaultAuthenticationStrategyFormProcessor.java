/*
 * Checks and converts password form input for the default authentication strategy. validate
 * compares the password field with its confirmation field, both read under configurable parameter
 * names, and returns a localized HTML message or null. createAuthURI hashes the password and wraps
 * it in a strategy URI. Both parameter names start empty and the resource starts null, so the
 * setters must run before use.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.DefaultAuthenticationStrategy;
import com.zenrivio.orion.core.auth.PasswordUtil;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;

public class DefaultAuthenticationStrategyFormProcessor implements AuthenticationFormProcessor
{

	private String passwordParamName = "";
	private String confirmPasswordParamName = "";
	private Resource resource = null;
	
	/* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor#createFormValueObject(java.util.Map, com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor.RequestContext, java.util.Locale)
     */
    public Object createFormValueObject( Map<String, String> requestParms, RequestContext context, Locale locale )
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor#validate(java.util.Map, java.util.Locale)
     */
    public Object validate( Map<String, String> valueObject, Locale locale )
    {
        // The mismatch check runs first, so an empty password with a different confirmation
        // reports a mismatch, not a missing password; for example "" and "x" gives
        // pwd_invalid_passwords_do_not_match.
        String enteredPassword = valueObject.get( getPasswordParamName() );
        
        // ObjectUtils.equals treats two nulls as equal, so when both fields are absent neither
        // branch matches and validate returns null.
        if ( !ObjectUtils.equals( enteredPassword, valueObject.get( getConfirmPasswordParamName() ) ) )
        {
            return getResource().getHtmlString( "pwd_invalid_passwords_do_not_match", locale );
        }
        else if ( "".equals( enteredPassword ) )
        {
            return getResource().getHtmlString( "pwd_invalid_passwords_no_password_supplied", locale );
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor#createAuthURI(java.util.Map)
     */
    public OrionURI createAuthURI( Map<String, String> requestParms )
    {
        try
        {
            // Hashes and Base64-encodes the raw password before building the URI, so the URI
            // carries the encoded hash rather than the entered text.
            return DefaultAuthenticationStrategy.createURI( PasswordUtil.hashAndBase64Passphrase( requestParms.get( getPasswordParamName() ) ) );
        }
        catch ( UnsupportedEncodingException e )
        {
            // Checked exceptions from hashing are rethrown unchecked, so callers need no handling
            // for them.
            throw new RuntimeException( "an UnsupportedEncodingException should never occur", e );
        }
        catch ( NoSuchAlgorithmException e )
        {
            throw new RuntimeException( "a NoSuchAlgorithmException should never occur", e );
        }
    }

    public String getConfirmPasswordParamName()
    {
        return confirmPasswordParamName;
    }

    public void setConfirmPasswordParamName( String confirmPasswordParamName )
    {
        this.confirmPasswordParamName = confirmPasswordParamName;
    }

    public void setPasswordParamName( String passwordParamName )
    {
        this.passwordParamName = passwordParamName;
    }

    public String getPasswordParamName()
    {
        return passwordParamName;
    }

    public Resource getResource()
    {
        return resource;
    }

    public void setResource( Resource resource )
    {
        this.resource = resource;
    }

}
