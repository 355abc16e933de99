/*
 * Builds this webapp's Spring container from XML paths named in context init parameters, resolves
 * a plugin from it, registers default beans and the plugin with OrionCore, and publishes the
 * plugin in context attributes. MVC actions are set up later: only when the context attribute
 * "webapp.plugin.initialized" is added with Boolean.TRUE does the listener map action names to
 * factories and publish that map under ACTIONS_ATTR. The bean factory, plugin and action map are
 * instance fields shared by these callbacks, so the trigger depends on the state that
 * contextInitialized leaves behind. An inner init task registers and unregisters the plugin's
 * event bindings with the core dispatch service.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.event.config.RegisteredEventBinding;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginClassloader;
import com.zenrivio.orion.core.plugin.PluginException;
import com.zenrivio.orion.core.plugin.PluginInitTask;
import com.zenrivio.orion.core.plugin.PluginUtil;
import com.zenrivio.orion.core.plugin.WebappPlugin;
import com.zenrivio.orion.core.server.OrionWebappReloader;
import com.zenrivio.orion.core.servlet.mvc.Action;
import com.zenrivio.orion.core.servlet.mvc.ActionSet;
import com.zenrivio.orion.core.servlet.mvc.MVCActionConfiguration;
import com.zenrivio.orion.core.servlet.mvc.MvcActionClassFactory;
import com.zenrivio.orion.core.servlet.mvc.MvcActionFactory;
import com.zenrivio.orion.core.servlet.mvc.SpringMvcActionFactory;
import com.zenrivio.orion.core.spring.DefaultRegistrationBeans;
import com.zenrivio.orion.core.spring.MVCActionConfig;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.util.bean.MfsBeanUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.core.io.UrlResource;
import org.springframework.web.context.support.ServletContextResourceLoader;

/**
 * The servlet context listener handles the initialization of Orion related resources
 * in the model* webapp's extensions.
 * 
 *
 */
