package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceFactory;
import com.zenrivio.orion.core.ui.MissingParameterException;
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
 * This reads data source factories and data sources from the spring xml.
 * 
 */
public class SpringDataSourceRegistration implements BeanFactoryAware, InitializingBean, DisposableBean
{
    /**
     * Register the beans found in the spring xml.
     * 
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Spring calls this after injection; both collaborators must be present before anything is
        // registered, so a missing one fails the context without partial registration.
        if (null == m_manager)
        {
            throw new MissingParameterException(
                    "No UI Manager set for SpringDataSourceRegistration!");
        }
        if (null == m_factory)
        {
            throw new MissingParameterException("No bean factory set for SpringDataSourceRegistration!");
        }
                    
        try
        {
            // look for beans of type DataSourceFactory and register them with the UI manager
            Map<String, DataSourceFactory> dsFactories = m_factory.getBeansOfType(
                    DataSourceFactory.class);
            // Factory beans are registered under their own getName(), which need not match the
            // Spring bean id.
            for (DataSourceFactory dsFactory : dsFactories.values())
            {
                m_manager.registerDataSourceInfo(dsFactory);
                // Names are recorded only after registration succeeds, so a rollback unregisters
                // exactly what was registered.
                m_dataSourceNames.add(dsFactory.getName());
            }
            // look for beans of type DataSource and register them with the UI manager
            Map<String, DataSource> dataSources = m_factory.getBeansOfType(DataSource.class);
            // Each plain DataSource bean is wrapped in a SpringDataSourceFactory keyed by its
            // Spring bean id, so the UI manager sees one factory type for both kinds of bean.
            for (Map.Entry<String, DataSource> dsEntry : dataSources.entrySet())
            {
                String dsName = dsEntry.getKey();
                SpringDataSourceFactory dsFactory = new SpringDataSourceFactory();
                dsFactory.setName(dsName);
                dsFactory.setBeanFactory(m_factory);
                dsFactory.setDataSource(dsName);
                m_manager.registerDataSourceInfo(dsFactory);
                m_dataSourceNames.add(dsName);
            }
        }
        catch (Exception ex)
        {
            // unregister whatever we registered when there was an error
            try
            {
                // Rolls back the registrations made before the failure; a rollback error is only
                // logged so the original exception still reaches Spring.
                destroy();
            } 
            catch (Exception ex1) 
            {
                Logger.getLogger(getClass()).error("error unregistring datasources", ex1);
            }
            throw ex;
        }
    }

    /**
     * Unregister the data sources with the UI Manager.
     * 
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception
    {
        // The name list is cleared even without a manager, so a later destroy never unregisters
        // stale names.
        if (null != m_manager)
        {
            for (String name : m_dataSourceNames)
            {
                m_manager.unregisterDataSourceInfo(name);
            }
            m_dataSourceNames.clear();
        }
        m_dataSourceNames.clear();
    }

    /**
     * Set the bean factory container.
     * 
     * {@inheritDoc}
     */
    @Override
    public void setBeanFactory(BeanFactory factory) throws BeansException
    {
        // Any other factory type leaves the field null, which afterPropertiesSet then reports as a
        // missing bean factory.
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
    /** List of data source names. */
    private List<String>        m_dataSourceNames  = new ArrayList<String>();
}
