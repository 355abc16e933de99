package com.zenrivio.orion.core.cmd.mvc;

/**
 * An MVCCommand that is optionally executed asynchronously.  When executed
 * asynchronously, a "ping" style access pattern is used.
 * 
 */
public interface AsyncMvcCommand extends MvcCommand
{
	/**
	 * Returns the status copied into the DTO while polling. A null status leaves the DTO defaults
	 * in place.
	 */
	public AsyncMvcCommandStatus getStatus();
}
