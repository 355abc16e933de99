package com.zenrivio.orion.core.cmd.mvc;

import com.zenrivio.orion.core.cmd.AsyncCommandInfo;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.cmd.InvocationContext;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * Action class that invokes a CommandBean represented by CommandID.
 * Be very careful when configuring this MvcAction as it allows for own object-level
 * command navigation...
 * 
 */
public class InvokeMvcCommandAction extends BaseMvcCommandAction
	{
    private CommandInvoker m_invoker;

	private boolean async = false;
	private String commandId = null;
    private InvocationContext invocationContext = null;
    
	public void validate(HttpServletRequest request) throws ValidateException
    {
    	// Only commandId is validated, so an empty id is rejected even though the invoke methods
    	// fall back to the InvocationContext for one.
    	ValidateUtil.throwIfEmpty(getCommandId(), "command");
    }

	public Response execute(HttpServletRequest request,
			HttpServletResponse response)
		throws CommandException, InterruptedException
	{    	
    	Response responseObj;
		if (isAsync())
    	{
    		responseObj = invokeAsynchronous(request);    		
    	}
    	else
    	{
    		responseObj = invokeSynchronous(request);
    	}
		
		return responseObj;
	}

	/**
	 * Instantiates a Command object from the command id string.
	 */
    private Command createCommandFromId(HttpServletRequest request) throws CommandException
	{    	    	
    	// the request parameters are handed to the CommandInvoker as they are
    	Map params = new HashMap(5);
    	
    	Map rawMap = request.getParameterMap();
    	params.putAll(rawMap);
    	
    	// create commandbean object with param map
    	Command command = m_invoker.createCommand(commandId, params, this.getUser());
    	
        // Only MvcCommand implementations may be reached from an HTTP request, and any other
        // command id is refused here.
        if (!(command instanceof MvcCommand))
        {
        	// object-level function injection.  The MvcCommand implies that the
        	// Command object is an object-level function provider, which should
        	// not be availalbe to the end user's navigation.  
        	throw new RuntimeException("the Command [" + commandId +
        			"] cannot be invoked via HTTP requests");
        }
        
        return command;
	}
    
	private Response invokeSynchronous(HttpServletRequest request)
		throws CommandException
	{
		Object result=null;
		Command command = null;

		try
		{
			// With no command id, the preset InvocationContext is invoked and command stays null.
			if (StringUtils.isNotEmpty(commandId))
			{
				command = createCommandFromId(request);
		    	result = m_invoker.invoke(commandId, command, this.getUser());
			}
			else
			{
				result = m_invoker.invoke(getInvocationContext());
			}
	    	
	    	// if there is no result attribute, then we put it into 
	    	// the key COMMAND_RESULT
	    	String resultAttr = ((MvcCommand) command).getResultAttributeName();
	    	if (resultAttr == null)
	    	{
	    		resultAttr = BaseMvcCommandAction.COMMAND_RESULT;    		
	    	}
	    	request.setAttribute(resultAttr, result);
	    	
	    	return ((MvcCommand) command).getResponse();
		}
		catch(CommandException ce)
		{
			if (command == null)
			{
				throw ce;
			}
			// Reports the underlying cause if there is one, and otherwise the CommandException
			// itself.
			Throwable resultHolder = ce;
	    	String resultAttr = ((MvcCommand) command).getResultAttributeName();
	    	// Without a result attribute name, the exception goes under COMMAND_EXCEPTION, not
	    	// COMMAND_RESULT.
	    	if (resultAttr == null)
	    	{
	    		resultAttr = BaseMvcCommandAction.COMMAND_EXCEPTION;    		
	    	}
	    	if (resultHolder.getCause() != null)
	    	{
	    		resultHolder = resultHolder.getCause();
	    	}
	    	request.setAttribute(resultAttr,resultHolder);
	    	
	    	Response errorResponse = ((MvcCommand) command).getResponseForException();
	    	if (errorResponse != null)
	    	{
	    		return errorResponse;
	    	}
	    	
	    	// there is no error response, thus we rethrow the exception
	    	throw ce;
		}    		    		
    }
    
    private Response invokeAsynchronous(HttpServletRequest request)
    	throws CommandException, InterruptedException
    {
    	Command command = null;
    	AsyncCommandInfo asyncCommandInfo = null;
    	    	
    	if (StringUtils.isNotEmpty(commandId))
		{
    		command = createCommandFromId(request);
    		asyncCommandInfo = m_invoker.invokeAsync(commandId, command, this.getUser());
		}
		else
		{
			asyncCommandInfo = m_invoker.invokeAsync(getInvocationContext());
		}
		
		// The status is stored before the first status response so that later polls find it. If
		// the command has already finished, asyncStatusResponse removes it again straight away.
		setStatus(asyncCommandInfo);
		return asyncStatusResponse(request, asyncCommandInfo);
    	
    }
    
    public CommandInvoker getInvoker()
	{
		return m_invoker;
	}

	public void setInvoker(CommandInvoker invoker)
	{
		m_invoker = invoker;
	}

	public boolean isAsync()
	{
		return async;
	}

	public void setAsync(boolean async)
	{
		this.async = async;
	}
	
    public String getCommandId()
	{
		return commandId;
	}

	public void setCommandId(String commandID)
	{
		this.commandId = commandID;
	}
	
	public InvocationContext getInvocationContext()
	{
		return invocationContext;
	}

	public void setInvocationContext(InvocationContext invocationContext)
	{
		this.invocationContext = invocationContext;
	}
}
