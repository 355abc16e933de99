package com.zenrivio.orion.core.cmd.mvc;

/**
 * Provides status information about an AsyncMvcCommand.
 * 
 */
public class AsyncMvcCommandStatus
{
	/**
	 * Both fields stay null until set, and null means the DTO keeps its own default.
	 */
	private Integer pingIntervalMills = null;
	private String statusMessage = null;
	
	/**
	 * The interval at which the async MVC command status is updated on the client application.
	 * This is typically measured in milliseconds.  
	 * 
	 * If null, a default value will be used.
	 */
	public Integer getPingIntervalMills()
	{
		return pingIntervalMills;
	}
	/**
	 * The DTO rejects a negative value with IllegalArgumentException when it copies this value in.
	 */
	public void setPingIntervalMills(Integer pingIntervalMills)
	{
		this.pingIntervalMills = pingIntervalMills;
	}
	
	/**
	 * A status message that is intended to be displayed to the user.  If null, a default
	 * value will be used instead.
	 */
	public String getStatusMessage()
	{
		return statusMessage;
	}
	public void setStatusMessage(String statusMessage)
	{
		this.statusMessage = statusMessage;
	}
}
