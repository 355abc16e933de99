/*
 * Implements the async command info contract with empty answers: null for the identifier, context
 * and future, zero for the time and progress, and false for cancel, done and cancelled. Subclasses
 * override only what a test reads.
 */
package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.cmd.AsyncCommandInfo;
import com.zenrivio.orion.core.cmd.InvocationContext;

import java.util.concurrent.Future;

public class AsyncCommandInfoAdapter implements AsyncCommandInfo
{
	@Override
	public String getUID()
	{
		return null;
	}

	@Override
	public InvocationContext getInvocationContext()
	{
		return null;
	}

	@Override
	public Future<Object> getFuture()
	{
		return null;
	}

	@Override
	public long getCreateTime()
	{
		return 0;
	}

	@Override
	public boolean cancel()
	{
		return false;
	}

	@Override
	public double getPercentComplete()
	{
		return 0;
	}

	@Override
	public boolean isDone()
	{
		return false;
	}

	@Override
	public boolean isCancelled()
	{
		return false;
	}
}
