/*
 * Drives the permission set action, fetched from the core bean factory, against a started webapp
 * context. Each test makes a user with core.add-user and a group with core.add-group, puts the
 * user in the group with core.set-users-in-group, then changes the group's roles. It then reloads
 * the user from the user loader to check what he may do. The saveRoles helper posts one role field
 * for one factory prefix. The action helper hands the test's connection, the admin and an English
 * locale to the bean before every call.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.servlet.CoreWebappContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The Permission Sets tab's action as the core's XML wires it: the form values of a role factory's
 * edit page become the group's roles of that factory's prefix, which its members then have.
 */
public class PermissionSetActionsTest extends DatabaseObjectTestBase
{
   private CoreWebappContext m_context;

   @Override
   public void setUp() throws Exception
   {
      super.setUp();
      // The context is started and the plugin manager initialised in each setUp, before any test
      // asks OrionCore for the bean factory, command invoker or user loader.
      m_context = new CoreWebappContext();
      m_context.start();
      OrionCore.getPluginManager().init();
   }

   @Override
   public void tearDown() throws Exception
   {
      // Stopped before the base class's tearDown, the reverse of the order setUp uses.
      m_context.stop();
      super.tearDown();
   }

   /**
    * Saving one factory's roles replaces only the roles of its prefix; no choice clears them.
    */
   public void testSavedRolesOfAFactoryApplyToTheMembers() throws Exception
   {
      OrionUser admin = OrionUser.DB.getByName(m_con, "admin");
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("name", "gwen");
      params.put("password", "pw");
      // Each setup command runs as the stored admin, so it passes the same permission checks as a
      // real administrator.
      OrionCore.getCommandInvoker().invoke("core.add-user", params, admin);
      params.clear();
      params.put("groupName", "contact viewers");
      OrionGroup group = (OrionGroup) OrionCore.getCommandInvoker().invoke("core.add-group", params, admin);
      // params still holds groupName from the add-group call, so set-users-in-group receives both
      // the group and the user list.
      params.put("userName", new String[] { "gwen" });
      OrionCore.getCommandInvoker().invoke("core.set-users-in-group", params, admin);

      // The audit factory is saved first. The address book save that follows sends only its own
      // prefix, and must leave the audit role in place.
      saveRoles(admin, group, "core.audit", "auditLogRole", "core.audit.reviewer");
      saveRoles(admin, group, "core.addressbook", "addressRole", "core.addressbook.guest");
      OrionUser gwen = OrionCore.getUserLoader().getByName("gwen", true);
      // The guest role grants view but not edit, so one role maps to only part of the factory's
      // permissions.
      assertTrue(gwen.isAllowed("perm:core.addressbook.view"));
      assertFalse(gwen.isAllowed("perm:core.addressbook.edit"));
      assertTrue(gwen.isAllowed("perm:core.audit.view"));

      // An empty value for addressRole means no choice, which clears the core.addressbook roles,
      // while core.audit.view stays.
      saveRoles(admin, group, "core.addressbook", "addressRole", "");
      // gwen is fetched again after each save, so the checks see the roles as stored rather than
      // an earlier copy.
      gwen = OrionCore.getUserLoader().getByName("gwen", true);
      assertFalse(gwen.isAllowed("perm:core.addressbook.view"));
      assertTrue(gwen.isAllowed("perm:core.audit.view"));
   }

   /**
    * A stored user administration role that no configured role matches any more is shown by its
    * name on the permission set's page and grants its members nothing.
    */
   public void testStoredRoleNoLongerConfiguredIsShownAndGrantsNothing() throws Exception
   {
      OrionUser admin = OrionUser.DB.getByName(m_con, "admin");
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("name", "hank");
      params.put("password", "pw");
      OrionCore.getCommandInvoker().invoke("core.add-user", params, admin);
      params.clear();
      params.put("groupName", "former user admins");
      OrionGroup group = (OrionGroup) OrionCore.getCommandInvoker().invoke("core.add-group", params, admin);
      params.put("userName", new String[] { "hank" });
      OrionCore.getCommandInvoker().invoke("core.set-users-in-group", params, admin);
      // The role is written straight to the database for the core.auth factory. It bypasses the
      // action, with a name that no configured role matches.
      OrionRole.DB.addToGroup(m_con, group.getId(), new OrionRole("core.auth", "role:core.auth.user.retired"));
      // Committed before the display action and the user loader read the group's roles.
      m_con.commit();

      MockHttpServletRequest display = new MockHttpServletRequest("GET", "/core/showPermissionSet.do");
      display.addParameter("uid", String.valueOf(group.getId()));
      action(admin).display(display, new MockHttpServletResponse());
      // The factoryRoles attribute is checked as a string. The unmatched role shows by its name
      // without the role: prefix, inside brackets.
      assertTrue(String.valueOf(display.getAttribute("factoryRoles")).contains("[core.auth.user.retired]"));
      // hank holds the stored role but still gets no user edit permission from it.
      assertFalse(OrionCore.getUserLoader().getByName("hank", true).isAllowed("perm:core.auth.user.edit"));
   }

   private void saveRoles(OrionUser admin, OrionGroup group, String prefix, String name, String value) throws Exception
   {
      MockHttpServletRequest save = new MockHttpServletRequest("POST", "/core/savePermissionSetRoles.do");
      save.addParameter("uid", String.valueOf(group.getId()));
      save.addParameter("prefix", prefix);
      save.addParameter(name, value);
      action(admin).saveRoles(save, new MockHttpServletResponse());
   }

   private PermissionSetActions action(OrionUser admin)
   {
      // Taken from the bean factory so the action is wired as the core's XML defines it; only the
      // connection, user and locale are set here.
      PermissionSetActions action = (PermissionSetActions) OrionCore.getBeanFactory().getBean("core.action.permissionSets");
      action.setConnection(m_con);
      action.setUser(admin);
      action.setLocale(Locale.ENGLISH);
      return action;
   }
}
