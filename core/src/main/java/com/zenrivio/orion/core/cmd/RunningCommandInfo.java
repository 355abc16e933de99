package com.zenrivio.orion.core.cmd;

/**
 * The RunningCommandInfo class contains information about an 
 * currently running and previously run Orion command.
 *
 */
public class RunningCommandInfo
{

	/**
	 * The UID is the key that Cancel passes to CommandInvoker.getRunningCommand, so it has to
	 * match the key the invoker stored.
	 */
	public String getUID()
	{
		return UID;
	}

	public void setUID(String UID)
	{
		this.UID = UID;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String name)
	{
		displayName = name;
	}


	/**
	 * Every field defaults to null or zero until a setter runs. A userId of 0 therefore also means
	 * no owner was set, and Cancel compares this value with the caller's id.
	 */
	private String UID = null;
	private String displayName = null;
	private double percentComplete = 0.0;
	private long createTime = 0;
	private int userId = 0;
	
	/**
	 * A number between 0 and 1 that indicates what percentage of the task has
	 * completed.
	 * @return
	 *      A number that is between 0 and 1; Only approximate.
	 */
	public double getPercentComplete()
	{
		return percentComplete;
	}

	/**
	 * The value is not clamped. Callers are expected to keep it within 0 to 1 as the getter
	 * describes.
	 */
	public void setPercentComplete(double percentComplete)
	{
		this.percentComplete = percentComplete;
	}

	/**
	 * Time when command was created. Expressed as long time per Date
	 */
	public long getCreateTime()
	{
		return createTime;
	}

	/**
	 * Milliseconds since the epoch, the same value as Date.getTime().
	 */
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}
	
	public int getUserId()
	{
		return userId;
	}
	
	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	
}
