package com.zenrivio.orion.core.cmd;

/**
 * The TaskLoggable interface denotes a command that needs to log. 
 */
public interface TaskLoggable 
{

	/**
	 * The logger is injected before the command runs, so implementations must not assume it exists
	 * at construction.
	 */
	public void setLogger(SchedulableLogger logger);
	/**
	 * The detail log name is the name of the log printed in the task detail report.
	 */
	public String getDetailLogName();
}
