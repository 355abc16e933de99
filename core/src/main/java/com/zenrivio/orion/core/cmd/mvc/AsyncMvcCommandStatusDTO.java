package com.zenrivio.orion.core.cmd.mvc;

import com.zenrivio.orion.core.servlet.Response;

/**
 * Represents a DataTransferObject of AsyncMvcCommandStatus information intended to
 * be sent to the remote client for display.
 * 
 */
public class AsyncMvcCommandStatusDTO
{
	private String uid = null;
	private Response response = null;
	/**
	 * Default poll interval of 1500 ms, used when the command's status gives no interval.
	 */
	private int pingIntervalMills = 1500;
	private String statusMessage = DEFAULT_STATUS_MESSAGE;
	
	/**
	 * Declared after the field that uses it, which compiles only because it is a constant.
	 */
	private static final String DEFAULT_STATUS_MESSAGE = "";
	
	public String getUid()
	{
		return uid;
	}
	public Response getResponse()
	{
		return response;
	}
	public int getPingIntervalMills()
	{
		return pingIntervalMills;
	}
	/**
	 * Zero is accepted. Only negative values throw.
	 */
	public void setPingIntervalMills(int pingIntervalMills)
	{
		if (pingIntervalMills < 0)
		{
			throw new IllegalArgumentException("pingInterval cannot be less than zero");
		}
		this.pingIntervalMills = pingIntervalMills;
	}
	public void setUid(String uid)
	{
		this.uid = uid;
	}
	public void setResponse(Response response)
	{
		this.response = response;
	}
	public String getStatusMessage()
	{
		return statusMessage;
	}
	/**
	 * Null is turned into the empty default, so the getter never returns null.
	 */
	public void setStatusMessage(String statusMessage)
	{
		if (statusMessage == null)
		{
			statusMessage = DEFAULT_STATUS_MESSAGE;
		}
		this.statusMessage = statusMessage;
	}
	
	/**
	 * Initializes this DTO from an AsyncMvcCommandStatus.  The AsyncMvcCommandStatus
	 * has a similar purpose, which is why init can be used.  It is important to note
	 * the fields do not all map directly to one-another for simplicity reasons.
	 * @param status can be null if no status information is desired to be transmitted.
	 */
	public void init(AsyncMvcCommandStatus status)
	{
		// A null status leaves every default in place.
		if (status == null)
		{
			return;
		}
		
		// A status value is copied only when it is non-null, so a partly filled status overrides
		// only the fields it sets.
		Integer pingIntervalMills = status.getPingIntervalMills();
		if (pingIntervalMills != null)
		{
			setPingIntervalMills(pingIntervalMills);
		}
		
		String statusMessage = status.getStatusMessage();
		if (statusMessage != null)
		{
			setStatusMessage(statusMessage);
		}
	}
}
