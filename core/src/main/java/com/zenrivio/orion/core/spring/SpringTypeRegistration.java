package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.UIManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * This reads registered types from the spring xml.
 * 
 */
public class SpringTypeRegistration implements BeanFactoryAware, InitializingBean, DisposableBean
{
    /**
     * Register the beans found in the spring xml.
     * 
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Both collaborators must be set before the lookup below is run.
        if (null == m_manager)
        {
            throw new MissingParameterException(
                    "No UI Manager set for SpringTypeRegistration!");
        }
        if (null == m_factory)
        {
            throw new MissingParameterException("No bean factory set for SpringTypeRegistration!");
        }
                    
        // The lookup happens outside the try block, so a lookup failure has nothing to roll back
        // and propagates directly.
        Map<String, RegisteredType> types = m_factory.getBeansOfType(RegisteredType.class);
        try
        {
            // look for beans of type RegisteredType and register them with the UI manager
            for (RegisteredType type : types.values())
            {
                m_manager.registerRegisteredType(type);
                // UIDs are stored instead of the beans because unregistration is done by UID.
                m_registeredTypeUID.add(type.getUID());
            }
        }
        catch (Exception ex)
        {
            // unregister whatever we registered when there was an error
            try
            {
                // Rollback errors are logged and the original exception is rethrown.
                destroy();
            } 
            catch (Exception ex1) 
            {
                Logger.getLogger(getClass()).error("error unregistering registered types", ex1);
            }
            throw ex;
        }
    }

    /**
     * Unregister the registered types with the UI Manager.
     * 
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception
    {
        // The UID list is cleared only when a manager exists, so without one the UIDs stay
        // recorded.
        if (null != m_manager)
        {
            for (String uid : m_registeredTypeUID)
            {
                m_manager.unregisterRegisteredType(uid);
            }
            // remove all the UIDs since we have unregistered all the types.
            m_registeredTypeUID.clear();            
        }
    }

    /**
     * Set the bean factory container.
     * 
     * {@inheritDoc}
     */
    @Override
    public void setBeanFactory(BeanFactory factory) throws BeansException
    {
        if (factory instanceof ListableBeanFactory)
        {
            m_factory  = (ListableBeanFactory) factory;
        }
    }
    
    /**
     * Set the UI Manager.
     * 
     * @param manager The UI Manager.
     */
    public void setUIManager(UIManager manager)
    {
        m_manager = manager;
    }
    
    /** UI Manager. */
    private UIManager           m_manager          = null;
    /** Bean factory. */
    private ListableBeanFactory m_factory          = null;
    /** List of registered type unique IDs. */
    private List<String>        m_registeredTypeUID  = new ArrayList<String>();
}
