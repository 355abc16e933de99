package com.zenrivio.orion.core.cmd;

import com.zenrivio.orion.core.LocalizedContext;
import com.zenrivio.orion.core.auth.OrionUser;

/*
 *
 * The Invocation Context provides the additional context to further 
 * qualify the URI command structure
 *
 *
 *
 */
public interface InvocationContext extends LocalizedContext {

	public Command getCommand(); 
	
	public OrionUser getUser();
	
	/**
	 * When true, commands that refuse remote invocation are rejected before they run, and the
	 * failure is audited.
	 */
	public boolean isRemoteInvocation();

	/**
	 * Get the command's name
	 * 
	 * @return the command's name
	 */
	public String getCommandName();

	/**
	 * Get the result displayer for the command
	 * 
	 * @return the {@link ResultDisplayer} for the command
	 */
	public ResultDisplayer getResultDisplayer();

}
