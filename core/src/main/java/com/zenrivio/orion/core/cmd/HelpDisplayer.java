package com.zenrivio.orion.core.cmd;

/**
 * Base HelpDisplayer interface
 *
 */
public interface HelpDisplayer {
	/**
	 * Display style
	 */
	public enum HelpType { ONE_LINE, DETAILED }
			
	/**
	 * Get command help in requested style.
	 * 
	 * @param type one-line vs. detailed
	 * @return a help string
	 */
	public String getHelpString (HelpType type);
}
