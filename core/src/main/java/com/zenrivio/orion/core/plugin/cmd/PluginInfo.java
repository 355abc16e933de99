/*
 * Immutable row describing one plugin for ListPluginsCommand: its name, lifecycle state, extension
 * name and initialization error message, where an empty message means no error.
 */
package com.zenrivio.orion.core.plugin.cmd;

import com.zenrivio.orion.core.plugin.Plugin;

public class PluginInfo {
	public PluginInfo(String name, Plugin.State state, String extName, String errorMessage) {
		m_name = name;
		m_state = state;
		m_extName = extName;
		m_initErrorMessage = errorMessage;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getExtensionName() {
		return m_extName;
	}
	
	public Plugin.State getState() {
		return m_state;
	}
	
	public String getStateAsString() {
		switch(m_state) {
			case STARTED:
				return "Started";
			case STARTING:
				return "Starting";
			case STOPPING:
				return "Stopping";
			// Any state not matched above, STOPPED included, is shown as "Stopped".
			default:
				return "Stopped";
		}
	}
	
	public String getInitErrorMessage() {
		return m_initErrorMessage;
	}
	
	/**
	 * These defaults are overwritten by the constructor, the only place the fields are set.
	 */
	private String m_name = "";
	private Plugin.State m_state = Plugin.State.STOPPED;
	private String m_initErrorMessage = "";
	private String m_extName = "";
	
}
