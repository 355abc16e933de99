package com.zenrivio.orion.core.cmd.mvc;

import com.zenrivio.orion.core.servlet.Response;

/**
 * A MvcCommand represents a Command that may be invoked via the CommandInvoker's
 * object-level function injection mechanism for the sole purpose of being invoked
 * by an HTTP Request.
 * <p>
 * MvcCommands are useful to consider when the definition of a transaction goes beyond
 * a single Java method invocation. MVC Commands allow separate object-level functions
 * to work together to provide a common action.
 * <p>
 * MvcCommand's have the optional ability to store their results within objects 
 * in the servlet context while making them available to view-scoped objects. Since
 * they are not necessarily an object-level function and do not have to be requested
 * via CommandNames, MvcCommands provide a layer of security. 
 * 
 */
public interface MvcCommand
{	
	public String getResultAttributeName();
	/**
	 * @return a Response or null indicating where the client should
	 * be sent after this Command has completed execution. 
	 */
	public Response getResponse();
	/**
	 * @return a Response or null indicating where a user should be sent to
	 * when some CommandException occurs.
	 */
	public Response getResponseForException();
}
