package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.plugin.PluginAware;

/**
 * Returns the same Command instance for every create() call.
 */
public class SingletonCommandFactory extends CommandFactoryAdapter implements PluginAware 
{	
	/**
	 * Factory bound to one name and one command that also reports an optional plugin id.
	 */
	private final String name;
	private final Command command;
	
	private String plugin;
	
	public SingletonCommandFactory(String name, Command command)
	{	
		// Leaves the plugin id null until setPlugin supplies one.
		this(name, command, null);
	}	
	
	public SingletonCommandFactory(String name, Command command, String pluginName)
	{	
		this.command = command;
		this.name = name;	
		this.plugin = pluginName;
	}	
		
	@Override
	public Command create() throws CommandException 
	{
		// No copy is made, so any state a test sets on the command is seen by every caller of
		// create.
		return command;
	}

	@Override
	public String getName() 
	{
		return name;
	}
	
	public void setPlugin(String pluginId)
	{
		this.plugin = pluginId;
	}
	
	@Override
	public String getPluginID()
	{
		// Returns the plugin id last set by the constructor or by setPlugin, which may be null.
		return this.plugin;
	}
}
