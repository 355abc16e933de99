package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandFactory;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.cmd.ResultDisplayer;

import java.util.Locale;

/**
 * Command factory whose create yields null and whose other queries answer null or false.
 * Subclasses override only what they use.
 */
public class CommandFactoryAdapter implements CommandFactory
{
	@Override
	public Command create() throws CommandException
	{
		return null;
	}

	@Override
	public ResultDisplayer getResultDisplayer()
	{
		return null;
	}

	@Override
	public HelpDisplayer getHelpDisplayer()
	{
		return null;
	}

	@Override
	public String getName()
	{
		return null;
	}

	@Override
	public boolean isCommandInstanceOf(Class commandClass)
	{
		// Always false, so no command class ever counts as matching this factory.
		return false;
	}

	@Override
	public Class getCommandClass()
	{
		return null;
	}

	@Override
	public void setDefaultLocale(Locale locale)
	{
	}
}
