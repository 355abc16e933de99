/*
 * Registers every Section and Tab bean found in the bean factory with the UI manager when Spring
 * initializes this bean, and unregisters them when it is destroyed. Spring supplies the factory
 * and manager first, then calls afterPropertiesSet, which registers all sections before any tabs.
 * The lists m_sections and m_tabs record what the manager accepted, so both destroy and the
 * failure rollback undo exactly that.
 */
package com.zenrivio.orion.core.spring;

import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.Section;
import com.zenrivio.orion.core.ui.Tab;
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

/**
 * This reads sections and tabs from the spring xml.
 * 
 */
public class SpringSectionRegistration implements BeanFactoryAware, InitializingBean, DisposableBean
{
    /**
     * Log for this class.
     */
    private static final Logger log = Logger.getLogger(SpringSectionRegistration.class);

    /**
     * Register the beans found in the spring xml.
     * 
     * {@inheritDoc}
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        // Both dependencies are checked before anything is registered, so a missing one leaves
        // nothing to roll back.
        if (null == m_manager)
        {
            throw new MissingParameterException(
                    "No UI Manager set for SpringSectionRegistration!");
        }
        // m_factory is still null here if setBeanFactory got a factory that is not a
        // MultiParentBeanFactory.
        if (null == m_factory)
        {
            throw new MissingParameterException("No bean factory set for SpringSectionRegistration!");
        }
                    
        try
        {
            log.debug("registering a plugin's sections and tabs");

            Map<String, Section> sections = m_factory.getBeansOfType(Section.class);
            for (Section section : sections.values())
            {
                // Validation runs before registerSection, so an invalid section throws without
                // reaching the manager, and the catch below unregisters the sections already
                // added.
                section.validate();
                m_manager.registerSection(section);
                // A section is recorded only after registerSection returns, so destroy never
                // unregisters one the manager rejected.
                m_sections.add(section);
            }
            Map<String, Tab> tabs = m_factory.getBeansOfType(Tab.class);
            for (Tab tab : tabs.values())
            {
                tab.validate();
                m_manager.registerTab(tab);
                m_tabs.add(tab);
            }
        }
        catch (Exception ex)
        {
            // unregister whatever we registered when there was an error
            try
            {
                // Rollback failures are only logged, so the caller still receives the original
                // exception ex.
                destroy();
            } 
            catch (Exception ex1) 
            {
                Logger.getLogger(getClass()).error("error unregistering sections", ex1);
            }
            throw ex;
        }
    }

    /**
     * Unregister the sections and tabs with the UI Manager.
     * 
     * {@inheritDoc}
     */
    @Override
    public void destroy() throws Exception
    {
        log.debug("unregistering a plugin's tabs and sections");
        if (null != m_manager)
        {
            // Tabs are removed before sections, the reverse of registration order.
            for (Tab tab : m_tabs)
            {
                m_manager.unregisterTab(tab);
            }
            // With the lists cleared, a repeated destroy call finds nothing to unregister.
            m_tabs.clear();
            for (Section section : m_sections)
            {
                m_manager.unregisterSection(section);
            }
            m_sections.clear();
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
        // Any other factory type is ignored, which makes afterPropertiesSet throw
        // MissingParameterException.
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
    /** Sections registered. */
    private List<Section>         m_sections          = new ArrayList<Section>();
    /** Tabs registered. */
    private List<Tab>             m_tabs              = new ArrayList<Tab>();
}
