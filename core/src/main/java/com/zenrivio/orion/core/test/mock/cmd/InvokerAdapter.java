/*
 * Invoker that neither finds, creates nor runs commands: each lookup, creation and invocation
 * returns null, and each yes-or-no query returns false. Tests subclass it to script one call while
 * the rest stay inert.
 */
package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.AsyncCommandInfo;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandFactory;
import com.zenrivio.orion.core.cmd.InvocationContext;
import com.zenrivio.orion.core.cmd.Invoker;

import java.util.List;
import java.util.Map;

public class InvokerAdapter implements Invoker
{

	/* (non-Javadoc)
	 * @see Invoker#getCommandFactory(java.lang.String)
	 */
	@Override
	public CommandFactory getCommandFactory(String commandName)
	{
		return null;
	}

	@Override
	public boolean isRemoteInvocationAllowed(String commandName)
	{
		// Returning false keeps any command name from being accepted for remote invocation.
		return false;
	}

	@Override
	public AsyncCommandInfo invokeAsync(InvocationContext ic)
	{
		// None of the three async overloads starts work; each returns null, so callers must not
		// assume that an info object comes back.
		return null;
	}

	/* (non-Javadoc)
	 * @see Invoker#invoke(java.lang.String, java.util.Map, com.zenrivio.orion.core.auth.OrionUser)
	 */
	@Override
	public Object invoke(String name, Map params, OrionUser user) throws CommandException
	{
		// Nothing runs, and null comes back regardless of the name, parameters or user.
		return null;
	}

	/* (non-Javadoc)
	 * @see Invoker#invoke(java.lang.String, com.zenrivio.orion.core.cmd.Command, com.zenrivio.orion.core.auth.OrionUser)
	 */
	@Override
	public Object invoke(String commandName, Command cmd, OrionUser user) throws CommandException
	{
		return null;
	}

	@Override
	public List<CommandFactory> getCommandsOfType(Class commandInstanceClass)
	{
		// Returns null rather than an empty list when asked for commands of a type.
		return null;
	}

	@Override
	public Command createCommand(String name, Map params, OrionUser user) throws CommandException
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see Invoker#invoke(com.zenrivio.orion.core.cmd.InvocationContext)
	 */
	@Override
	public Object invoke(InvocationContext ic) throws CommandException
	{
		return null;
	}

	@Override
	public boolean dependsOnPlugin(String pluginName, Command command, String dependencyName)
	{
		// Reports that no command depends on any plugin.
		return false;
	}

	@Override
	public AsyncCommandInfo invokeAsync(String name, Command command, OrionUser user) throws CommandException
	{
		return null;
	}

	@Override
	public AsyncCommandInfo invokeAsync(String name, Map params, OrionUser user) throws CommandException
	{
		return null;
	}
}
