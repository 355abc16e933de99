/*
 * Immutable pair of an initialized flag and an initialization error message, where an empty
 * message means no failure was recorded.
 */
package com.zenrivio.orion.core.plugin.cmd;

public class CoreStatus {
	
	public CoreStatus(boolean initialized, String errorMessage) {
		m_initialized = initialized;
		m_initErrorMessage = errorMessage;
	}
	
	public boolean isInitialized() {
		return m_initialized;
	}
	
	public String getInitErrorMessage() {
		return m_initErrorMessage;
	}

	private boolean m_initialized = false;
	private String m_initErrorMessage = "";
	
}
