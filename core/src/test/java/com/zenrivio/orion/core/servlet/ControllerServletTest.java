/*
 * Loads core-actions.xml from the catalina base, keeps only executeCommand.do, and builds its
 * SpringMvcActionFactory over a static bean factory holding a fresh InvokeMvcCommandAction. The
 * factory copies the action's methods, permission and checkSecurityToken flag from the XML. The
 * map goes into a mock servlet context under ACTIONS_ATTR before the servlet is initialized.
 * post() sends the request with an optional user and token and returns the status: each missing or
 * mismatched token gives 403, and the right one gives anything else.
 */
package com.zenrivio.orion.core.servlet;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.mvc.InvokeMvcCommandAction;
import com.zenrivio.orion.core.servlet.mvc.Action;
import com.zenrivio.orion.core.servlet.mvc.ActionSet;
import com.zenrivio.orion.core.servlet.mvc.MVCActionConfiguration;
import com.zenrivio.orion.core.servlet.mvc.MVCActionProcessor;
import com.zenrivio.orion.core.servlet.mvc.MvcActionFactory;
import com.zenrivio.orion.core.servlet.mvc.SpringMvcActionFactory;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

import org.springframework.beans.factory.support.StaticListableBeanFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * An action marked checkSecurityToken (executeCommand.do of core-actions.xml) runs only for a
 * logged-on user whose request carries that user's security token.
 */
public class ControllerServletTest extends TestCase
{
   private ControllerServlet m_servlet;
   /**
    * Recreated by setUp before each test, so the token that testMissingTokenRefused clears does
    * not carry over.
    */
   private OrionUser m_user;

   @Override
   protected void setUp() throws Exception
   {
      MVCActionConfiguration config = MVCActionProcessor.singleton().loadMVCActions(
            new FileReader(OrionCore.getCatalinaBaseDir() + "/webapps/core/WEB-INF/core-actions.xml"));
      StaticListableBeanFactory beans = new StaticListableBeanFactory();
      beans.addBean("core.action.executeCommand", new InvokeMvcCommandAction());
      Map<String, MvcActionFactory> actions = new HashMap<String, MvcActionFactory>();
      for (ActionSet set : config.getActionSets())
      {
         for (Action action : set.getActions())
         {
            // Only this action is wired, so the rest of the XML needs no beans in the static
            // factory.
            if (action.getName().equals("executeCommand.do"))
            {
               actions.put(action.getName(), new SpringMvcActionFactory(action.getName(),
                     InvokeMvcCommandAction.class, beans, set.getBeanId(), action.getValidateMethod(),
                     action.getExecuteMethod(), action.getAuthMethod(), action.getPermission(),
                     action.isCheckSecurityToken()));
            }
         }
      }
      MockServletContext context = new MockServletContext();
      // Set before init, which is where the servlet takes the action map from the context.
      context.setAttribute(OrionPluginContextListener.ACTIONS_ATTR, actions);
      m_servlet = new ControllerServlet();
      m_servlet.init(new MockServletConfig(context));

      m_user = new OrionUser();
      m_user.setName("tester");
      m_user.setSecurityToken("t0ken");
   }

   public void testMissingTokenRefused() throws Exception
   {
      // No user; a user but no token parameter; a wrong token; and a user without a token sent an
      // empty one, which must not count as matching.
      assertEquals(HttpServletResponse.SC_FORBIDDEN, post(null, "t0ken"));
      assertEquals(HttpServletResponse.SC_FORBIDDEN, post(m_user, null));
      assertEquals(HttpServletResponse.SC_FORBIDDEN, post(m_user, "other"));
      m_user.setSecurityToken(null);
      assertEquals(HttpServletResponse.SC_FORBIDDEN, post(m_user, ""));
   }

   public void testTokenAccepted() throws Exception
   {
      // Only "not refused" is checked: once past the token check the action may still fail, as no
      // command is given.
      assertFalse(post(m_user, "t0ken") == HttpServletResponse.SC_FORBIDDEN);
   }

   private int post(OrionUser user, String token) throws Exception
   {
      MockHttpServletRequest request = new MockHttpServletRequest("POST", "/core/executeCommand.do");
      request.setUserPrincipal(user);
      // A null token leaves the parameter out entirely, which models a request that carries no
      // token.
      if (token != null)
      {
         request.addParameter("orion.user.security.token", token);
      }
      MockHttpServletResponse response = new MockHttpServletResponse();
      try
      {
         m_servlet.service(request, response);
      }
      catch (OrionControllerServletException e)
      {
         // past the token check: the action itself failed (no command given)
      }
      // The status is read whether or not the action threw; a refused request has 403 set.
      return response.getStatus();
   }
}
