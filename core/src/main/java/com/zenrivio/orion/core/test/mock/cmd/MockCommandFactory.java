package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandFactoryImpl;

/**
 * Factory whose createImpl hands back the one supplied command instead of building new ones,
 * passing the name and the command's runtime class to the superclass.
 */
public class MockCommandFactory extends CommandFactoryImpl 
{
	private MockCommand command = null;
	
	public MockCommandFactory(String name, MockCommand command) throws CommandException
	{
		super(name, command.getClass());
		this.command = command;
	}

	@Override
	protected Object createImpl() throws Exception
	{
		if (command == null) 
		{
			return new MockCommand();
		}
		else 
		{
			return command;
		}		
	}
}
