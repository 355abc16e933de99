/*
 * Reloads one named plugin through the injected PluginManager. The name arrives through setName or
 * the positional setParam1, authorize checks perm:core.ext.install via the injected
 * AuthorizationService, and invoke passes the name to PluginManager.reload. The command is
 * auditable at medium priority, and getDescription formats its text from whatever name is
 * currently set.
 */
package com.zenrivio.orion.core.plugin.cmd;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.plugin.PluginManager;

/**
 * The Class ReloadPluginCommand.
 */
public class ReloadPluginCommand extends CommandBase
	implements HelpDisplayer, Authorizable, Auditable {
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.auth.Authorizable#authorize(com.zenrivio.orion.core.auth.OrionUser)
	 */
	public boolean authorize(OrionUser user) throws CommandException {
		// Uses getPermissionUri so the permission checked and the one reported stay the same
		// value.
		return getAuthService().isAuthorized(user, getPermissionUri());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.cmd.Command#invoke()
	 */
	public Object invoke() throws CommandException {
		// Rejects a null or empty name before touching the plugin manager; the field starts as an
		// empty string, so a command with no name set fails here.
		if(m_pluginName == null || m_pluginName.length() <= 0) {
			throw new CommandException("Missing required parameter: plugin name");
		}

		// Any exception from reload, checked or not, is wrapped so callers see only
		// CommandException.
		try {
			getPluginManager().reload(m_pluginName);
		} catch(Exception e) {
			throw new CommandException(e);
		}
		// The literal "ok" is the whole result; this class does not implement ResultDisplayer.
		return "ok";
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.cmd.Command#getDescription()
	 */
	public String getDescription() {
		// Built on each call, so the text reflects the name set at that moment, even before invoke
		// runs.
		return formatString("reloadPlugin.description", m_pluginName);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.cmd.HelpDisplayer#getHelpString(com.zenrivio.orion.core.cmd.HelpDisplayer.HelpType)
	 */
	public String getHelpString(HelpType type) {
		switch(type) {
			case DETAILED:
				return "Reloads a plugin's web app and all of its dependents.\r\n" +
				"  - name (param 1): name of the plugin to reload\r\n";
			default:
				return "Reloads a plugin's web app and all of its dependents.";
		}
	}
	
	/**
	 * @param m_pluginName 
	 * 		the plugin's name 
	 */
	public void setName(String m_pluginName) {
		this.m_pluginName = m_pluginName;
	}
	
	/**
	 * @param p 
	 * 		the plugin's name 
	 */
	public void setParam1(String p) {
		// Maps the first positional argument to the plugin name, matching "param 1" in the
		// detailed help.
		setName(p);
	}
	
	/**
	 * @return m_PluginManager Instance of PluginManager
	 */
	public PluginManager getPluginManager() {
		return m_pluginManager;
	}
	
	/**
	 * @param m_pluginManager Instance of PluginManager
	 */
	public void setPluginManager(PluginManager m_pluginManager) {
		this.m_pluginManager = m_pluginManager;
	}
	
	/**
	 * @return authService Instance of AuthorizationService.
 	 */
	public AuthorizationService getAuthService() {
		return authService;
	}
	
	/**
	 * @param authService Instance of Authorization Service.
	 */
	public void setAuthService(AuthorizationService authService) {
		this.authService = authService;
	}
	
	@Override
	public String getPermissionUri() {
		return "perm:core.ext.install";
	}
	
	@Override
	public int getPriority() {
		return Auditable.PRIORITY_MED;
	}
	
	/** 
	 * The plugin's name. */
	private String m_pluginName = "";
	
	/**
	 * PluginManager object.	
	 */
	private PluginManager m_pluginManager = null;
	
	/**
	 * Authorization Service object.	
	 */
	private AuthorizationService authService = null;	
	
}
