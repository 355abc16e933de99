/*
 * Shuts down one named plugin through the injected PluginManager, authorized for admin users only.
 * invoke validates the name, calls shutdownPlugin, and records a success or failure description
 * that getDescription later returns, so getDescription is null until invoke has run. The command
 * is auditable at high priority.
 */
package com.zenrivio.orion.core.plugin.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.plugin.PluginManager;

/**
 * The Class ShutdownPluginCommand.
 * 
 */
public class ShutdownPluginCommand extends CommandBase
	implements HelpDisplayer, Auditable {
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.auth.Authorizable#authorize(com.zenrivio.orion.core.auth.OrionUser)
	 */
	public boolean authorize(OrionUser user) throws CommandException {
		// Unlike the reload and list commands, no AuthorizationService is consulted; only the
		// user's admin flag decides.
		return user.isAdmin();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.cmd.Command#invoke()
	 */
	public Object invoke() throws CommandException {
		// A null or empty name is rejected before description is set, so description stays null in
		// that case.
		if(m_pluginName == null || m_pluginName.length() <= 0) {
			throw new CommandException("Missing required parameter: plugin name");
		}

		try {
			getPluginManager().shutdownPlugin(m_pluginName);
			description = formatString("shutdownPlugin.success", m_pluginName);
		} catch(Exception e) {
			// The failure description is set before rethrowing, so an auditor reading
			// getDescription after the exception sees the failure text.
			description = formatString("shutdownPlugin.failure", m_pluginName);
			throw new CommandException(e);
		}
		return "ok";
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.cmd.Command#getDescription()
	 */
	public String getDescription() {		
		// Returns the text left by the last invoke, or null if invoke never reached the shutdown
		// call.
		return description;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.cmd.HelpDisplayer#getHelpString(com.zenrivio.orion.core.cmd.HelpDisplayer.HelpType)
	 */
	public String getHelpString(HelpType type) {
		switch(type) {
			case DETAILED:
				return "Stops a plugin's web app and all of its dependents.\r\n" +
				"  - name (param 1): name of the plugin to start\r\n";
			default:
				return "Stops a plugin's web app and all of its dependents.";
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
	
	@Override
	public int getPriority() {
		// Higher audit priority than reload, which uses PRIORITY_MED.
		return Auditable.PRIORITY_HIGH;
	}

	/** 
	 * The plugin's name.
	 */
	private String m_pluginName = "";

	/**
	 * PluginManager object.	
	 */
	private PluginManager m_pluginManager = null;
	
	private String description = null;

}
