/*
 * Cancels a running asynchronous command, found by its UID, through the injected command invoker.
 * authorize and invoke each look up the command's RunningCommandInfo again, so the invoker and UID
 * must be set before either is called. invoke keeps the command's display name for getDescription
 * and asks its AsyncCommandInfo to cancel.
 */
package com.zenrivio.orion.core.cmd.commands;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.AsyncCommandInfo;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.cmd.RunningCommandInfo;

import org.apache.log4j.Logger;

public class Cancel extends CommandBase 
{
	public Cancel()
	{
	}

	@Override
	public boolean authorize(OrionUser user) throws CommandException
	{
		// Admins may cancel any command without a lookup. Other users may cancel only a command
		// that is still listed as running and whose recorded user id equals their own.
		if(user.isAdmin())
			return true;
		RunningCommandInfo info = getCommandInvoker().getRunningCommand(getUID());
		if(info == null)
			return false;
		return info.getUserId()==user.getId();
	}

	
	public String getDescription()
	{
		return formatString("command-cancel.description", m_displayName);
	}

	
	public Object invoke() throws CommandException
	{
		RunningCommandInfo info = getCommandInvoker().getRunningCommand(getUID());
		// A finished or unknown UID is logged as a warning and answered with FALSE rather than an
		// exception.
		if(info==null)
		{
			m_log.warn("Command could not be cancelled; it is no longer running:" + getUID());
			return Boolean.FALSE;
		}
		// Stored so getDescription can name the cancelled command in its formatted message; before
		// invoke runs it is the empty string.
		m_displayName = info.getDisplayName();
		synchronized(this)
		{
			AsyncCommandInfo acInfo = getCommandInvoker().getAsyncCommandInfo(getUID());
			boolean ok = acInfo.cancel();
			return ok ? Boolean.TRUE : Boolean.FALSE;			
		}	
	}

	public CommandInvoker getCommandInvoker() 
	{
		return m_commandInvoker;
	}

	public void setCommandInvoker(CommandInvoker cmdInvoker) 
	{
		m_commandInvoker = cmdInvoker;
	}
	
	public OrionUser getUser()
	{
		return m_user;
	}
	
	public void setUser(OrionUser user)
	{
		m_user = user;
	}
	
	public String getUID()
	{
		return m_uid;
	}
	
	public void setUID(String uid)
	{
		m_uid = uid;
	}

	private CommandInvoker m_commandInvoker = null;
	private OrionUser m_user = null;
	private String m_uid = null;
	private Logger m_log = Logger.getLogger(Cancel.class);
	private String m_displayName = "";

}
