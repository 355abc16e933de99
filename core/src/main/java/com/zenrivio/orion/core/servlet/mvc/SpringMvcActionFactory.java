package com.zenrivio.orion.core.servlet.mvc;

import com.zenrivio.orion.core.util.OrionURI;

import org.springframework.beans.factory.BeanFactory;

/**
 * Factory implementation which instantiates actions
 * by looking up beans in a BeanFactory instance by
 * their given name.  
 * 
 */
public class SpringMvcActionFactory extends MvcActionFactoryBase
{
    /**
     * Constructor which prepares operations on the given action.
     * @param actionName the name of the action
     * @param actionClass the class for the action
     * @param factory a factory used to instantiate beans
     * @param beanName the name of a bean
     * @param validateMethodName the name of the method used to validate 
     * a request object
     * @param executeMethodName the name of the method used to execute 
     * an action
     * @param authorizeMethodName the name of the method to determine if the
     * current user is allowed to execute the action
     * @param permission the permission required to execute the action
     * @param checkSecurityToken flag indicating weither the security token is checked
     * @throws NoSuchMethodException
     */
    public SpringMvcActionFactory(String actionName,
            Class actionClass,
            BeanFactory factory, 
            String beanName,
            String validateMethodName, 
            String executeMethodName, 
            String authorizeMethodName, 
            OrionURI permission, 
            boolean checkSecurityToken)
                throws NoSuchMethodException
    {
        super(actionName, actionClass, validateMethodName, executeMethodName, 
                authorizeMethodName, permission, checkSecurityToken);
        m_factory = factory;
        m_beanName = beanName;
    }

    /**
     * @see com.zenrivio.orion.core.servlet.mvc.MvcActionFactory#createAction()
     */
    public Object createAction() throws Exception
    {
        // Whether the bean is new or shared depends on its scope in the factory.
        return m_factory.getBean(getBeanName());
    }

    /**
     * Returns the beanName.
     * @return the beanName
     */
    public String getBeanName()
    {
        return m_beanName;
    }

    /**
     * The BeanFactory instance to ask to instantiate actions.
     */
    private BeanFactory m_factory = null;

    /**
     * Name of the bean to look up in the bean factory.
     */
    private String m_beanName = "";
}
