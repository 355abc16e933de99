package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserLoader;
import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.servlet.CoreWebappContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


import junit.framework.TestCase;


/**
 * The user, group and permission set commands as the wired command invoker runs them, on the
 * core bean factory built from the webapp's own XML (see OrionCorePluginContextListenerTest).
 */
public class UserAndGroupCommandsTest extends TestCase
{
   private CoreWebappContext m_context;
   private CommandInvoker m_invoker;
   private UserLoader m_users;
   private OrionUser m_admin;

   @Override
   protected void setUp() throws Exception
   {
      m_context = new CoreWebappContext();
      m_context.start();
      // The plugins are set up after the context has started; the invoker and user loader are
      // fetched only after that.
      OrionCore.getPluginManager().init();
      m_invoker = OrionCore.getCommandInvoker();
      m_users = OrionCore.getUserLoader();
      m_admin = m_users.getByName("admin", true);
   }

   @Override
   protected void tearDown() throws Exception
   {
      m_context.stop();
   }

   /**
    * The admin adds a user, who then signs in with that password and changes it; a second user of
    * the same name is refused.
    */
   public void testAdminAddsUserWhoChangesOwnPassword() throws Exception
   {
      run("core.add-user", m_admin, "name", "alice", "password", "pw1");
      // The second add is refused and leaves the first password in place, as the check below
      // shows.
      assertRefused("core.add-user", m_admin, "name", "alice", "password", "pw2");
      OrionUser alice = m_users.getByName("alice", true);
      assertTrue(alice.validatePassword("pw1"));

      run("core.change-own-password", alice, "password", "pw2");
      // Fetched again rather than reusing alice, so the assertions read the password as the
      // command stored it.
      alice = m_users.getByName("alice", true);
      assertTrue(alice.validatePassword("pw2"));
      assertFalse(alice.validatePassword("pw1"));
   }

   /**
    * A group whose permission set grants view only lets its member view and not edit; a second
    * group of the same name is refused; removing the group takes the permission away.
    */
   public void testGroupPermissionSetGrantsViewOnlyUntilGroupIsRemoved() throws Exception
   {
      run("core.add-user", m_admin, "name", "bob", "password", "pw");
      run("core.add-group", m_admin, "groupName", "reviewers");
      assertRefused("core.add-group", m_admin, "groupName", "reviewers");
      // A blank new name is refused, and the group keeps its name for the steps below.
      assertRefused("core.update-group", m_admin, "groupName", "reviewers", "newGroupName", "  ");
      // The reviewer role grants perm:core.audit.view but not perm:core.audit.edit.
      run("core.set-roles", m_admin, "groupName", "reviewers", "roles", "role:core.audit.reviewer");
      run("core.set-users-in-group", m_admin, "groupName", "reviewers", "userName", "bob");

      OrionUser bob = m_users.getByName("bob", true);
      assertTrue(bob.isAllowed("perm:core.audit.view"));
      assertFalse(bob.isAllowed("perm:core.audit.edit"));

      run("core.remove-group", m_admin, "groupName", "reviewers");
      // No refresh step is needed: after the group is removed, a fresh load already lacks the
      // permission.
      assertFalse(m_users.getByName("bob", true).isAllowed("perm:core.audit.view"));
   }

   /**
    * A user administrator who is not an admin may add and remove users, but not create an admin;
    * nobody may remove himself, not even the admin.
    */
   public void testNonAdminCannotCreateAdminAndNobodyRemovesHimself() throws Exception
   {
      run("core.add-user", m_admin, "name", "carol", "password", "pw");
      run("core.add-group", m_admin, "groupName", "user admins");
      run("core.set-roles", m_admin, "groupName", "user admins", "roles", "role:core.auth.user.admin");
      run("core.set-users-in-group", m_admin, "groupName", "user admins", "userName", "carol");
      OrionUser carol = m_users.getByName("carol", true);

      // A non-admin asking for admin="true" is refused; the same add without it succeeds and
      // yields a non-admin.
      assertRefused("core.add-user", carol, "name", "dave", "password", "pw", "admin", "true");
      run("core.add-user", carol, "name", "dave", "password", "pw");
      assertFalse(m_users.getByName("dave", false).isAdmin());

      // Removing one's own user is refused for the user administrator and, below, for the admin
      // too.
      assertRefused("core.remove-user", carol, "name", "carol");
      assertRefused("core.remove-user", m_admin, "name", "admin");
      run("core.remove-user", carol, "name", "dave");
      assertNull(m_users.getByName("dave", false));
   }

   /** An update without a rename is audited under the user's name. */
   public void testUpdateWithoutRenameNamesTheUser() throws Exception
   {
      run("core.add-user", m_admin, "name", "erin", "password", "pw");
      // Created and invoked in two steps so the Command object is at hand for getDescription;
      // param1 names the user being updated.
      Command update = m_invoker.createCommand("core.update-user", Collections.singletonMap("param1", "erin"), m_admin);
      m_invoker.invoke("core.update-user", update, m_admin);
      assertEquals("Updated user erin.", update.getDescription());
   }

   /** An update of only the password keeps the user's email and full name. */
   public void testPasswordOnlyUpdateKeepsEmailAndFullName() throws Exception
   {
      run("core.add-user", m_admin, "name", "gail", "password", "pw", "email", "gail@example.com", "fullName", "Gail Grey");
      // Only the password is passed, so email and fullName must come through unchanged.
      run("core.update-user", m_admin, "param1", "gail", "password", "pw2");
      OrionUser gail = m_users.getByName("gail", true);
      assertTrue(gail.validatePassword("pw2"));
      assertEquals("gail@example.com", gail.getEmail());
      assertEquals("Gail Grey", gail.getFullName());
   }

   /**
    * Takes name/value pairs; an odd count runs past the array and throws. Each value is a single
    * String.
    */
   private Object run(String command, OrionUser user, String... namesAndValues) throws Exception
   {
      Map<String, Object> params = new HashMap<String, Object>();
      for (int i = 0; i < namesAndValues.length; i += 2)
      {
         params.put(namesAndValues[i], namesAndValues[i + 1]);
      }
      return m_invoker.invoke(command, params, user);
   }

   /**
    * Either exception counts as a refusal; any other exception propagates, and a run that succeeds
    * fails the test.
    */
   private void assertRefused(String command, OrionUser user, String... namesAndValues) throws Exception
   {
      try
      {
         run(command, user, namesAndValues);
      }
      catch (CommandException e)
      {
         return;
      }
      catch (AuthorizationException e)
      {
         return;
      }
      fail(command + " was not refused");
   }
}
