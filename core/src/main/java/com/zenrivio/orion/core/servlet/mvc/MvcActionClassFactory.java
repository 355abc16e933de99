package com.zenrivio.orion.core.servlet.mvc;

import com.zenrivio.orion.core.util.OrionURI;

/**
 * Used to instantiate instances of a given class to handle actions
 * 
 */
public class MvcActionClassFactory extends MvcActionFactoryBase
{
    /**
     * Creates an action factory.
     * @param actionName the name of the action
     * @param actionClass class for the action
     * @param validateMethod the name of the method used to assert the 
     * validity of the parameters in the request object.
     * @param executeMethod the name of the method used to execute the action
     * @param authorizeMethod the name of the method used to authorize the action
     * @param permission
     * @param useSecurityToken whether the security token is checked
     * @throws NoSuchMethodException if the execute method cannot be found
     */
    public MvcActionClassFactory(
            String actionName,
            Class actionClass,
            String validateMethod,
            String executeMethod,
            String authorizeMethod,
            OrionURI permission, 
            boolean useSecurityToken)
                    throws NoSuchMethodException
    {
        super(actionName, actionClass, validateMethod, executeMethod, 
                authorizeMethod, permission, useSecurityToken);
        m_class = actionClass;
    }
    
    /**
     * @see com.zenrivio.orion.core.servlet.mvc.MvcActionFactory#createAction()
     */
    @Override
    public Object createAction() throws Exception
    {
        // A new instance per call, through the no-arg constructor, so no state is shared between
        // requests.
        return m_class.newInstance();
    }

    /**
     * The class to instantiate for actions.
     */
    private Class m_class = null;
}
