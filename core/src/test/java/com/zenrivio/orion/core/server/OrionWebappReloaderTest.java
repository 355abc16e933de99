/*
 * Starts the core webapp context and deploys, under /px in an embedded Tomcat, a minimal plugin
 * webapp written into a temp directory. Its web.xml points the plugin listener at a beans.xml that
 * defines a DefaultPlugin "px" requiring "core". The test shuts px down, reads its listing through
 * the core.listPlugins command, reloads it, and checks that a new started Plugin object replaces
 * it and that an unknown name is refused. The finally block stops Tomcat, then the core context,
 * then deletes the directory.
 */
package com.zenrivio.orion.core.server;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.PluginException;
import com.zenrivio.orion.core.plugin.PluginManager;
import com.zenrivio.orion.core.plugin.cmd.PluginInfo;
import com.zenrivio.orion.core.servlet.CoreWebappContext;
import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;

import junit.framework.TestCase;

import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.core.StandardServer;
import org.apache.catalina.startup.Embedded;

/**
 * A plugin webapp in an embedded Tomcat, next to the /core webapp's wiring: once shut down, the
 * plugin is listed as stopped, and the plugin manager reloads its webapp, which starts a new one.
 */
public class OrionWebappReloaderTest extends TestCase
{
   public void testReloadThroughThePluginManager() throws Exception
   {
      CoreWebappContext core = new CoreWebappContext();
      core.start();
      // The temp directory is the webapp's docBase; its parent serves as the host's appBase.
      File dir = FileUtil.createTempDir("reload", new File(System.getProperty("java.io.tmpdir")));
      Embedded tomcat = new Embedded();
      try
      {
         PluginManager manager = OrionCore.getPluginManager();
         manager.init();
         FileUtil.writeFile(new File(dir, "WEB-INF/web.xml"), "<web-app version=\"2.5\"><context-param>"
               + "<param-name>plugin-factory</param-name><param-value>/WEB-INF/beans.xml</param-value></context-param>"
               + "<listener><listener-class>com.zenrivio.orion.core.servlet.OrionPluginContextListener</listener-class>"
               + "</listener></web-app>");
         FileUtil.writeFile(new File(dir, "WEB-INF/beans.xml"), "<!DOCTYPE beans PUBLIC \"-//SPRING//DTD BEAN 2.0//EN\" "
               + "\"http://www.springframework.org/dtd/spring-beans-2.0.dtd\"><beans>"
               + "<bean id=\"px\" class=\"com.zenrivio.orion.core.plugin.DefaultPlugin\"><property name=\"name\" value=\"px\"/>"
               + "<property name=\"requires\" value=\"core\"/></bean></beans>");
         // Naming is turned off, so Tomcat sets up no JNDI context for the webapp.
         tomcat.setUseNaming(false);
         Engine engine = tomcat.createEngine();
         engine.setDefaultHost("localhost");
         Host host = tomcat.createHost("localhost", dir.getParent());
         host.addChild(tomcat.createContext("/px", dir.getPath()));
         engine.addChild(host);
         tomcat.addEngine(engine);
         new StandardServer().addService(tomcat);
         tomcat.start();
         // Once start returns, px is already STARTED, so the check needs no waiting.
         assertEquals(Plugin.State.STARTED, manager.getPlugin("px").getState());

         manager.shutdownPlugin("px");
         Plugin stopped = manager.getPlugin("px");
         // Index 1 assumes the listing holds core first and px second.
         PluginInfo px = ((PluginInfo[]) ((Command) OrionCore.getCoreBeanFactory().getBean("core.listPlugins")).invoke())[1];
         // The trailing space in the expected text means the init error message is an empty
         // string, not null.
         assertEquals("px Stopped ", px.getName() + " " + px.getStateAsString() + " " + px.getInitErrorMessage());
         manager.reload("px");
         // Reloading replaces the Plugin object rather than restarting the stopped one.
         assertNotSame(stopped, manager.getPlugin("px"));
         assertEquals(Plugin.State.STARTED, manager.getPlugin("px").getState());

         try
         {
            manager.reload("nosuch");
            fail("reloaded an unknown plugin");
         }
         catch (PluginException e)
         {
            // The message has no space after the colon.
            assertEquals("Invalid plugin name:nosuch", e.getMessage());
         }
      }
      finally
      {
         tomcat.stop();
         core.stop();
         FileUtil.delete(dir);
      }
   }
}
