package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.settings.ServerSetting;
import com.zenrivio.orion.core.ui.settings.UserSetting;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * This reads server settings and user settings from the spring xml.
 * 
 */
public class SpringSettingsRegistration implements BeanFactoryAware, InitializingBean, DisposableBean
{
    /**
     * Register the beans found in the spring xml.
     * 
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Both collaborators are required before any setting is registered.
        if (null == m_manager)
        {
            throw new MissingParameterException(
                    "No UI Manager set for SpringSettingsRegistration!");
        }
        if (null == m_factory)
        {
            throw new MissingParameterException("No bean factory set for SpringSettingsRegistration!");
        }
                    
        try
        {
            // look for beans of type ServerSetting and register them with the UI manager
            String[] serverSettingNames = m_factory.getBeanNamesForType(ServerSetting.class);
            // Names are looked up first so each bean's Spring id can become its setting id.
            for (String serverSettingName : serverSettingNames)
            {
                ServerSetting serverSetting = (ServerSetting) m_factory.getBean(serverSettingName);
                // A null bean is skipped rather than registered or tracked.
                if (serverSetting != null)
                {
                    // set the ID, register with the UI manager, and add it to the list of settings
                    // we registered. On destroy, these settings will be unregistered.
                    serverSetting.setId(serverSettingName);
                    // The id is set before registration, so the manager sees the bean's Spring
                    // name as its id.
                    m_manager.registerServerSetting(serverSetting);
                    // Tracked only after a successful register, so destroy and rollback unregister
                    // exactly those settings.
                    m_serverSettings.add(serverSetting);
                }
            }
            // look for beans of type UserSetting and register them with the UI manager
            String[] userSettingNames = m_factory.getBeanNamesForType(UserSetting.class);
            for (String userSettingName : userSettingNames)
            {
                UserSetting userSetting = (UserSetting) m_factory.getBean(userSettingName);
                if (userSetting != null)
                {
                    // set the ID, register with the UI manager, and add it to the list of settings
                    // we registered. On destroy, these settings will be unregistered.
                    userSetting.setId(userSettingName);
                    m_manager.registerUserSetting(userSetting);
                    m_userSettings.add(userSetting);
                }
            }
        }
        catch (Exception ex)
        {
            // unregister whatever we registered when there was an error
            try
            {
                // Undoes partial registration; a failure here is only logged, and the original
                // exception is rethrown.
                destroy();
            } 
            catch (Exception ex1) 
            {
                Logger.getLogger(getClass()).error("error unregistering settings beans", ex1);
            }
            throw ex;
        }
    }

    /**
     * Unregister the settings beans with the UI Manager.
     * 
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception
    {
        // Without a manager nothing can be unregistered, and the lists are kept as they are.
        if (null != m_manager)
        {
            for (ServerSetting setting : m_serverSettings)
            {
                m_manager.unregisterServerSetting(setting);
            }
            for (UserSetting setting : m_userSettings)
            {
                m_manager.unregisterUserSetting(setting);
            }
            m_serverSettings.clear();
            m_userSettings.clear();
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
        // A non-MultiParentBeanFactory factory is ignored, leaving the field null so
        // afterPropertiesSet fails.
        if (factory instanceof MultiParentBeanFactory)
        {
            m_factory = (MultiParentBeanFactory) factory;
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
    private UIManager             m_manager           = null;
    /** Bean factory. */
    private MultiParentBeanFactory           m_factory           = null;
    /** Server settings registered. */
    private List<ServerSetting>   m_serverSettings    = new LinkedList<ServerSetting>();
    /** User settings registered. */
    private List<UserSetting>     m_userSettings      = new LinkedList<UserSetting>();
}
