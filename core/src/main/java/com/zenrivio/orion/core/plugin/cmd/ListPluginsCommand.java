/*
 * Lists installed plugins: invoke asks the injected PluginManager for every plugin name, builds
 * one PluginInfo per plugin in that name order, and toString renders the array as tab-separated
 * rows or a comma-separated name list. Both the plugin manager and the authorization service must
 * be set before invoke or authorize is called, and viewing requires the perm:core.ext.view
 * permission.
 */
package com.zenrivio.orion.core.plugin.cmd;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.cmd.ResultDisplayer;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginManager;

public class ListPluginsCommand extends CommandBase
	implements ResultDisplayer, HelpDisplayer, Authorizable
{

	public Object invoke() throws CommandException {
		String[] pluginNames = getPluginManager().getPluginNames();
		PluginInfo[] info= new PluginInfo[pluginNames.length];
		for(int i=0;i<pluginNames.length;i++) {
			// Each name from getPluginNames is expected to resolve to a plugin; the result is
			// dereferenced without a null check.
			Plugin plugin = getPluginManager().getPlugin(pluginNames[i]);
			String errorMessage = "";
			// An uninitialized plugin with no recorded cause gets a non-empty message, so that row
			// never looks healthy, unless it is stopped: a plugin that was shut down has no error.
			if(!plugin.isInitialized()) {
				Throwable t = plugin.initializationError();
				if(t != null) {
					errorMessage = t.getClass() + " " + t.getMessage();
				} else if(plugin.getState() != Plugin.State.STOPPED) {
					errorMessage = formatString("listPlugins.unknownError");
				}
			}
			// A null or empty extension name is shown as "<builtin>", so the extension column is
			// never blank.
			String extName = plugin.getExtensionName();
			if(extName == null || extName.length()==0) {
				extName = "<builtin>";
			}
			info[i] = new PluginInfo(
					plugin.getName(),
					plugin.getState(),
					extName,
					errorMessage);
		}
		return info;
	}
	
	public String getDescription() {
		return formatString("listPlugins.success");
	}
	
	public String getHelpString(HelpType type) {
		switch(type) {
			case DETAILED:
				return "Returned a list of all installed plugins. Information on each\n" +
				"plugin includes its name, its version, and the error message if\n" +
				"initialization failed.";
			default:
				return "Returned a list of all installed plugins.";
		}
	}

	public String toString(Object source, StringType type) {
		StringBuilder sb = new StringBuilder();
		// source must be the PluginInfo array from invoke. Any string type other than VERBOSE or
		// TERSE appends nothing and yields an empty string.
		PluginInfo[] info = (PluginInfo[])source;
		for(int i=0; i < info.length; i++) {
			switch(type) {
				case VERBOSE:
					// One CRLF-terminated row per plugin: name, state text, error message,
					// extension name.
					sb.append(info[i].getName())
						.append("\t")
						.append(info[i].getStateAsString())
						.append("\t")
						.append(info[i].getInitErrorMessage())
						.append("\t")
						.append(info[i].getExtensionName())
						.append("\r\n");
					break;
				case TERSE:
					sb.append(info[i].getName());
					// The separator is skipped after the last entry, so plugins a and b give "a,
					// b".
					if(i < info.length - 1)
						sb.append(", ");
					break;
			}
		}
		return sb.toString();
	}
	
	public String getPermissionUri() {
		return "perm:core.ext.view";
	}

	public AuthorizationService getAuthService() {
		return authService;
	}
	
	public void setAuthService(AuthorizationService authService) {
		this.authService = authService;
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public void setPluginManager(PluginManager pluginManager) {
		this.pluginManager = pluginManager;
	}
	
	public boolean authorize(OrionUser user) throws CommandException {
		// Checks the same URI that getPermissionUri returns, written here as a literal.
		return getAuthService().isAuthorized(user, "perm:core.ext.view");
	}
	
	private PluginManager pluginManager = null;
	private AuthorizationService authService = null;
	
}
