/*
 * Creates a new InstallScriptImpl for a user and a destination directory on each call, and can
 * also pass along a CustomTaskRegistry.
 */
package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.auth.OrionUser;

import java.io.File;

public class DefaultInstallScriptFactory implements InstallScriptFactory
{
	@Override
	public InstallScript makeInstallScript( OrionUser user, File dest )
	{
		return new InstallScriptImpl( user, dest );
	}
	
	@Override
	public InstallScript makeInstallScript( OrionUser user, File dest, CustomTaskRegistry customTaskRegisty )
	{
		return new InstallScriptImpl( user, dest, customTaskRegisty );
	}
}
