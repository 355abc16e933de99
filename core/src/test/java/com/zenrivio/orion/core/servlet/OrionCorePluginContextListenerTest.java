package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionConfig;
import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.OrionCoreURL;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.language.LanguageRegistry;
import com.zenrivio.orion.core.plugin.Plugin;
import com.zenrivio.orion.core.plugin.WebappPlugin;
import com.zenrivio.orion.core.query.table.DefaultTableService;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.ui.error.HTTPErrorHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContextAttributeEvent;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;


/**
 * Starts the /core webapp's Spring wiring the way Tomcat does (web.xml context params, the core
 * listener, then PluginManager.init) from ${catalina.base}/webapps/core and
 * ${catalina.base}/conf/orion. core.db connects when created, so the database must be up.
 */
public class OrionCorePluginContextListenerTest extends TestCase
{
   private CoreWebappContext m_context;

   @Override
   protected void setUp() throws Exception
   {
      m_context = new CoreWebappContext();
      m_context.start();
   }

   @Override
   protected void tearDown() throws Exception
   {
      m_context.stop();
   }

   /**
    * The core plugin initializes; its commands reach the command invoker, its Language the
    * language registry; the services read conf/orion through the resolved placeholders.
    */
   public void testCorePluginInitializesAndRegistersItsBeans() throws Exception
   {
      MultiParentBeanFactory factory = OrionCore.getBeanFactory();
      // The listener stores the factory both as the context attribute beanFactory and in
      // OrionCore; the two must be the same object.
      assertSame(factory, m_context.getAttribute("beanFactory"));
      // The listener does not start the plugins; each test calls init itself.
      OrionCore.getPluginManager().init();
      Plugin core = OrionCore.getPluginManager().getPlugin("core");
      assertNull(core.initializationError());
      assertEquals(Plugin.State.STARTED, core.getState());

      CommandInvoker invoker = OrionCore.getCommandInvoker();
      assertTrue(invoker.getCommandNames().containsAll(Arrays.asList("core.help", "core.echo",
            "core.cancel", "core.status", "core.listPlugins", "core.reloadPlugin", "core.shutdownPlugin")));
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("param2", "x");
      // Echo returns the command name followed by its parameters as name=value.
      assertEquals("core.echo param2=x", invoker.invoke("core.echo", params));
      // The invoker's pool is sized from the configuration.
      assertEquals(OrionCore.getConfiguration().getCorePoolSize(), invoker.getExecutor().getCorePoolSize());

      LanguageRegistry languages = (LanguageRegistry) factory.getBean("core.languageRegistry");
      // English is the first registered language.
      assertEquals("en", languages.getLanguages().get(0).getId());
      // There is one table registry, shared by the squid manager and the table service.
      assertSame(OrionCore.getSquidManager().getTableRegistry(), factory.getBean("core.tableRegistry"));
      assertSame(factory.getBean("core.tableRegistry"),
            ((DefaultTableService) OrionCore.getTableService()).getTableSource());
   }

   /**
    * Once the plugin reports itself initialized, the listener builds the MVC action map from the
    * core action XML.
    */
   public void testMvcActionsLoadAfterPluginInit() throws Exception
   {
      OrionCore.getPluginManager().init();
      // Simulates the plugin setting WEBAPP_PLUGIN_INITIALIZED; the action map is expected only
      // after that.
      m_context.getListener().attributeAdded(new ServletContextAttributeEvent(m_context, WebappPlugin.WEBAPP_PLUGIN_INITIALIZED,
            Boolean.TRUE));
      Map<?, ?> actions = (Map<?, ?>) m_context.getAttribute(OrionPluginContextListener.ACTIONS_ATTR);
      assertNotNull(actions);
      for (String name : new String[] { "handleHttpError.do", "handleUncaughtThrowable.do", "handle404.do",
            "handleNotAuthorized.do", "showFriendlyErrorMessage.do", "showDialogMessage.do", "executeCommand.do" })
      {
         assertTrue(name, actions.containsKey(name));
      }
   }

   /**
    * An HTTP error goes to the page registered for its status code (404, not authorized); others
    * get the generic message.
    */
   public void testHttpErrorsGoToTheirRegisteredPages() throws Exception
   {
      OrionCore.getPluginManager().init();
      // 404 and 403 have registered pages under /core; 500 has none and falls back to the friendly
      // error URL.
      assertEquals("/core/handle404.do", httpError(404).toString());
      assertEquals("/core/handleNotAuthorized.do", httpError(403).toString());
      assertEquals(OrionCoreURL.FRIENDLY_ERROR.toString(), httpError(500).toString());
   }

   /** A pool size read with a trailing blank, as orion.properties may hold it, is the number. */
   public void testMaxPoolSizeWithTrailingBlank()
   {
      Map<Object, Object> properties = new HashMap<Object, Object>();
      properties.put("command.max.pool.size", "20 ");
      // Integer.parseInt("20 ") throws, so the blank must be removed before parsing to yield 20.
      assertEquals(20, new OrionConfig(properties).getMaxPoolSize());
   }

   private Forward httpError(int statusCode)
   {
      HTTPErrorHandler handler = (HTTPErrorHandler) OrionCore.getBeanFactory().getBean("core.action.httpError");
      // An empty user is enough for the handler.
      handler.setUser(new OrionUser());
      MockHttpServletRequest request = new MockHttpServletRequest();
      // The container's standard error status attribute, set as an Integer.
      request.setAttribute("javax.servlet.error.status_code", statusCode);
      return (Forward) handler.execute(request, new MockHttpServletResponse());
   }
}
