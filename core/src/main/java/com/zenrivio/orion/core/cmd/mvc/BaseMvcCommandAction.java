package com.zenrivio.orion.core.cmd.mvc;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.cmd.AsyncCommandInfo;
import com.zenrivio.orion.core.cmd.InvocationContext;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Redirect;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * A base Action and other convenience methods that can be used for MvcCommandActions.
 * 
 */
public class BaseMvcCommandAction implements ContextInjectible, UserAware
{
	/**
	 * A String key representing where in the HttpServletRequest the result
	 * of a Command should be placed. 
	 */
    public static final String COMMAND_RESULT = "commandResult";
    /**
     * A String key representing where in the HttpServletRequest the exception
     * of a Command should be placed.
     */
    public static final String COMMAND_EXCEPTION  = "commandException";
	
    private OrionUser user = null;
    /**
     * Prefix that keeps async status entries apart from other user attributes. A uid "42" is
     * stored under "async_mvc_command:42".
     */
    private static final String ASYNC_MVC_COMMAND = "async_mvc_command:";
    
	@Override
	public OrionUser getUser()
	{
		return user;
	}
	@Override
	public void setUser(OrionUser user)
	{
		this.user = user;
	}
	
	/**
	 * Stores the async info on the user, keyed by its UID, so later status polls can find it.
	 */
	public void setStatus(AsyncCommandInfo asyncCommandInfo)
	{
		String attr = getUserAttributeName(asyncCommandInfo.getUID());
		this.getUser().setAttribute(attr, asyncCommandInfo);
	}
	
	public AsyncCommandInfo getStatus(String uid)
	{
		String attr = getUserAttributeName(uid);
		return (AsyncCommandInfo)this.getUser().getAttribute(attr);
	}
	
	public AsyncCommandInfo removeStatus(String uid)
	{
		String attr = getUserAttributeName(uid);
		// Returns the removed info, or whatever removeAttribute gives when nothing was stored.
		return (AsyncCommandInfo) this.getUser().removeAttribute(attr);
	}
    
	static String getUserAttributeName(String uid)
    {
    	return ASYNC_MVC_COMMAND + uid; 
    }
    
	/**
	 * Builds a status response for an asynchronously invoked MvcCommand.  Once the
	 * command has finished, its result is stored on the user and its status is removed.
	 */
    public Response asyncStatusResponse(HttpServletRequest request, AsyncCommandInfo asyncCommandInfo)
	{    					
		InvocationContext ctx = asyncCommandInfo.getInvocationContext();  
		MvcCommand command = (MvcCommand) ctx.getCommand();
		AsyncMvcCommandStatusDTO statusDTO = new AsyncMvcCommandStatusDTO();
		statusDTO.setUid(asyncCommandInfo.getUID());
		initDTOFromAsyncMvcCommand(statusDTO, command);
		
		// if the command has completed, return the response for it thru the status DTO
		if (asyncCommandInfo.isDone())
		{
			Object result = null;
            try
            {
                result = getFinishedResult(asyncCommandInfo);
                // Only a warning: a non-Redirect response is still sent back to the client.
                if (!(command.getResponse() instanceof Redirect))
                {
                    getLog().warn("responseURI for MvcCommand should be an instance of " +
                            "Redirect when invoked asynchronously: " +
                            ctx.getCommandName());
                }
                statusDTO.setResponse(command.getResponse());
			}
			catch (ExecutionException e)
			{
				// Stores the command's own failure as the result, so the exception reaches the
				// result attribute.
				result = e.getCause();
				statusDTO.setResponse(command.getResponseForException());
			}
			catch (InterruptedException e)
			{
				// Future.get() should not block once isDone() is true, so an interruption here is
				// treated as unexpected.
				throw new RuntimeException("InterruptedException expected to never " +
						"be thrown since command has finished", e);
			}
			finally
			{
				removeStatus(asyncCommandInfo.getUID());
				// Runs on every completed path, including failure, where the result is the cause
				// or null.
				setResult(result, command);
			}
		}
		else
		{
			// we are not done yet, return null as the responseURI so
			// that we know to keep polling
			statusDTO.setResponse(null);
		}
		return new BeanResponse(statusDTO);
	}
    
    private Object getFinishedResult(AsyncCommandInfo asyncCommandInfo) throws ExecutionException, InterruptedException
	{
		Object result = null;
		
		try
		{
			result = asyncCommandInfo.getFuture().get();
		}
		catch (CancellationException e)
		{
			// a cancelled command yields a null result
			getLog().debug("async mvc command with uid" +
					asyncCommandInfo.getUID() + " was cancelled.  " +
					"Returning null for result.", e);
		}
		
		return result;
	}
    
    private void initDTOFromAsyncMvcCommand(AsyncMvcCommandStatusDTO statusDTO, MvcCommand command)
	{
		// Plain MvcCommands leave the DTO at its defaults.
		if (!(command instanceof AsyncMvcCommand))
		{
			return;
		}
		
		AsyncMvcCommand asyncMvcCommand = (AsyncMvcCommand) command;
		AsyncMvcCommandStatus status = asyncMvcCommand.getStatus();
    	statusDTO.init(status);
	}
    
	/**
	 * @param result
	 *            The object to be set to the ResultAttribute of the
	 *            Action Command. May be null, for example if a
	 *            CommandException was thrown. Can be empty ("")
	 */
	private void setResult(Object result, MvcCommand command)
	{
		String resultAttr = command.getResultAttributeName();
		// When no result attribute is named, the result is dropped and not stored on the user.
		if (resultAttr != null)
		{
			getUser().setAttribute(resultAttr, result);                	
		}
	}
	
	private Logger getLog()
	{
		return Logger.getLogger(getClass());
	}
}
