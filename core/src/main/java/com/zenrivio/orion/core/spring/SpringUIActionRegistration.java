package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.UIActionGroupInfo;
import com.zenrivio.orion.core.ui.UIActionInfo;
import com.zenrivio.orion.core.ui.UIManager;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * This reads Actions that have been declared in Spring and registers them with
 * the UIManager.
 * 
 */
public class SpringUIActionRegistration implements BeanFactoryAware, InitializingBean, DisposableBean
{
    /**
     * Register the beans found in the spring xml.
     * 
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Both collaborators are required before anything is registered.
        if (null == m_manager)
        {
            throw new MissingParameterException(
                    "No UI Manager set for SpringActionRegistration!");
        }
        if (null == m_factory)
        {
            throw new MissingParameterException("No bean factory set for SpringActionRegistration!");
        }
                    
        try
        {
            // The zero-length array from the field serves as the type template for toArray, so the
            // result is a correctly typed array.
            m_actions = (UIActionInfo[]) m_factory.getBeansOfType(UIActionInfo.class).values().toArray(m_actions);
            // If a registration fails, the rollback still unregisters the whole array, including
            // entries after the failure that were never registered.
            for (UIActionInfo info : m_actions)
            {
                m_manager.registerUIActionInfo(info);
            }
            
            // Groups are registered after actions; if the actions fail, m_groups is still the
            // empty array, so the rollback touches no groups.
            m_groups  = (UIActionGroupInfo[]) m_factory.getBeansOfType(UIActionGroupInfo.class).values().toArray(m_groups);
            for (UIActionGroupInfo info: m_groups)
            {
                m_manager.registerUIActionGroupInfo(info);
            }
        }
        catch (Exception ex)
        {
            // unregister whatever we registered when there was an error
            try
            {
                destroy();
            } 
            catch (Exception ex1) 
            {
                Logger.getLogger(getClass()).error("error unregistering UI Actions", ex1);
            }
            throw ex;
        }
    }

    /**
     * Unregister the actions with the UI Manager.
     * 
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception
    {
        if (null != m_manager)
        {
            // The arrays are never cleared, so a second destroy unregisters the same entries
            // again.
            if (null != m_actions)
            {
                for (UIActionInfo info : m_actions)
                {
                    m_manager.unregisterUIActionInfo(info);
                }
            }
            if (null != m_groups)
            {
                for (UIActionGroupInfo info : m_groups)
                {
                    m_manager.unregisterUIActionGroupInfo(info);
                }
            }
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
        // Any other factory leaves the field null, and afterPropertiesSet then fails.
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
    private UIManager           m_manager       = null;
    /** Bean factory. */
    private ListableBeanFactory m_factory       = null;
    
    /** Array of actions registered. */
    private UIActionInfo[]      m_actions       = new UIActionInfo[0];
    
    /** Array of action groups registered. */
    private UIActionGroupInfo[] m_groups        = new UIActionGroupInfo[0];
}
