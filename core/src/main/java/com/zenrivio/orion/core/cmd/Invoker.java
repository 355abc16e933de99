package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.List;
import java.util.Map;

/**
 * The base interface of the Orion command invoker service.
 * 
 */
public interface Invoker 
{

    /**
     * Invoke a command synchronously.
     * @param cmdName  The name of the command to invoke
     * @param cmdInstance  The command implementation to be invoked.  If using this parameter, the user
     *         should not need to use <code>InvocationContext.setParameter()</code> to set command parameters
     *         to be used.
     * @param user   The invoking user
     * @return  The result of the command invocation
     * @throws CommandException    A failure of some kind occurred
     */
	public Object invoke(String cmdName, Command cmdInstance, OrionUser user) throws CommandException;
		
    /**
     * Invoke a command synchronously.
     * @param ctx The InvocationContext for the command invocation
     * @return  The result of the command invocation
     * @throws CommandException on any error
     */
	public Object invoke(InvocationContext ctx) throws CommandException; 
	
	/**
	 * Invoke a command synchronously.
	 * @param cmdName The name of the command to invoke
	 * @param params   A Map of parameter names and values
	 * @param user  The invoking user
	 * @return  The result of the command invocation
	 * @throws CommandException on any error
	 */
	public Object invoke(String cmdName, Map params, OrionUser user) throws CommandException;
	
	/**
	 * Invoke a command asynchronously.
	 * @param cmdName  The name of the command to invoke
	 * @param cmdInstance  The command implementation to be invoked.  If using this parameter, the user
     *         should not need to use <code>InvocationContext.setParameter()</code> to set command parameters
     *         to be used.
	 * @param user  The invoking user
	 * @return   An AsyncCommandInfo object that represents the status and info about the running command.
	 * @throws CommandException on any error
	 */
	public AsyncCommandInfo invokeAsync(String cmdName, Command cmdInstance, OrionUser user) throws CommandException;

	/**
	 * Invoke a command asynchronously.
	 * @param ctx The InvocationContext for the command invocation
	 * @return   An AsyncCommandInfo object that represents the status and info about the running command.
	 */
	public AsyncCommandInfo invokeAsync(InvocationContext ctx);

	/**
	 * Invoke a command asynchronously.
	 * @param cmdName The name of the command to invoke
	 * @param params   A Map of parameter names and values
	 * @param user  The invoking user
	 * @return   An AsyncCommandInfo object that represents the status and info about the running command.
	 * @throws CommandException on any error
	 */
 	public AsyncCommandInfo invokeAsync(String cmdName, Map params, OrionUser user) throws CommandException;

 	/**
 	 * Creates a new Command object for the caller to process and could be passed into the 3-arg 
 	 * <code>invoke</code> or <code>invokeAsync</code> methods. 
 	 * @param cmdName The name of the command
 	 * @param params   A Map of parameter names and values
 	 * @param user  The invoking user
 	 * @return  The new Command object
 	 * @throws CommandException on any error
 	 */
 	public Command createCommand(String cmdName, Map params, OrionUser user) throws CommandException;
 	
 	/**
 	 * Get the <code>CommandFactory</code> that was used to register a given command.
 	 * @param cmdName  The name (UID) of the command
 	 * @return   The CommandFactory for the command
 	 */
 	public CommandFactory getCommandFactory(String cmdName);

 	
 	/**
 	 * Get a list of all CommandFactory objects whose commands match a specific commandClass.
 	 * @param commandClass The kind of Commands being searched for
 	 * @return A List of <code>CommandFactory</code>
 	 */
 	public List<CommandFactory> getCommandsOfType(Class commandClass);
 	
 	/**
 	 * Identify whether remote invocation is allowed for the specified command.
 	 * @param cmdName The name of the command
 	 * @return true if remote invocation is allowed, false otherwise
 	 */
 	public boolean isRemoteInvocationAllowed(String cmdName);

 	/**
 	 * Reports whether the command, given by name and optionally by instance, relies on the named
 	 * plugin. The shown code gives no rule for a null instance, so callers should not assume one.
 	 */
 	public boolean dependsOnPlugin(String commandName, Command c, String pluginName);
}
