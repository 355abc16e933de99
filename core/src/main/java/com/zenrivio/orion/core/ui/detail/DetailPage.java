/*
 * Holds the settings of a detail page on top of the inherited page-extension behaviour: a
 * permission URI, a more-info link and a help ID resolver, each null until its setter runs. The
 * Authorizable check reads the permission as a string through getPermissionUri, which derives it
 * from the stored OrionURI.
 */
package com.zenrivio.orion.core.ui.detail;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.help.HelpIdResolver;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.extension.page.DefaultPageExtension;
import com.zenrivio.orion.core.util.OrionURI;

public class DetailPage extends DefaultPageExtension implements Authorizable
{
	private OrionURI permissionURI = null;
	private WebAppUrl moreInfoUrl = null;
        private HelpIdResolver helpIdResolver = null;
	
	public WebAppUrl getMoreInfoUrl() {
            return this.moreInfoUrl;
        }

	public void setMoreInfoUrl(WebAppUrl newVal) {
            this.moreInfoUrl = newVal;
        }
        
	/////////////////////////////////////
	// Authorizable Interface methods
	/////////////////////////////////////
	public OrionURI getPermissionURI()
	{
		return permissionURI;
	}
	
	public void setPermissionURI(OrionURI permissionURI)
	{
		this.permissionURI = permissionURI;
	}
	
        @Override
	public String getPermissionUri()
	{
		// Gives null when no permission URI is set, instead of calling toString on null; it reads
		// through the getter, so a subclass override of getPermissionURI is used.
		return getPermissionURI() == null ? null : getPermissionURI().toString();
	}
	
        public HelpIdResolver getHelpIdResolver() 
        {
          return helpIdResolver;
        }

        public void setHelpIdResolver(HelpIdResolver resolver) 
        {
          this.helpIdResolver = resolver;
        }
}
