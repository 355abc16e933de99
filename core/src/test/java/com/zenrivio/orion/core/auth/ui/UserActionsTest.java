package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserLoader;
import com.zenrivio.orion.core.auth.nt.NtlmAuthenticationStrategy;
import com.zenrivio.orion.core.servlet.CoreWebappContext;
import com.zenrivio.orion.core.servlet.Redirect;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.uiaction.AsyncUIActionMessageResponse;
import com.zenrivio.orion.core.ui.uiaction.MessageType;

import java.util.Locale;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The Users tab's actions as the core bean factory wires them: Save runs the chosen strategy's
 * form processor and then core.add-user; Remove runs core.remove-user with its refusals.
 */
public class UserActionsTest extends TestCase
{
   private CoreWebappContext m_context;
   private UserLoader m_users;

   @Override
   protected void setUp() throws Exception
   {
      m_context = new CoreWebappContext();
      m_context.start();
      OrionCore.getPluginManager().init();
      m_users = OrionCore.getUserLoader();
   }

   @Override
   protected void tearDown() throws Exception
   {
      m_context.stop();
   }

   /**
    * A password user is saved only once both passwords match, and an edit that empties his email
    * clears it; a Windows user with the URI of the NTLM processor; removing them with the admin
    * himself removes both and refuses the admin.
    */
   public void testSaveWithEachStrategysProcessorThenRemove() throws Exception
   {
      // Mismatched passwords set pwd_invalid and save nothing.
      MockHttpServletRequest request = save("erin", "pwd", "default_password", "pw1", "default_confirm_password", "pw2");
      assertEquals("The passwords do not match.", request.getAttribute("pwd_invalid"));
      assertNull(m_users.getByName("erin", false));

      save("erin", "pwd", "default_password", "pw1", "default_confirm_password", "pw1", "email", "erin@example.com");
      OrionUser erin = m_users.getByName("erin", true);
      assertTrue(erin.validatePassword("pw1"));
      assertEquals("erin@example.com", erin.getEmail());
      // An edit is selected by uid; posting an empty email stores it as null, not as an empty
      // string.
      save("erin", "pwd", "uid", String.valueOf(erin.getId()), "email", "");
      assertNull(m_users.getByName("erin", false).getEmail());

      // For ntlm the processor builds the auth URI from ntlm_username and ntlm_domain.
      save("frank", "ntlm", "ntlm_domain", "EXAMPLE", "ntlm_username", "frank.w");
      OrionUser frank = m_users.getByName("frank", false);
      assertEquals(NtlmAuthenticationStrategy.createURI("frank.w", "EXAMPLE"), frank.getAuthURI());

      request = new MockHttpServletRequest("POST", "/core/removeUsers.do");
      // The admin's id sits in the middle of the list: the users before and after it are still
      // removed.
      request.addParameter("UIDs", erin.getId() + "," + OrionUser.ADMIN_USER_ID + "," + frank.getId());
      AsyncUIActionMessageResponse result = (AsyncUIActionMessageResponse) action().removeUsers(request, new MockHttpServletResponse());
      assertEquals(MessageType.ERROR, result.getMessageType());
      // One message per id, in list order; a single refusal makes the whole result an ERROR.
      assertEquals("Removed user erin. You cannot remove your own user account. Removed user frank.", result.getMessage());
      assertNull(m_users.getByName("frank", false));
      assertNotNull(m_users.getByName("admin", false));
   }

   /**
    * Posts saveUser.do for a new user (or, with a uid field, an edit); redirected to the users
    * table when it was saved.
    */
   private MockHttpServletRequest save(String name, String strategy, String... fields) throws Exception
   {
      MockHttpServletRequest request = new MockHttpServletRequest("POST", "/core/saveUser.do");
      request.addParameter("name", name);
      request.addParameter("authStrategy", strategy);
      for (int i = 0; i < fields.length; i += 2)
      {
         request.addParameter(fields[i], fields[i + 1]);
      }
      Response response = action().saveUser(request, new MockHttpServletResponse());
      // A save counts as successful when it redirects. A redirect must come exactly when the
      // strategy's <strategy>_invalid attribute is unset.
      assertEquals(request.getAttribute(strategy + "_invalid") == null, response instanceof Redirect);
      return request;
   }

   private UserActions action() throws Exception
   {
      UserActions action = (UserActions) OrionCore.getBeanFactory().getBean("core.action.users");
      // The acting user is the admin, so his own id in removeUsers is a removal of himself.
      action.setUser(m_users.getByName("admin", true));
      action.setLocale(Locale.ENGLISH);
      return action;
   }
}
