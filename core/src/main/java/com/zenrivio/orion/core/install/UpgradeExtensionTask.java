package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.auth.OrionUser;

/**
 * Ant task for upgrading an installed extension.
 */
public class UpgradeExtensionTask extends ExtensionManagementTask {

	@Override
	protected void manageExtension(byte[] extension) 
			throws Exception {

		OrionUser user = getUser();
		
		// Upgrades the installed extension from these bytes as the resolved user.
		this.m_installer.upgrade(user, extension);

	}

}
