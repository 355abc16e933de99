package com.zenrivio.orion.core.server;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.plugin.WebappReloader;
import com.zenrivio.orion.core.servlet.WebappDeployer;

import javax.servlet.ServletContext;

/**
 * Reloads a plugin's webapp in Tomcat (the context's reload, through the running-server deployer):
 * its context stops, which unregisters the plugin, and starts again, which registers and starts a
 * new one.
 */
public class OrionWebappReloader implements WebappReloader
{
   /**
    * The context path names the webapp to the deployer; any failure propagates to the caller.
    */
   public void reload(ServletContext context) throws Exception
   {
      ((WebappDeployer) OrionCore.getCoreBeanFactory().getBean(WebappDeployer.BEAN_ID)).reload(context.getContextPath());
   }
}
