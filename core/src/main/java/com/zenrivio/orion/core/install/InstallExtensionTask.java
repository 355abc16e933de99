package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.auth.OrionUser;

/**
 * Ant task for installing a Orion extension version.
 */
public class InstallExtensionTask extends ExtensionManagementTask {

	@Override
	protected void manageExtension(byte[] extension) 
			throws Exception {

		// Resolving the user first means a bad user name fails before any install work starts.
		OrionUser user = getUser();
		
		// Installs the extension bytes as the resolved user, passing true as the third argument.
		this.m_installer.install(user, extension, true);
	}

}
