/*
 * Shows the NTLM authentication edit page, first attaching a localized warning when the NTLM
 * strategy reports that it is not configured. The strategy and the resource must be set
 * beforehand.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.nt.NtlmAuthenticationStrategy;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NtlmAuthenticationFormActions
{

	private NtlmAuthenticationStrategy ntlmStrategy = null;
	private Resource resource = null;
	
	/**
     * @return the resource
     */
    public Resource getResource()
    {
        return resource;
    }

    /**
     * @param resource the resource to set
     */
    public void setResource( Resource resource )
    {
        this.resource = resource;
    }

    /**
     * @return the ntlmStrategy
     */
    public NtlmAuthenticationStrategy getNtlmStrategy()
    {
        return ntlmStrategy;
    }

    /**
     * @param ntlmStrategy the ntlmStrategy to set
     */
    public void setNtlmStrategy( NtlmAuthenticationStrategy ntlmStrategy )
    {
        this.ntlmStrategy = ntlmStrategy;
    }

    public Response execute( HttpServletRequest request, HttpServletResponse response )
	{
	    // The message is localized with the locale of the Orion user looked up from the request.
	    if ( !this.ntlmStrategy.isConfigured() )
	    {
	        request.setAttribute( "ntlm_configinvalidmessage", this.getResource().getString( "auth.ntlm.config.invalid", UserUtil.getOrionUser(request).getLocale() ) );
	    }
		// Forwards to the edit page whether or not the warning was set; the page sees
		// ntlm_configinvalidmessage only in the unconfigured case.
		return ActionResponse.forward( "/core", "/authenticate/ntlm/edit.jsp" );
	}

}
