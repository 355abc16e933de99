package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

/**
 * The /core webapp of ${catalina.base}/webapps/core, started and stopped by its own context
 * listener with the context parameters of its web.xml, as the server does. core.db connects when
 * the beans are made, so the database must be up.
 */
public class CoreWebappContext extends MockServletContext
{
   private final OrionCorePluginContextListener m_listener = new OrionCorePluginContextListener();

   public CoreWebappContext()
   {
      // A file: base resolved by FileSystemResourceLoader, so /WEB-INF/... maps onto the installed
      // webapp's files.
      super("file:" + OrionCore.getCatalinaBaseDir() + "/webapps/core", new FileSystemResourceLoader());
      // The same context parameters as the webapp's web.xml: the plugin bean file and the
      // comma-separated Spring files.
      addInitParameter(OrionPluginContextListener.PARAM_SPRING_PLUGIN, "/WEB-INF/beans.xml");
      addInitParameter(OrionPluginContextListener.PARAM_SPRING,
            "/WEB-INF/squidbeans.xml, /WEB-INF/commandbeans.xml, /WEB-INF/actionbeans.xml");
   }

   public OrionCorePluginContextListener getListener()
   {
      return m_listener;
   }

   public void start()
   {
      // The listener's own startup, called the way the server calls it on deploy.
      m_listener.contextInitialized(new ServletContextEvent(this));
   }

   public void stop()
   {
      m_listener.contextDestroyed(new ServletContextEvent(this));
   }
}
