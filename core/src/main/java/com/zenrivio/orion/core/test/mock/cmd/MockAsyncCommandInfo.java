/*
 * Async command info whose answers a test sets directly: the command, the value cancel returns,
 * the cancelled flag and the future. Calling cancel does not set the cancelled flag, so tests set
 * both to model a cancellation.
 */
package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.cmd.BasicInvocationContext;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.InvocationContext;
import com.zenrivio.orion.core.test.mock.java.util.concurrent.ScheduledFutureAdapter;

import java.util.concurrent.Future;

public class MockAsyncCommandInfo extends AsyncCommandInfoAdapter
{
	private Command command;
	private boolean cancelResult = true;
	private boolean cancelled = false;
	/**
	 * Defaults to a fresh future adapter, so getFuture is non-null until setFuture replaces it.
	 */
	private Future future = new ScheduledFutureAdapter<Object>();
	
	public MockAsyncCommandInfo()
	{
		
	}
	public MockAsyncCommandInfo(Command c)
	{
		this(c, true);
	}
	
	public MockAsyncCommandInfo(Command c, boolean canCancel)
	{
		this.command = c;
		this.cancelResult = canCancel;
	}
	
	public void setCommand(Command command)
	{
		this.command = command;
	}
	
	public void setFuture(Future future)
	{
		this.future = future;
	}

	@Override
	public InvocationContext getInvocationContext()
	{
		// Builds a new context on each call, so two calls give distinct objects that hold the same
		// command.
		BasicInvocationContext ic = new BasicInvocationContext();
		ic.setCommand(this.command);
		
		return ic;
	}
	
	@Override
	public boolean cancel()
	{
		return this.cancelResult;
	}
	
	public void setCancelResult(boolean b)
	{
		this.cancelResult = b;
	}
	
	@Override
	public Future<Object> getFuture()
	{
		return this.future;
	}
	
	public void setCancelled(boolean b)
	{
		this.cancelled = b;
	}
	
	@Override
	public boolean isCancelled()
	{
		return this.cancelled;
	}
}
