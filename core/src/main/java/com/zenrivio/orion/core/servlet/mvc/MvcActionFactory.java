package com.zenrivio.orion.core.servlet.mvc;

import com.zenrivio.orion.core.servlet.Response;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface which defines the operations necessary to create 
 * and exeute actions.
 * 
 */
public interface MvcActionFactory
{
    /**
     * The default name of the action method used within a scripted
     * action configuration.
     */
    public static final String DEFAULT_EXECUTE_METHOD = "execute";
    
    /**
     * @return the name of the action
     */
    public String getName();

    /**
     * Instantiates a new action.
     * @return a new action instance
     * @throws an unspecified exception, which could be InstantiationException
     * or InvocationTargetException for a class or isntance of a method, respectively;
     * or IllegalAccessException for a scripted action.
     */
    public Object createAction() throws Exception;
    
    /**
     * Validates a request object to make sure all of its parameters are
     * valid according to the context of an action.
     * @param action an instance of an action object
     * @param request the servlet request object
     * @throws an unspecified exception for failed validation
     */
    public void validateAction(Object action, HttpServletRequest request)
        throws Exception;

    /**
     * Executes an action.
     * @param action instance of an action object
     * @param request the servlet request object
     * @param response the servlet reponse object
     * @throws an unspecified exception to indicate some failure
     * @return the response
     */
    public Response executeAction(Object action, HttpServletRequest request, HttpServletResponse response)
      throws Throwable;

    /**
     * Authorizes an action.
     * @param action instance of an action object
     * @param request the servlet request object
     * @throws an unspecified exception to indicate some failure
     * @return true if the current user is authorized to execute the action
     * with the given request, false otherwise
     */
    public boolean authorizeAction(Object action, HttpServletRequest request)
    throws Exception;

    /**
     * Checks the security token on the request to verify that it is is valid
     * @param action
     * @param request
     * @return
     */
    public boolean checkSecurityToken(Object action, HttpServletRequest request) throws Exception;
}
