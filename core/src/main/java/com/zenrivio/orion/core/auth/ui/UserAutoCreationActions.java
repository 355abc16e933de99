/*
 * Shows and changes the server's automatic user creation setting, stored as the "core.autocreate"
 * property. display renders a localized yes or no, and edit passes a plain "true" or "false" to
 * the form. save normalizes the submitted value before writing it and redirects to the server
 * settings page. authorize grants access only to an administrator principal.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.config.OrionServerPropertiesService;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.security.Principal;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Actions that display and edit the server setting for automatic user creation.
 * 
 */
public class UserAutoCreationActions implements LocaleAware
{

	private OrionServerPropertiesService serverProperties = null;
	private Resource resource = null;
	private Locale locale = null;
	private Branding branding = null;

	public boolean authorize( HttpServletRequest request )
	{
		// make sure the user is an administrator before allowing access
		Principal p = request.getUserPrincipal();

		// Requires the principal to be an OrionUser with admin rights; a request without a
		// principal gets false.
		return p != null && p instanceof OrionUser && ((OrionUser) p).isAdmin();
	}
	
	public ActionResponse display( HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		String autoCreate = "";
		// Only the exact string "false" counts as disabled; an unset property or any other value
		// displays the yes text.
		if( "false".equals( this.serverProperties.getProperty( "core.autocreate" ) ) )
		    autoCreate = this.resource.getHtmlString( "user.auto.create.no", locale );
		else
		    autoCreate = this.resource.getHtmlString( "user.auto.create.yes", locale );
		
		request.setAttribute( "autoCreate", autoCreate );
		return ActionResponse.forward( "/core", "/userAutoCreation/displayUserAutoCreate.jsp");
	}
	
	public ActionResponse save( HttpServletRequest request, HttpServletResponse response ) throws Exception
	{
		final String value = request.getParameter( "autoCreate" );
		
		// Valid values for "true" are on, yes and true.
		String autoCreateSetting = ("on".equals( value ) || "yes".equals( value ) || "true".equals( value )) ? "true" : "false";
		
		this.serverProperties.setProperty( "core.autocreate", autoCreateSetting );
		
		return ActionResponse.redirect( "/core/serverSettingsHome.do" );
	}
	
	public ActionResponse edit( HttpServletRequest request, HttpServletResponse response ) throws Exception
	{
		String autoCreate = "false";
		
		// Same rule as display, giving the edit form a boolean string.
		if( "false".equals( this.serverProperties.getProperty( "core.autocreate" ) ) )
			autoCreate = "false";
		else
			autoCreate = "true";
		
		request.setAttribute( "autoCreate", autoCreate );
		return ActionResponse.forward( "/core", "/userAutoCreation/editUserAutoCreate.jsp");
	}
	
	public void setServerProperties(OrionServerPropertiesService serverProperties)
	{
		this.serverProperties = serverProperties;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zenrivio.orion.core.util.resource.LocaleAware#setLocale(java.util.Locale
	 * )
	 */
	public void setLocale( Locale locale )
	{
		// Locale used by display for its localized text.
		this.locale = locale;
	}
	
	public void setResource( Resource resource )
	{
		this.resource = resource;
	}
}
