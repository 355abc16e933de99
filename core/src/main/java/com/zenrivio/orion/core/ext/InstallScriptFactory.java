/*
 * Builds an InstallScript for a requesting user and extension directory; the second overload also
 * receives a CustomTaskRegistry.
 */
package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.auth.OrionUser;

import java.io.File;

/**
 * Interface for creating an installScript
 */
public interface InstallScriptFactory 
{
	public InstallScript makeInstallScript(OrionUser requestUser,
			File extensionDir);
	public InstallScript makeInstallScript(OrionUser requestUser,
			File extensionDir, CustomTaskRegistry taskRegistry);
}
