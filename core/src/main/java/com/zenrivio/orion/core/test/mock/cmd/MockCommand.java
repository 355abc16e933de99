/*
 * Command whose outcome a test presets. invoke returns the stored result, or throws it when it is
 * an Exception, and authorize records the user it receives and grants access.
 */
package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;

import java.net.URISyntaxException;
import java.util.Locale;

public class MockCommand implements Command
{
	private Object result = null;
	private OrionUser userReceived = null;
	private String description = null;
	private String foo = null;
	private Object bar = null;
	
	public MockCommand()
	{
		
	}

	/**
	 * foo and bar are plain properties with no effect on invoke or authorize.
	 */
	public Object getBar() {
		return bar;
	}

	public void setBar(Object bar) {
		this.bar = bar;
	}

	public String getFoo() {
		return foo;
	}

	public void setFoo(String foo) {
		this.foo = foo;
	}

	public Object getResult()
	{
		return result;
	}

	public void setResult(Object result)
	{
		this.result = result;
	}

	public OrionUser getUserReceived()
	{
		return userReceived;
	}

	@Override
	public boolean authorize(OrionUser user) throws CommandException, URISyntaxException
	{
		userReceived = user;
		return true;
	}

	@Override
	public Object invoke() throws Exception
	{
		// For example, setResult(new IllegalStateException()) makes invoke throw that same
		// instance, while setResult("ok") makes it return "ok".
		if (getResult() instanceof Exception) 
		{
			throw (Exception) getResult();
		}
		return getResult();
	}
	
	public void setDescription(String d)
	{
		description = d;
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public String getDisplayName()
	{
		// Returns a null display name, unlike CommandAdapter, which reports the class name.
		return null;
	}

	@Override
	public void setLocale(Locale locale)
	{
	}
}
