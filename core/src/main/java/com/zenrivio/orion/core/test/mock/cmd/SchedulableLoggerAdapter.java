package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.cmd.SchedulableLogger;

/**
 * Schedulable logger that records nothing: the id and status read as zero, and status updates,
 * messages and close have no effect.
 */
public class SchedulableLoggerAdapter implements SchedulableLogger 
{
	@Override
	public int getId() 
	{
		return 0;
	}

	@Override
	public int getStatus() 
	{
		return 0;
	}

	@Override
	public void updateStatus(int status) 
	{

	}

	@Override
	public void writeMessage(String msg) 
	{

	}

	@Override
	public void writeMessage(int severity, String msg) 
	{

	}

	@Override
	public void close() 
	{

	}
}
