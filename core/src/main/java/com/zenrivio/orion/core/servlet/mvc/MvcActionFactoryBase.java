package com.zenrivio.orion.core.servlet.mvc;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.util.OrionURI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * MvcActionFactory implementation which declared things common to the 
 * actual MVC Action framework.  Mostly this is declaring that actions
 * which can be "run" on the request object to be instantiated; the also
 * can be validated, authorized, and executed.  
 * 
 */
public abstract class MvcActionFactoryBase implements MvcActionFactory
{
    /**
     * Constructor
     * @param actionName the name of the action
     * @param actionClass the class for the action
     * @param validateMethodName the name of the method used to validate 
     * a request object
     * @param executeMethodName the name of the method used to execute 
     * an action
     * @param authorizeMethodName the name of the method to determine if the
     * current user is allowed to execute the action
     * @param permission the permission required to execute the action
     * @param checkSecurityToken flag indicating if Cross-Site Request Forgery
     * token should be validated
     * @throws NoSuchMethodException
     */
    public MvcActionFactoryBase(String actionName,
                                Class actionClass,
                                String validateMethodName, 
                                String executeMethodName,
                                String authorizeMethodName,
                                OrionURI permission, 
                                boolean checkSecurityToken)
            throws NoSuchMethodException
    {
        m_name = actionName;

        // Prepare execute method.
        if (executeMethodName == null || executeMethodName.length() == 0)
        {
            executeMethodName = MvcActionFactory.DEFAULT_EXECUTE_METHOD;
        }

        // The execute method must be public and take (HttpServletRequest, HttpServletResponse), or
        // construction fails with NoSuchMethodException.
        m_executeMethod = actionClass.getMethod(executeMethodName, 
                new Class[] { HttpServletRequest.class, HttpServletResponse.class });

        // Prepare validate method.
        if (validateMethodName != null)
        {
            m_validateMethod = actionClass.getMethod(validateMethodName, 
                    new Class[] { HttpServletRequest.class });
        }
        
        // Prepare authorize method
        if (authorizeMethodName != null)
        {
            m_authorizeMethod = actionClass.getMethod(authorizeMethodName,
                    new Class[] { HttpServletRequest.class });
        }

        m_permission = permission;
        m_checkSecurityToken = checkSecurityToken;
    }
    
    /**
     * @see com.zenrivio.orion.core.servlet.mvc.MvcActionFactory#executeAction(java.lang.Object, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public Response executeAction(
            Object action, HttpServletRequest request, HttpServletResponse response)
        throws Throwable
    {
        try
        {
            return (Response)m_executeMethod.invoke(action, request, response);
        }
        catch (InvocationTargetException e)
        {
            // The action's own exception is rethrown without the reflection wrapper, so callers
            // see the real failure.
            throw e.getCause();
        }
    }

    /**
     * @see com.zenrivio.orion.core.servlet.mvc.MvcActionFactory#getName()
     */
    @Override
    public String getName()
    {
        return m_name;
    }
    
    /**
     * @see com.zenrivio.orion.core.servlet.mvc.MvcActionFactory#validateAction(java.lang.Object, javax.servlet.http.HttpServletRequest)
     */
    @Override
    public void validateAction(Object action, HttpServletRequest request)
            throws Exception
    {
        if (m_validateMethod != null)
        {
            // Exceptions thrown by the validate method arrive still wrapped in
            // InvocationTargetException.
            m_validateMethod.invoke(action, new Object[] { request });
        }
    }
    
    /**
     * @see com.zenrivio.orion.core.servlet.mvc.MvcActionFactory#authorizeAction(java.lang.Object, javax.servlet.http.HttpServletRequest)
     */
    @Override
    public boolean authorizeAction(Object action, HttpServletRequest request) throws Exception
    {
        // get the user from the request
        OrionUser orionUser = UserUtil.getOrionUser(request);
        
        // Checks run in order: a user is required, then the declared permission, then the action's
        // own method; any one can deny access.
        if (orionUser == null)
        {
            return false;
        }
        else if (m_permission != null && !orionUser.isAllowed(m_permission))
        {
            return false;
        }

        // check user permissions
        else if (m_authorizeMethod != null)
        {
            // The authorize method must return boolean; a null result causes NullPointerException
            // on unboxing.
            Boolean isAuthorized = 
                (Boolean)m_authorizeMethod.invoke(action, new Object[] { request });
            
            // if it isn't authorized
            if (!isAuthorized)
            {
                return false;
            }
        }

        // return true if it makes it this far
        return true;
    }
    
    @Override
    public boolean checkSecurityToken(Object action,
            HttpServletRequest request)
    {
        if (m_checkSecurityToken)
        {
            // First validate whether the security token is valid
            // We store the security token in the session, and validate any action that modifies data
            // through a validation of the security token.
            // The query part will NOT modify any data.
            OrionUser orionUser = UserUtil.getOrionUser(request);
            // Without a logged-in user the token cannot be checked, so the request is rejected.
            if (orionUser != null)
            {
                return ServletUtil.checkSecurityToken(request);
            }
            else
            {
                return false;
            }
        }
        else
        {
            // Actions not flagged for checking always pass.
            return true;
        }
    }
    
    /**
     * Returns the validateMethod.
     * @return the validateMethod
     */
    public Method getValidateMethod()
    {
        return m_validateMethod;
    }

    /**
     * Returns the executeMethod.
     * @return the executeMethod
     */
    public Method getExecuteMethod()
    {
        return m_executeMethod;
    }

    /**
     * Returns the permission required to execute the action.
     * @return  the permission required to execute the action.
     */
    public OrionURI getPermission()
    {
        return m_permission;
    }

    /**
     * Returns the authorizeMethod that determines action security.
     * @return the authorizeMethod
     */
    public Method getAuthorizeMethod()
    {
        return m_authorizeMethod;
    }

    /**
     * Instance variables.
     */
    protected Method m_validateMethod = null;
    protected Method m_executeMethod = null;
    protected String m_name = "";
    protected OrionURI m_permission = null;
    protected Method m_authorizeMethod = null;
    protected boolean m_checkSecurityToken = false;
}
