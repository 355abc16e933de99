package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.branding.Branding;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ProductAuthAdminFormExtensionImpl extends AuthenticationAdministratorFormExtensionImpl
{

	private Branding branding = null;
	
	public void setBranding( Branding branding )
	{
		this.branding = branding;
	}
	
	/**
	 * Formats the name with the product's short name if it is present, otherwise
	 * with the product name.
	 */
	public String getName( Locale locale )
	{
//		If the shortname is empty, use the name of the product
		if ( StringUtils.isEmpty( this.branding.getMainProduct().getShortName() ) )
		{
			// Example: with short name "" and name "Server", the name key is formatted with
			// "Server". branding must be set before this runs.
			return this.getResource().formatString( this.getNameKey(), locale, this.branding.getMainProduct().getName() );
		}
//		Otherwise, use the shortname
		else
		{
			return this.getResource().formatString( this.getNameKey(), locale, this.branding.getMainProduct().getShortName() );
		}
	}

}
