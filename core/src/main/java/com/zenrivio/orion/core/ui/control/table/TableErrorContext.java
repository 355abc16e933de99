package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * When we get a datasource exception during the table engine resolution, we want to pass this contextual
 * information into the request so that we can inspect it during the page render so that 
 * the bug page that the action produces has useful information.
 */
public class TableErrorContext 
{

    /**
     * Key under which the context is stored as a user attribute; it is also interned and used as a
     * process-wide lock.
     */
    private static final String ERROR_CONTEXT = "orion.table.error.context";
    
    private Exception exception = null;   
    private ListDataSource datasource = null;
    
    //whenever we set this into a request we will tie it to the current user
    
    public static TableErrorContext get( HttpServletRequest request)
    {
    	//get Users attribute    	
    	synchronized(ERROR_CONTEXT.intern()) {    		
    		// Reading removes the attribute, so a stored context is returned once and later calls
    		// get null.
    		OrionUser user = UserUtil.getOrionUser(request);
	        TableErrorContext result = (TableErrorContext)user.getAttribute(ERROR_CONTEXT);
    		user.removeAttribute(ERROR_CONTEXT);	        
	        return result;
    	}
    }
    
    public static void set( TableErrorContext context, HttpServletRequest request)
    {
    	//set user attribute
    	synchronized (ERROR_CONTEXT.intern()) {
    		// Setting replaces any context not yet read for this user.
    		OrionUser user = UserUtil.getOrionUser(request);
    		user.setAttribute(ERROR_CONTEXT, context);
    	}
    }
    
    
    public Exception getException()
    {
        return exception;
    }
    
    public void setException( Exception exception )
    {
        this.exception = exception;
    }
    
    /**
     * @return the datasource
     */
    public ListDataSource getDatasource()
    {
        return datasource;
    }
    
    /**
     * @param datasource the datasource to set
     */
    public void setDatasource( ListDataSource datasource )
    {
        this.datasource = datasource;
    }
}
