package com.zenrivio.orion.core.plugin;

import javax.servlet.ServletContext;

/**
 * Called from WebappPlugin.reload with the plugin's servlet context.
 */
public interface WebappReloader {
    
    /**
     * Reloads the webapp belonging to the given servlet context.
     * @throws Exception  
     */
    public void reload(ServletContext context) throws Exception;
    

}
