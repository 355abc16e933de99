/*
 * Starts the core webapp context and plugin manager, then posts the database form's "test" action
 * to ConfigureDatabaseServlet with a mock request and response, and returns the page text. The
 * right database and password succeed. An unknown database gives the server's own error,
 * HTML-escaped. A wrong password gives the generic failure text.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The database configuration page's connection test against the test database (installed with
 * the database password "unit").
 */
public class ConfigureDatabaseServletTest extends TestCase
{
   private CoreWebappContext m_context;

   @Override
   protected void setUp() throws Exception
   {
      m_context = new CoreWebappContext();
      m_context.start();
      OrionCore.getPluginManager().init();
   }

   @Override
   protected void tearDown() throws Exception
   {
      m_context.stop();
   }

   public void testConnectionTest() throws Exception
   {
      assertEquals("The connection test succeeded.", test("orion", "unit"));
      // The &quot; entities show that the server's message reaches the page HTML-escaped.
      assertTrue(test("nosuchdb", "unit").contains("Cannot open database &quot;nosuchdb&quot;"));
      assertTrue(test("orion", "wrong").contains("The connection test failed."));
   }

   private String test(String databaseName, String password) throws Exception
   {
      MockHttpServletRequest request = new MockHttpServletRequest("POST", "/core/config-auth");
      // Posts as the admin user from the user loader, which must exist in the test database.
      request.setUserPrincipal(OrionCore.getUserLoader().getByName("admin", true));
      request.addParameter("userAction", "test");
      // Server, port, login and TLS settings are fixed; only the database name and password vary
      // between the cases.
      request.addParameter("serverName", "localhost");
      request.addParameter("port", "1433");
      request.addParameter("databaseName", databaseName);
      request.addParameter("userName", "orion");
      request.addParameter("userPassword", password);
      request.addParameter("instance", "");
      request.addParameter("userDomain", "");
      request.addParameter("ssl", "off");
      MockHttpServletResponse response = new MockHttpServletResponse();
      new ConfigureDatabaseServlet().doPost(request, response);
      return response.getContentAsString();
   }
}
