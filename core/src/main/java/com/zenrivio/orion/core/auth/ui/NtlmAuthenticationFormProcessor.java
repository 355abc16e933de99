package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.nt.NtlmAuthenticationStrategy;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This classer provides the necessary methods to process the HTTP request provided
 * from the NTLM authentication edit.jsp page.
 *
 */
public class NtlmAuthenticationFormProcessor implements AuthenticationFormProcessor
{

	private String usernameParamName = "ntlm_username";
	private String domainParamName = "ntlm_domain";
	private Resource resource = null;
	
	/* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor#createFormValueObject(java.util.Map, com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor.RequestContext, java.util.Locale)
     */
    public Map<String, String> createFormValueObject( Map<String, String> requestParms, RequestContext context, Locale locale )
    {
        // Capacity 2 because at most the username and domain are stored.
        Map<String, String> formValueObject = new HashMap<String, String>( 2 );
        
        // A null context throws NullPointerException at the switch.
        switch ( context )
        {
            // Returns an empty map, so the form starts with no values.
            case CREATING_USER:
                // There isn't anything that we'd need to worry about whenever we're creating a new user with this URI scheme.
                break;
            // Editing reads the "user" and "domain" keys, not the configured parameter names; the
            // map is still keyed by the configured names.
            case EDITING_USER:
                // Whenever we are editing a user, we work with the "user" and "domain" parameters.
                formValueObject.put( getUsernameParamName(), requestParms.get( "user" ) );
                formValueObject.put( getDomainParamName(), requestParms.get( "domain" ) );
                break;
            // Covers INVALID_INPUT: the values submitted under the configured names are echoed
            // back so the form can be shown again.
            default:
                formValueObject.put( getUsernameParamName(), requestParms.get( getUsernameParamName() ) );
                formValueObject.put( getDomainParamName(), requestParms.get( getDomainParamName() ) );
                break;
        }
        
        return formValueObject;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor#validate(java.util.Map, java.util.Locale)
     */
    public String validate( Map<String, String> valueObject, Locale locale )
    {
        // Domain is optional so, there's nothing to validate with that at the moment.  We just need to check that we
        // have a user name.
        if ( StringUtils.isEmpty( valueObject.get( getUsernameParamName() ) ) )
        {
            return this.getResource().getString( "auth.ntlm.input.invalid.username.not_supplied", locale );
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.ui.AuthenticationFormProcessor#createAuthURI(java.util.Map)
     */
    public OrionURI createAuthURI( Map<String, String> requestParms )
    {
        // A missing domain parameter is passed on as null.
        return NtlmAuthenticationStrategy.createURI( requestParms.get( getUsernameParamName() ), requestParms.get( getDomainParamName() ) );
    }

    public String getUsernameParamName()
    {
        return this.usernameParamName;
    }

    public void setUsernameParamName( String usernameParamName )
    {
        this.usernameParamName = usernameParamName;
    }

    public String getDomainParamName()
    {
        return domainParamName;
    }

    public void setDomainParamName( String domainParamName )
    {
        this.domainParamName = domainParamName;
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
