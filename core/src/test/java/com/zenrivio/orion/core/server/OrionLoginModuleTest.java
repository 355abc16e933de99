/*
 * Runs the real login module through a JAAS LoginContext that login() builds with an inline
 * Configuration naming only OrionLoginModule as REQUIRED, plus a handler that answers name and
 * password. setUp clears the users, builds the core bean factory, forces the role registration
 * bean and installs the factory in OrionCore. tearDown undoes this in reverse. The tests cover an
 * accepted login with its event and token, refusals whose reason is read from
 * ThreadLocalLoginInfo, and a user loader whose database throws.
 */
package com.zenrivio.orion.core.server;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.OrionCoreEventID;
import com.zenrivio.orion.core.auth.DatabaseUserLoader;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.OrionUserTest;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.db.base.IDatabaseAdapter;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.event.OrionEventListener;
import com.zenrivio.orion.core.servlet.ThreadLocalLoginInfo;
import com.zenrivio.orion.core.spring.DefaultRegistrationBeans;
import com.zenrivio.orion.core.spring.MultiParentBeanFactory;
import com.zenrivio.orion.core.util.test.TestUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * The login module through JAAS, the core's own user loader and password strategy and the test
 * database.
 */
public class OrionLoginModuleTest extends DatabaseObjectTestBase
{
   /**
    * Built in setUp, used by the tests to reach beans, and installed as OrionCore's bean factory
    * for the duration of each test.
    */
   private MultiParentBeanFactory m_factory;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      // Deleting the users first keeps rows left by earlier runs from clashing with createUser.
      OrionUserTest.deleteUsers(m_con);
      m_factory = TestUtil.createCoreBeanFactory();
      DefaultRegistrationBeans.register("core", m_factory);
      m_factory.getBean("core.role.registration"); // registers the authentication strategies
      OrionCore.setBeanFactory(m_factory);
   }

   @Override
   public void tearDown() throws Exception
   {
      OrionCore.setBeanFactory(null);
      m_factory.destroySingletons();
      OrionUserTest.deleteUsers(m_con);
      super.tearDown();
   }

   public void testAccepted() throws Exception
   {
      OrionUserTest.createUser(m_con, "tester", "secret", false);
      // Final so the anonymous listener can append to it; the listener is registered for plugin
      // "core" and USER_AUTHENTICATED only.
      final List<OrionEvent> events = new ArrayList<OrionEvent>();
      ((OrionEventDispatchService) m_factory.getBean("core.EventDispatchService")).register("core",
            OrionCoreEventID.USER_AUTHENTICATED, new OrionEventListener()
            {
               public Object eventOccurred(OrionEvent event)
               {
                  events.add(event);
                  return null;
               }

               public String getPluginID()
               {
                  return "core";
               }
            });

      // A successful login leaves two principals in the subject: the OrionUser, and a UserRole
      // named OrionLoginModule.ROLE.
      Subject subject = login("tester", "secret");
      OrionUser user = subject.getPrincipals(OrionUser.class).iterator().next();
      assertEquals("tester", user.getName());
      assertEquals(OrionLoginModule.ROLE,
            subject.getPrincipals(OrionLoginModule.UserRole.class).iterator().next().getName());
      // Exactly one event for the login, carrying the very same user object and the clear-text
      // password.
      assertEquals(1, events.size());
      assertSame(user, events.get(0).getProperty("user"));
      assertEquals("secret", events.get(0).getProperty("password"));

      // a new token for every login
      assertNotNull(user.getSecurityToken());
      // A second login of the same user must produce a token that differs from the first.
      OrionUser again = login("tester", "secret").getPrincipals(OrionUser.class).iterator().next();
      assertFalse(user.getSecurityToken().equals(again.getSecurityToken()));
   }

   public void testRefused() throws Exception
   {
      // The disabled and non-interactive users are committed before logging in, so the changed
      // flags are in the database when the login reads them.
      OrionUser disabled = OrionUserTest.createUser(m_con, "disabled", "secret", false);
      disabled.setDisabled(true);
      OrionUser.DB.update(m_con, disabled);
      OrionUser batch = OrionUserTest.createUser(m_con, "batch", "secret", false);
      batch.setInteractive(false);
      OrionUser.DB.update(m_con, batch);
      m_con.commit();

      // "tester" does not exist here because setUp deleted it, so this is an authentication
      // failure like admin's wrong password. The disabled and batch users have correct passwords
      // and fail on permissions instead.
      assertRefused("tester", "secret", ThreadLocalLoginInfo.AUTHENTICATION_FAILURE);
      assertRefused("admin", "wrong", ThreadLocalLoginInfo.AUTHENTICATION_FAILURE);
      assertRefused("disabled", "secret", ThreadLocalLoginInfo.PERMISSIONS_FAILURE);
      assertRefused("batch", "secret", ThreadLocalLoginInfo.PERMISSIONS_FAILURE);
   }

   public void testDatabaseDown() throws Exception
   {
      ((DatabaseUserLoader) m_factory.getBean("core.userLoader")).setDb(new IDatabaseAdapter()
      {
         @Override
         public Connection getConnection() throws SQLException
         {
            throw new SQLException("down");
         }
      });
      // The credentials are never checked: the connection fails first, and the reason recorded is
      // DATABASE_CONNECTION_FAILURE, not an authentication failure.
      assertRefused("admin", "admin", ThreadLocalLoginInfo.DATABASE_CONNECTION_FAILURE);
   }

   /**
    * Presets the thread-local id to INVALID_LICENSE, which no case expects, so a passing check
    * shows this login set the id.
    */
   private void assertRefused(String name, String password, String failureId)
   {
      // what an earlier login on this thread left must not count
      ThreadLocalLoginInfo.setLoginFailureId(ThreadLocalLoginInfo.INVALID_LICENSE);
      try
      {
         login(name, password);
         fail(name + " logged in");
      }
      catch (LoginException e)
      {
         // The user name is the assertion message, so a failure shows which case went wrong.
         assertEquals(name, failureId, ThreadLocalLoginInfo.getLoginFailureId());
      }
   }

   /**
    * The handler assumes the module asks for the name at index 0 and the password at index 1. The
    * configuration ignores the application name "Orion". On refusal the LoginException propagates;
    * on success the filled subject is returned.
    */
   private static Subject login(final String name, final String password) throws LoginException
   {
      Subject subject = new Subject();
      CallbackHandler handler = new CallbackHandler()
      {
         public void handle(Callback[] callbacks)
         {
            ((NameCallback) callbacks[0]).setName(name);
            ((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
         }
      };
      Configuration config = new Configuration()
      {
         @Override
         public AppConfigurationEntry[] getAppConfigurationEntry(String appName)
         {
            return new AppConfigurationEntry[] { new AppConfigurationEntry(OrionLoginModule.class.getName(),
                  AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap<String, Object>()) };
         }
      };
      new LoginContext("Orion", subject, handler, config).login();
      return subject;
   }
}
