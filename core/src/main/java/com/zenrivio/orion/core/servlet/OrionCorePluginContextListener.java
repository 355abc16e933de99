package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.servlet.ServletContextEvent;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * The servlet context listener handles the initialization of Orion related resources
 * in the model* webapp's extensions.
 * 
 *
 */
public class OrionCorePluginContextListener extends OrionPluginContextListener {
	
	
	@Override
	protected MultiParentBeanFactory createSpringContainer(URL[] pSpringConfigs) throws IOException {
		
		// The parent returns null when no Spring config exists, so the placeholder step and the
		// global registration below run on a null factory.
		MultiParentBeanFactory bf =  super.createSpringContainer(pSpringConfigs);
		
		// autowire the spring configuration with
		// properties from the Orion.conf.dir and orion.home vars
		PropertyPlaceholderConfigurer ppc =
		                new PropertyPlaceholderConfigurer();

		Properties props = new Properties();
		props.put("orion.conf.dir", OrionCore.getConfigDir());
		props.put("orion.home", OrionCore.getOrionHome());
		ppc.setProperties(props);
		// Placeholders such as ${orion.home} in bean definitions are resolved before any bean is
		// created from this factory.
		ppc.postProcessBeanFactory(bf);
		
		// This factory becomes the process-wide core factory; it is cleared again in
		// contextDestroyed.
		OrionCore.setBeanFactory(bf);
		
		return bf;
		
		
	}
	
	
	
	@Override
	public void contextDestroyed(ServletContextEvent event) {    
	    super.contextDestroyed(event);
	    // Cleared after the parent's shutdown, so plugin unregistration still sees the core
	    // factory.
	    OrionCore.setBeanFactory(null);
	}
}
