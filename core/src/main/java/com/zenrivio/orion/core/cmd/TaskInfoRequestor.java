package com.zenrivio.orion.core.cmd;

/**
 * A command interface which requests that the object it is set on
 * needs the taskId and taskName for the schedulable command which
 * it is running as.  The system should set this information on the
 * object. 
 */
public interface TaskInfoRequestor 
{

	/**
	 * Set by the system when the command runs as a scheduled task.
	 */
	public void setTaskName(String str);
	public void setTaskId(int taskId);

}
