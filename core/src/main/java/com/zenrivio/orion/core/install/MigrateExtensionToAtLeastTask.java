package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.ext.ExtensionProperties;

/**
 * Ant task that migrates an extension to at least the supplied version,
 * doing nothing if an equivalent or greater version is already installed.
 */
public class MigrateExtensionToAtLeastTask extends ExtensionManagementTask {

	@Override
	protected void manageExtension(byte[] extension) 
			throws Exception {

		OrionUser user = getUser();
		
		// The properties are read before migrating so the extension name is available for the log
		// when nothing was migrated.
		ExtensionProperties props = this.m_installer.extractExtensionProperties(extension);
		ExtensionProperties migratedExt = this.m_installer.migrateToAtLeast(user, extension);	

		// A null result means an equal or newer version is already installed.
		if (migratedExt != null) {
			getProject().log("extension " + migratedExt.getName() + " was migrated to version " + migratedExt.getVersion());
		} 
		else {
			getProject().log("no action was taken to migrate the " + props.getName() + " extension since an equivalent version or greater is already installed");
		}
	}

}
