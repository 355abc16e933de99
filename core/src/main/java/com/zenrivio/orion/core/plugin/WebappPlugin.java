/*
 * Links a web application plugin's classloader and Spring bean factory to those of the webapp
 * plugins it depends on, and runs that factory's lifecycle. The plugin manager calls
 * dependenciesInitialized before init, so the loader and factory setters must run first for any
 * links to be made. init loads beans and then marks the servlet context, and shutdown unwinds the
 * links and destroys singletons.
 */
package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.ext.ExtensionInstaller;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;

/**
 * Abstract web application plugin, intended to be extended to create
 * plugin-specific functionality.
 * 
 */
public abstract class WebappPlugin extends PluginImpl {

  
    public static final String WEBAPP_PLUGIN_INITIALIZED = "webapp.plugin.initialized";
    
	// loops over plugins and adds the classloaders and bean factories of
	// webapp plugins as dependencies
	@Override
	public void dependenciesInitialized(Plugin[] dependencies) throws Exception {

		// Only set when setWebappClassloader received a PluginClassloader; otherwise no
		// class-loading links are made.
		if (m_classLoader != null) {

			// we want to add WebApp dependencies to classloader, so
			// loop over WebApp plugins looking for webapp classloaders

			WebappPlugin curr;
			for (int i = 0; i < dependencies.length; i++) {
				// Dependencies that are not webapp plugins, including null entries, are skipped
				// because instanceof is false for them.
				if (dependencies[i] instanceof WebappPlugin) {
					curr = (WebappPlugin) dependencies[i];
					if (curr.getClassloader() != null) {
						m_classLoader.addDependency(curr.getClassloader());
					}
				}
			}
		}

		if (m_beanFactory != null) {
			
			// same with bean factories
			
			WebappPlugin curr;
			// Parent factories are added in the order of the dependencies array, which follows
			// getDependencies.
			for (int i = 0; i < dependencies.length; i++) {
				if (dependencies[i] instanceof WebappPlugin) {
					curr = (WebappPlugin) dependencies[i];
					if (curr.getBeanFactory() != null) {
						m_beanFactory.addParentFactory(curr.getBeanFactory());
					}
				}
			}
		}
	}

	// removes dependencies from the classloader that were added with
	// dependenciesInitialized
	@Override
	public void dependenciesShutdown() {
		// Parent bean factories are not removed here; shutdown clears them.
		if (m_classLoader != null) {
			m_classLoader.removeDependencies();
		}
	}

	@Override
	public void init() throws Throwable{
	  // Runs before bean loading, so the extension name is set even when the factory fails.
	  findExtension();
	  
		if( m_beanFactory != null ) {
	
			try {
				m_beanFactory.loadAdditionalResources();			
				m_beanFactory.preInstantiateSingletons();
			} catch ( Throwable t ) {
				// The factory is disabled with the cause before rethrowing; the manager then shuts
				// the plugin down and records the error.
				m_beanFactory.disable(t);
				throw t;
			}
		}

		super.init();
		
		// Signals that this webapp plugin has finished initializing its beans.
		getContext().setAttribute(WEBAPP_PLUGIN_INITIALIZED, Boolean.TRUE);			
	}

	  private void findExtension(){
	    try {
	      ExtensionInstaller ei = (ExtensionInstaller)OrionCore.getCoreBeanFactory().getBean("core.extensionInstaller");
	      String ext = ei.getExtensionForFile(m_context.getRealPath(""));
	      // A blank result falls back to core, and any exception in the lookup leaves an empty
	      // name.
	      if (StringUtils.isBlank(ext)) {
	          ext = "core";
	      }
	      setExtensionName(ext);
	    } catch(Exception e){
	      setExtensionName("");
	    }
	  }
	  
	@Override
	public void setInitializationError(Throwable ex) {
	  super.setInitializationError(ex);
      // Fills the name when init never ran, for example when a missing dependency makes the
      // manager record an error without calling init.
      if (getExtensionName() == null || getExtensionName().length() == 0) {
          findExtension();
      }
	}

	@Override
	public void shutdown() {
		super.shutdown();

		if( m_beanFactory != null ) {
			m_beanFactory.disable(null);
			m_beanFactory.clearParentFactories();
			m_beanFactory.destroySingletons();
		}
	}

	@Override
	  public void reload() throws Exception {
	      // The reloader is static and shared by every instance; without it or a context, reload
	      // does nothing.
	      if (m_reloader != null && m_context != null) {
	          m_reloader.reload(m_context);
	      }
	  }
	
	public com.zenrivio.orion.core.plugin.PluginClassloader getClassloader() {
		return m_classLoader;
	}

	public void setWebappClassloader(ClassLoader loader) {
		if (loader instanceof PluginClassloader) {
			m_classLoader = (PluginClassloader) loader;
			// Name and shared packages are copied at this point, so a later setSharedPackages does
			// not reach this loader.
			m_classLoader.setName(getName());
			m_classLoader.setSharedPackages(m_sharedPackages);
		}
	}

	public javax.servlet.ServletContext getContext() {
		return m_context;
	}

	public void setContext(javax.servlet.ServletContext context) {
		m_context = context;
	}

	public String[] getSharedPackages() {
		return m_sharedPackages;
	}

	public void setSharedPackages(String[] sharedPackages) {
		m_sharedPackages = sharedPackages;
	}

	public com.zenrivio.orion.core.spring.MultiParentBeanFactory getBeanFactory() {
		return m_beanFactory;
	}

	public void setBeanFactory(
			com.zenrivio.orion.core.spring.MultiParentBeanFactory beanFactory) {
		m_beanFactory = beanFactory;
	}

	private javax.servlet.ServletContext m_context = null;
	private PluginClassloader m_classLoader = null;
	private com.zenrivio.orion.core.spring.MultiParentBeanFactory m_beanFactory = null;
	private String[] m_sharedPackages = new String[] {};

    private static WebappReloader m_reloader = null;
    
    public static void setReloader(WebappReloader reloader) {
        m_reloader = reloader;
    }
    
}
