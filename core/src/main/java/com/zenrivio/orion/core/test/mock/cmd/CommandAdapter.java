/*
 * Base command that permits any user, invokes to null and has no description, so tests subclass it
 * and override only what they check.
 */
package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Command;

import java.util.Locale;

public class CommandAdapter implements Command
{

	/* (non-Javadoc)
	 * @see Command#authorize(com.zenrivio.orion.core.auth.OrionUser)
	 */
	@Override
	public boolean authorize(OrionUser user)
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see Command#invoke()
	 */
	@Override
	public Object invoke() throws Exception
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see Command#getDescription()
	 */
	@Override
	public String getDescription()
	{
		return null;
	}

	@Override
	public String getDisplayName()
	{
		// Uses the runtime class, so a subclass reports its own fully qualified class name.
		return this.getClass().getName();
	}

	@Override
	public void setLocale(Locale locale)
	{
	}
}