public class OrionPluginContextListener 
	implements ServletContextListener, ServletContextAttributeListener {

    /**
     * Context attribute keys; PLUGIN_NAME_ATTR and PLUGIN_ATTR are written by registerPlugin and
     * set to null again by unregisterPlugin.
     */
    public static String PLUGIN_NAME_ATTR = "plugin.name";
    public static String PLUGIN_ATTR = "plugin";
    /**
     * Key for the published name-to-factory map; MvcActionRequestUtil.getActionFactory and
     * areMvcActionsInitialized read this same key.
     */
    public static String ACTIONS_ATTR = "orion.mvc.actions";

	/** Name of the spring bean factory xml init param */
	public static final String PARAM_SPRING = "bean-factory";
	/** Name of the spring plugin factory xml init param */
	public static final String PARAM_SPRING_PLUGIN = "plugin-factory";

	
    private static final Logger m_log =
        Logger.getLogger(OrionPluginContextListener.class);
	/**
	 * Stays null when no Spring XML is configured or no plugin resolves; registerPlugin and
	 * unregisterPlugin then skip their plugin steps.
	 */
	private Plugin m_plugin = null;
	/**
	 * Null when neither init parameter is set, in which case initMVCActionConfiguration registers
	 * no actions and the event task is never added.
	 */
	private MultiParentBeanFactory m_beanFactory = null;
	private ServletContext m_servletContext = null;
	/**
	 * Filled by registerActions and published as the context attribute by reference, so the
	 * context sees the same map; a later action with an existing name replaces the earlier
	 * factory.
	 */
	private Map<String, MvcActionFactory> m_actions =
	     new HashMap<String, MvcActionFactory>();
	
    /**
     * Constructors.
     */
	public OrionPluginContextListener() {}
	
	/**
	 * The servlet context must be stored first because getSpringConfigFiles and the resource
	 * loader in createSpringContainer read it.
	 */
	public void contextInitialized(ServletContextEvent event) {	
	    MfsBeanUtil.init();
	    setServletContext(event.getServletContext());
	    try {
	        // With no configured XML the file list is empty and the factory comes back null, which
	        // the later steps each tolerate.
	        m_beanFactory = createSpringContainer(getSpringConfigFiles());
	        // Published even when null; a null value acts as a removal under the servlet API.
	        getServletContext().setAttribute("beanFactory", m_beanFactory);
	        m_plugin = createPlugin(m_beanFactory);
	        // Without a plugin, default beans are registered under the id "plugin";
	        // registerDefaultBeans itself does nothing when the factory is null.
	        registerDefaultBeans(m_plugin == null ? 
	        		"plugin" : m_plugin.getName(), m_beanFactory);
            registerPlugin(m_plugin, m_beanFactory);
			m_log.info(OrionCore.getResource().formatString(
					"orion.extension.context.listener.startup", 
					OrionCore.getServerLocale(),
					getServletContext().getServletContextName()));
	    }catch (Exception e) {
	        // Any startup failure is logged and swallowed, so the webapp keeps deploying; the
	        // error is recorded on the plugin only if createPlugin had already returned one before
	        // the failure.
	        m_log.error(OrionCore.getResource().formatString(
	                "orion.extension.context.listener.exception", 
	                OrionCore.getServerLocale(),
	                getServletContext().getServletContextName(), e.getMessage()), e);
	        if (m_plugin != null) {
	            m_plugin.setInitializationError(e);
            }
	    }
	}

	
	
    /**
     * The context is taken again from the event, and the published map is removed before the field
     * is cleared, so the removal happens while the map is still referenced.
     */
    public void contextDestroyed(ServletContextEvent event) {
        setServletContext(event.getServletContext());
        getServletContext().removeAttribute(ACTIONS_ATTR);
        this.m_actions = null;
        unregisterPlugin();
        m_log.info(OrionCore.getResource().formatString(
                "orion.extension.context.listener.shutdown", 
                OrionCore.getServerLocale(),
                getServletContext().getServletContextName()));
    }

    public void attributeAdded(ServletContextAttributeEvent event) {
        m_log.debug("Added: " + event.getName() +  " in " + event.getServletContext().getServletContextName());
        // Only this attribute name with a TRUE value starts action setup; any other added
        // attribute is just logged.
        if (event.getName().equals("webapp.plugin.initialized") &&
                event.getValue().equals(Boolean.TRUE)) {
            try {
                // On failure the error is logged and the map is not published, so
                // areMvcActionsInitialized stays false.
                initMVCActionConfiguration();                
                getServletContext().setAttribute(ACTIONS_ATTR, this.m_actions);
            }catch (Exception e) {
                m_log.error("Initialization of MVC Actions failed! ", e);
            }
            // The trigger attribute is removed whether or not setup succeeded, which lets the same
            // attribute be added again later.
            getServletContext().removeAttribute("webapp.plugin.initialized");
        }
    }

    /**
     * Only logs; attributeAdded is the sole callback that reacts to attribute changes.
     */
    public void attributeRemoved(ServletContextAttributeEvent event) {
        m_log.debug("Removed: " + event.getName() +  " in " + event.getServletContext().getServletContextName());
    }
    
    public void attributeReplaced(ServletContextAttributeEvent event) {
        m_log.debug("Replaced: " + event.getName() +  " in " + event.getServletContext().getServletContextName());
    }

	
	/**
	 * Gets the URLs for the spring factory xml files.
	 * 
	 * @return The spring factory URLs, an empty array if there are none.
	 * 
	 * @throws IOException
	 *             If there was a problem reading the xml file.
	 */
    protected URL[] getSpringConfigFiles() throws IOException {
        // Determine the spring config to load.
        String pfConfig = getServletContext().getInitParameter(PARAM_SPRING_PLUGIN);
        String bfConfig = getServletContext().getInitParameter(PARAM_SPRING);
        // Both parameters missing yields an empty array, which createSpringContainer turns into a
        // null factory.
        if (bfConfig == null && pfConfig == null) {
            return new URL[0];
        }
        String[] springs = getBeanXmls(pfConfig, bfConfig);
        URL[] urls = new URL[springs.length];
        for (int i = 0; i < springs.length; i++) {
            // A path with no resource in the webapp gives a null entry, as
            // ServletContext.getResource returns null for it.
            urls[i] = getServletContext().getResource(springs[i]);
        }
        return urls;
    }
    
	/**
	 * Creates the spring bean factory for this webapp based on the spring xml
	 * file.
	 * 
	 * @param springConfigs
	 *            Located spring xml file.
	 * 
	 * @return The spring container.
	 * 
	 * @throws IOException
	 *             If there was a problem reading the spring xml file.
	 */
    protected MultiParentBeanFactory createSpringContainer(URL[] springConfigs) throws IOException {

        // No URLs means no container, and every caller treats the resulting null as "no plugin".
        if (springConfigs.length == 0) {
            return null;
        }
        // The first URL seeds the factory along with the thread's context classloader and a loader
        // bound to the servlet context; the rest are added in array order, which puts the
        // plugin-factory XML first.
        MultiParentBeanFactory bf =
            new MultiParentBeanFactory(
                    new UrlResource(springConfigs[0]),
                    Thread.currentThread().getContextClassLoader(),
                    new ServletContextResourceLoader(getServletContext()));
        for (int i = 1; i < springConfigs.length; i++) {
            bf.addResource(new UrlResource(springConfigs[i]));
        }
        return bf;
    }

	
    /**
     * Register default spring beans.
     * 
     * @param id the id of the package
     * @param parent MultiParentBeanFactory
     */
    protected void registerDefaultBeans(String id, MultiParentBeanFactory parent) {
        // Default beans need a container to be registered into.
        if (parent != null) {
            DefaultRegistrationBeans.register(id, parent);
        }
    }
    
	protected Plugin getPlugin() {
	    return m_plugin;
	}

	/**
	 * Creates the plugin based on the Spring bean factory if one exists.
	 * Defaults to a Plugin, and will be created from anywhere that a
	 * Plugin is referenced.
	 * 
	 * @param beanFactory
	 *            The loaded bean factory or null if there is none.
	 * 
	 */
    protected Plugin createPlugin(MultiParentBeanFactory beanFactory) {
        if (beanFactory == null) {
            return null;
        }
        // PluginUtil picks the plugin out of the factory; a null result leaves the webapp without
        // a plugin and without the event task.
        Plugin p = PluginUtil.resolvePlugin(beanFactory);
        if (p != null) {
            // Only WebappPlugin instances get the servlet context, the webapp classloader, this
            // factory and the reloader.
            if (p instanceof WebappPlugin) {
                ((WebappPlugin)p).setContext(getServletContext());
                ((WebappPlugin)p).setWebappClassloader(
                        Thread.currentThread().getContextClassLoader());
                ((WebappPlugin)p).setBeanFactory(beanFactory);
                // Called through a static method, so the reloader is not tied to this plugin
                // instance.
                WebappPlugin.setReloader(new OrionWebappReloader());
            }
            // Each resolved plugin, webapp or not, gets the event task, keyed by the plugin's name
            // as listener owner.
            p.addInitTask(new OrionEventListenersManagementTask(p.getName()));
        }
        return p;
    }

	/**
	 * Register the plugin.
	 * 
	 * @throws PluginException
	 *             If there was a problem registering the plugin with Core.
	 */
	protected void registerPlugin(Plugin plugin,
	        MultiParentBeanFactory beanFactory) throws PluginException {
	    // The plugin is registered with OrionCore before its name and object are published as
	    // context attributes.
	    if (plugin != null) {
	        OrionCore.registerPlugin(plugin);
	        getServletContext().setAttribute(PLUGIN_NAME_ATTR, plugin.getName());
	        getServletContext().setAttribute(PLUGIN_ATTR, plugin);
	    }
	}

	/**
	 * Get the bean factories that should be loaded for a webapp.
	 * 
	 * @param pf
	 *            The plugin factory name.
	 * @param bf
	 *            The bean factory name.
	 * 
	 * @return A list of bean xml file names (relative to the webapp).
	 */
	private static String[] getBeanXmls(String pf, String bf) {
		// Delim chars.
        String delim = ",; \t\n";

        List<String> beans = new ArrayList<String>();
        
        // The plugin-factory value is kept as a single path and never split.
        if (pf != null) {
            beans.add(pf);
        }
        if (bf != null) {
            // Splits on commas, semicolons, spaces, tabs and newlines and drops empty tokens; for
            // example plugin-factory "/WEB-INF/p.xml" with bean-factory "/WEB-INF/a.xml,
            // /WEB-INF/b.xml" gives three paths in that order.
            StringTokenizer tok = new StringTokenizer(bf, delim);
            while (tok.hasMoreTokens()) {
                String token = tok.nextToken().trim();
                if (token.length() > 0) {
                    beans.add(token);
                }
            }
        }
        return beans.toArray(new String[beans.size()]);
	}

    /**
     * The plugin is unregistered from OrionCore and a WebappPlugin loses its context; the
     * attributes are nulled even if no plugin was ever registered.
     */
    private void unregisterPlugin() {
        if (m_plugin != null) {
            OrionCore.unregisterPlugin(getPlugin());
            if (m_plugin instanceof WebappPlugin) {
                ((WebappPlugin)m_plugin).setContext(null);
            }
        }
        getServletContext().setAttribute(PLUGIN_NAME_ATTR, null);
        getServletContext().setAttribute(PLUGIN_ATTR, null);
    }

    private void initMVCActionConfiguration() throws Exception {
        m_log.info("Initializing all Orion MVC Actions for " + getServletContext().getServletContextName());
        
        // Every MVCActionConfig bean adds its actions to the same map, and all classes load
        // through the plugin's classloader, so the plugin must be a WebappPlugin for the cast to
        // hold.
        if(m_beanFactory != null){
            String [] beanIds = m_beanFactory.getBeanNamesForType(MVCActionConfig.class);
            if(beanIds.length > 0){
                for(String beanId : beanIds){
                    MVCActionConfig mvcConfigBean = (MVCActionConfig)m_beanFactory.getBean(beanId) ;
                    registerActions(mvcConfigBean.getMVCActions(), ((WebappPlugin)getPlugin()).getClassloader());
                }
            }
        }
        
    }
    
    /**
     * Ties event wiring to the plugin lifecycle: init registers each RegisteredEventBinding bean
     * with the core dispatch service, and shutdown unregisters them and then drops listeners owned
     * by the plugin id; both read the outer listener's bean factory.
     */
    private class OrionEventListenersManagementTask implements PluginInitTask {
        
        private final String m_pluginID;
        
        public OrionEventListenersManagementTask(String pluginID) {
            m_pluginID = pluginID;
        }
        
        public void init(Plugin p) {
            
            try {
                final Collection<RegisteredEventBinding> pluginsEvents = m_beanFactory
                         .getBeansOfType(RegisteredEventBinding.class).values();
                
                // Bindings are collected before the service is looked up; a BeansException from
                // either lookup is logged and plugin init continues.
                final OrionEventDispatchService events = getEventService();
                
                for (final RegisteredEventBinding pluginEvent : pluginsEvents) {
                    pluginEvent.register(events);
                }
            } catch (BeansException e) {
                m_log.error("Could not find the OrionEventDispatchService while shutting down a Plugin ( "
                        + m_pluginID
                        + " ). Please ensure that "
                        + m_pluginID + " depends on the core Plugin.");
            }
        }
        
        public void shutdown(Plugin p) {
            
            try {
            final OrionEventDispatchService events = getEventService();
                
            Collection<RegisteredEventBinding> pluginsEvents = 
                m_beanFactory.getBeansOfType(RegisteredEventBinding.class).values();
            
            for (RegisteredEventBinding pluginEvent : pluginsEvents) {
                pluginEvent.unregister(events);
            }
            
            // After the bindings are unregistered, the service is asked to drop listeners by
            // owner, keyed by the id given at construction.
            events.unregisterByListenerOwner(m_pluginID);
            
            if (m_log.isDebugEnabled()) {
                m_log.debug("Removed all event listeners registered by Plugin ( "
                    + m_pluginID
                    + " )");
            }
            } catch (BeansException e) {
                m_log.error("Could not find the OrionEventDispatchService while shutting down a Plugin ( "
                        + m_pluginID
                        + " ). Please ensure that "
                        + m_pluginID + " depends on the core Plugin.");
            }
        }
        
        private OrionEventDispatchService getEventService() {
            // The service is looked up by name and type on every call and never cached.
            return (OrionEventDispatchService) m_beanFactory.getBean(
                          "core.EventDispatchService",
                          OrionEventDispatchService.class, null);
        }
    }

    private void registerActions(MVCActionConfiguration actionsConfig,
            PluginClassloader cl) throws ClassNotFoundException,
            NoSuchMethodException {

        for (ActionSet actionSet : actionsConfig.getActionSets()) {
            // A bean id fixes every action in the set to that Spring bean, and the bean's type
            // comes from the factory.
            if (actionSet.getBeanId() != null) {
                // Get action class from the spring factory.
                Class<?> actionClass = m_beanFactory.getType(actionSet
                        .getBeanId());
                // An unknown bean id aborts the whole registration; entries already put stay in
                // the field, but attributeAdded then skips publishing.
                if (actionClass == null) {
                    throw new IllegalArgumentException(
                            "MVC action referenced invalid bean ID:"
                                    + actionSet.getBeanId());
                }
                for (Action action : actionSet.getActions()) {
                    // Load through the spring bean factory.
                    m_log.debug("Loading via spring factory: "
                            + action.getName() + " in "
                            + getServletContext().getServletContextName());
                    MvcActionFactory af = new SpringMvcActionFactory(action
                            .getName(), actionClass, m_beanFactory, actionSet
                            .getBeanId(), action.getValidateMethod(), action
                            .getExecuteMethod(), action.getAuthMethod(), action.getPermission(), action.isCheckSecurityToken());
                    m_actions.put(af.getName(), af);
                }
                // Skips the class-name path, which applies only to sets without a bean id.
                continue;
            }

            // A set with neither a bean id nor a class name is rejected.
            if (actionSet.getClassName() == null) {
                throw new IllegalArgumentException(
                        "No class name or bean id specified for MVC action set in "
                                + getServletContext().getServletContextName());
            }

            // Put the actions into the global list.

            // See what kind of action factory we will create.
            Class<?> actionClass = cl.load(actionSet.getClassName(), true);
            for (Action action : actionSet.getActions()) {
                MvcActionFactory af = null;

                // Lookup order: beans of the class in this factory, taking the first name, then
                // beans including parent factories, taking the first key, and otherwise a plain
                // class factory.
                if (m_beanFactory != null) {
                    String[] names = m_beanFactory
                            .getBeanNamesForType(actionClass);
                    if (names.length > 0) {
                        m_log.debug("Loading via spring factory: "
                                + action.getName() + " in "
                                + getServletContext().getServletContextName());
                        af =
                            new SpringMvcActionFactory(
                                    action.getName(),
                                    actionClass,
                                    m_beanFactory,
                                    names[0],
                                    action.getValidateMethod(),
                                    action.getExecuteMethod(),
                                    action.getAuthMethod(), action.getPermission(), action.isCheckSecurityToken());
                    }
                    // if we couldn't find a bean by type, look in the
                    // parent factories as well.
                    if (af == null) {
                        Map<?,?> beans = 
                            m_beanFactory.getBeansOfTypeIncludingParents(
                                    actionClass);
                        if (beans != null && beans.size() > 0) {
                            // Which bean counts as first depends on the iteration order of the
                            // returned map.
                            String id = (String) beans.keySet().toArray()[0];
                            af =
                                new SpringMvcActionFactory(
                                        action.getName(),
                                        actionClass,
                                        m_beanFactory,
                                        id,
                                        action.getValidateMethod(),
                                        action.getExecuteMethod(),
                                        action.getAuthMethod(), action.getPermission(), action.isCheckSecurityToken());
                        }
                    }
                }
                // Reached when neither lookup found a bean; the resulting factory holds no bean
                // factory.
                if (af == null) {
                    // pure basic behavior.
                    m_log.debug("Not loading via spring factory: "
                            + action.getName() + " in "
                            + getServletContext().getServletContextName());
                    af =
                        new MvcActionClassFactory(
                                action.getName(),
                                actionClass,
                                action.getValidateMethod(),
                                action.getExecuteMethod(),
                                action.getAuthMethod(), action.getPermission(), action.isCheckSecurityToken());
                }
                // Keyed by the factory's name, so duplicates across sets or configs overwrite and
                // the last one wins.
                m_actions.put(af.getName(), af);
            }
        }
    }

    /**
     * @return the servletContext
     */
    public ServletContext getServletContext() {
        return m_servletContext;
    }

    /**
     * @param pServletContext the servletContext to set
     */
    public void setServletContext(ServletContext pServletContext) {
        // Both lifecycle callbacks reset this from their event before using it.
        m_servletContext = pServletContext;
    }
    
}
