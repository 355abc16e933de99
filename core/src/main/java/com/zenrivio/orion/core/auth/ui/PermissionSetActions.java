/*
 * Serves the Permission Sets pages from the request parameters uid (a group id) and prefix (a role
 * factory prefix). It reads groups and roles straight from the injected connection, but makes
 * every change through the command invoker as the injected user. Display handlers forward to JSPs
 * with request attributes, while each save or remove runs its command and redirects to the home
 * page. Editing goes through the private edit helper, which wraps another page in
 * /settings/edit.jsp and builds its save and cancel URIs.
 */
package com.zenrivio.orion.core.auth.ui;

import com.zenrivio.orion.core.auth.DefaultAuthorizationStrategy;
import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.RoleConfigUtil;
import com.zenrivio.orion.core.auth.RoleFactory;
import com.zenrivio.orion.core.auth.RoleRegistry;
import com.zenrivio.orion.core.auth.UpdateContextImpl;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.InvalidParameterException;
import com.zenrivio.orion.core.ui.NameableComparator;
import com.zenrivio.orion.core.ui.list.DefaultListData;
import com.zenrivio.orion.core.ui.list.DefaultListGroup;
import com.zenrivio.orion.core.ui.list.DefaultListItem;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.URLEncoder;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Permission Sets tab: lists the groups (param uid = group id) and shows one group's members
 * (the authorization strategy's display page and summary) and the roles it has of each registered
 * role factory. Members and roles are edited on the strategy's and the factories' edit pages,
 * hosted by /settings/edit.jsp; groups, members and roles are stored through the group commands.
 */
public class PermissionSetActions implements ConnectionBean, UserAware, LocaleAware
{
   /**
    * The home page URI, used both for redirects after a change and as the Cancel target of the
    * edit wrapper.
    */
   private static final String HOME_URI = "/core/showPermissionSets.do";

   public ActionResponse home(HttpServletRequest request, HttpServletResponse response)
   {
      String uid = request.getParameter("uid");
      // The attribute is set on every call, to an empty string when the request has no uid.
      request.setAttribute("lastSelectedId", uid == null ? "" : uid);
      return ActionResponse.forward("/core", "/permissionsets/permissionSets.jsp");
   }

   /**
    * The visible groups by name, as the list of the home page.
    */
   public Response list(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      List<OrionGroup> groups = OrionGroup.DB.getAll(m_con);
      Collections.sort(groups, OrionGroup.ORDER_BY_NAME);
      DefaultListGroup listGroup = new DefaultListGroup();
      listGroup.setLabel(m_resource.getHtmlString("permissionsets.title", m_locale));
      for (OrionGroup group : groups)
      {
         // Groups that are not visible are left out of the list, but getGroup does no visibility
         // check, so their ids still work with the other handlers.
         if (group.isVisible())
         {
            // Each item pairs the group name with its id as a string, e.g. group 7 named Admins
            // gives the label Admins and the value "7".
            listGroup.addItem(new DefaultListItem(group.getName(), String.valueOf(group.getId())));
         }
      }
      DefaultListData data = new DefaultListData();
      data.setListName("permissionSetList");
      data.addGroup(listGroup);
      return new BeanResponse(data);
   }

   public ActionResponse display(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      // An unknown id throws InvalidParameterException, and a missing or non-numeric uid throws
      // NumberFormatException.
      OrionGroup group = getGroup(request);
      List<RoleFactory> factories = getFactories();
      List<Map<String, Object>> factoryRoles = new ArrayList<Map<String, Object>>();
      // A single context carrying the group id is shared by every factory's roleToString call in
      // the loop below.
      UpdateContextImpl context = new UpdateContextImpl();
      context.setGroupId(group.getId());
      for (RoleFactory factory : factories)
      {
         List<String> roles = new ArrayList<String>();
         for (OrionRole role : OrionRole.DB.getByGroup(m_con, group.getId(), factory.getPrefix()))
         {
            roles.add(factory.roleToString(role.getRoleURI(), m_locale, context));
         }
         // There is one entry per factory, with keys prefix, name and roles, even when the group
         // has no roles of that factory.
         Map<String, Object> entry = new HashMap<String, Object>();
         entry.put("prefix", factory.getPrefix());
         entry.put("name", factory.getDisplayName(m_locale));
         entry.put("roles", roles);
         factoryRoles.add(entry);
      }
      request.setAttribute("group", group);
      request.setAttribute("membersContext", m_strategy.getDisplayURIContext());
      request.setAttribute("membersURI", m_strategy.getDisplayURI());
      request.setAttribute("membersSummary", m_strategy.getSummaryMessage(group, m_con, m_locale));
      request.setAttribute("factoryRoles", factoryRoles);
      return ActionResponse.forward("/core", "/permissionsets/display.jsp");
   }

   /**
    * The name page of a new group, or of the group uid to rename.
    */
   public ActionResponse editName(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      String uid = request.getParameter("uid");
      String title = m_resource.getString("permissionsets.new", m_locale);
      // Without uid the page is for a new group and keeps the permissionsets.new title; with uid
      // it renames a group and is titled after the current name.
      if (uid != null)
      {
         OrionGroup group = getGroup(request);
         title = m_resource.formatString("settings.edit.title.text", m_locale, group.getName());
         // A groupName that saveName set after a refused name takes precedence over the stored
         // name, so the typed input is shown again.
         if (request.getAttribute("groupName") == null)
         {
            request.setAttribute("groupName", group.getName());
         }
      }
      return edit(request, title, "/core", "/permissionsets/name.jsp", "/savePermissionSetName.do");
   }

   /**
    * Adds the group (core.add-group) or renames the group uid (core.update-group); a name the
    * command refuses goes back to the name page with the command's message.
    */
   public ActionResponse saveName(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      String uid = request.getParameter("uid");
      String name = request.getParameter("groupName");
      Map<String, Object> params = new HashMap<String, Object>();
      try
      {
         // No uid means a new group; the result of core.add-group is cast to OrionGroup to get the
         // new id for the redirect.
         if (uid == null)
         {
            params.put("groupName", name);
            uid = String.valueOf(((OrionGroup) m_invoker.invoke("core.add-group", params, m_user)).getId());
         }
         else
         {
            params.put("groupId", uid);
            params.put("newGroupName", name);
            m_invoker.invoke("core.update-group", params, m_user);
         }
      }
      catch (CommandException e)
      {
         // Setting groupName before calling editName makes the name page show the refused input
         // together with nameError.
         request.setAttribute("groupName", name);
         request.setAttribute("nameError", e.getMessage());
         return editName(request, response);
      }
      return home(uid);
   }

   public ActionResponse remove(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      Map<String, Object> params = new HashMap<String, Object>();
      // The group is loaded first, so an unknown uid fails before any command runs.
      params.put("groupId", String.valueOf(getGroup(request).getId()));
      m_invoker.invoke("core.remove-group", params, m_user);
      // The redirect carries no uid, because the removed group can no longer be selected.
      return ActionResponse.redirect(HOME_URI);
   }

   public ActionResponse editMembers(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      OrionGroup group = getGroup(request);
      // The strategy's config page gets the group id as its own uid query parameter, and its form
      // posts to savePermissionSetMembers.do, to which edit appends the request's uid.
      return edit(request, getEditTitle(m_resource.getString(m_strategy.getDisplayNameKey(), m_locale)),
            m_strategy.getConfigURIContext(), m_strategy.getConfigURI() + "?uid=" + group.getId(),
            "/savePermissionSetMembers.do");
   }

   /**
    * Stores the members the strategy's edit page posted (core.set-users-in-group).
    */
   public ActionResponse saveMembers(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      OrionGroup group = getGroup(request);
      m_strategy.update(group.getId(), group.getName(), request, m_user);
      return home(String.valueOf(group.getId()));
   }

   /**
    * The edit page of the factory of the given prefix, with the group's roles of that prefix under
    * RoleConfigUtil.ROLE_LIST_ATTRIBUTE.
    */
   public ActionResponse editRoles(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      OrionGroup group = getGroup(request);
      RoleFactory factory = getFactory(request);
      // The group's current roles of this prefix are handed to the factory's edit page as a
      // request attribute.
      request.setAttribute(RoleConfigUtil.ROLE_LIST_ATTRIBUTE,
            OrionRole.DB.getByGroup(m_con, group.getId(), factory.getPrefix()));
      WebAppUrl editURI = factory.getEditURI();
      // The prefix is URL-encoded once and used in both the edit and the save URI; a space, for
      // example, becomes +.
      String prefix = URLEncoder.encode(factory.getPrefix(), "UTF-8");
      // The separator depends on whether the factory's URL already has a query: /roles.jsp gives
      // /roles.jsp?prefix=p, and /roles.jsp?x=1 gives /roles.jsp?x=1&prefix=p.
      return edit(request, getEditTitle(factory.getDisplayName(m_locale)), editURI.getContext(),
            editURI.getUrl() + (editURI.getUrl().indexOf('?') < 0 ? "?" : "&") + "prefix=" + prefix,
            "/savePermissionSetRoles.do?prefix=" + prefix);
   }

   /**
    * Hands the posted form values to the factory's handleUpdate and stores the roles it returns as
    * the group's roles of the factory's prefix (core.set-roles).
    */
   public ActionResponse saveRoles(HttpServletRequest request, HttpServletResponse response) throws Exception
   {
      OrionGroup group = getGroup(request);
      RoleFactory factory = getFactory(request);
      // Every request parameter, uid and prefix included, reaches handleUpdate with one value per
      // name.
      Map<String, String> values = UserActions.parameters(request);
      UpdateContextImpl context = new UpdateContextImpl();
      context.setGroupId(group.getId());
      List<OrionRole> roles = factory.handleUpdate(values, context);
      // Each returned role becomes its URI string, in the order handleUpdate gave them; an empty
      // list sends an empty array.
      String[] uris = new String[roles.size()];
      for (int i = 0; i < uris.length; i++)
      {
         uris[i] = roles.get(i).getRoleURI().toString();
      }
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("groupId", String.valueOf(group.getId()));
      params.put("prefix", factory.getPrefix());
      params.put("role", uris);
      m_invoker.invoke("core.set-roles", params, m_user);
      return home(String.valueOf(group.getId()));
   }

   /**
    * /settings/edit.jsp with the page editURI of context; Save posts its form to saveURI with the
    * group's uid, Cancel goes back to the home page.
    */
   private ActionResponse edit(HttpServletRequest request, String title, String context, String editURI,
         String saveURI)
   {
      String uid = request.getParameter("uid");
      // The uid is joined with ? or & depending on the save URI: /savePermissionSetName.do with
      // uid 7 gives ?uid=7, and /savePermissionSetRoles.do?prefix=p gives &uid=7.
      String query = uid == null ? "" : (saveURI.indexOf('?') < 0 ? "?" : "&") + "uid=" + uid;
      request.setAttribute("editTitle", title);
      request.setAttribute("context", context);
      request.setAttribute("editURI", editURI);
      request.setAttribute("saveURI", saveURI + query);
      // Cancel returns to the home page with the same group preselected whenever the request has a
      // uid.
      request.setAttribute("settingsHomeURI", HOME_URI + (uid == null ? "" : "?uid=" + uid));
      request.setAttribute("settingsHelpId", "permission_sets");
      return ActionResponse.forward("/core", "/settings/edit.jsp");
   }

   private ActionResponse home(String uid)
   {
      // The uid is appended as given, e.g. 7 gives /core/showPermissionSets.do?uid=7.
      return ActionResponse.redirect(HOME_URI + "?uid=" + uid);
   }

   private String getEditTitle(String name)
   {
      return m_resource.formatString("settings.edit.title.text", m_locale, name);
   }

   private OrionGroup getGroup(HttpServletRequest request) throws Exception
   {
      // parseInt fails with NumberFormatException on a missing or non-numeric uid, before any
      // lookup happens.
      OrionGroup group = OrionGroup.DB.getByUniqueId(m_con, Integer.parseInt(request.getParameter("uid")));
      if (group == null)
      {
         throw new InvalidParameterException("No permission set with id " + request.getParameter("uid"));
      }
      return group;
   }

   private RoleFactory getFactory(HttpServletRequest request) throws InvalidParameterException
   {
      // A request without prefix asks the registry for null; any prefix the registry has no
      // factory for ends in InvalidParameterException.
      RoleFactory factory = m_roleRegistry.getRoleInfo(request.getParameter("prefix"));
      if (factory == null)
      {
         throw new InvalidParameterException("No role factory for prefix " + request.getParameter("prefix"));
      }
      return factory;
   }

   /**
    * The registered role factories, by display name.
    */
   private List<RoleFactory> getFactories() throws Exception
   {
      final List<RoleFactory> factories = new ArrayList<RoleFactory>();
      // The registry hands out factories only through this callback, so they are first collected
      // into a list that can be sorted.
      m_roleRegistry.enumerateRoleInfo(new RoleRegistry.Operation()
      {
         @Override
         public void processRoleInfo(RoleFactory factory)
         {
            factories.add(factory);
         }
      });
      // Sorting uses the handler's locale, so factory order follows the display names in the
      // user's language.
      Collections.sort(factories, new NameableComparator(m_locale));
      return factories;
   }

   @Override
   public Connection getConnection()
   {
      return m_con;
   }

   @Override
   public void setConnection(Connection con)
   {
      m_con = con;
   }

   @Override
   public OrionUser getUser()
   {
      return m_user;
   }

   @Override
   public void setUser(OrionUser user)
   {
      m_user = user;
   }

   @Override
   public void setLocale(Locale locale)
   {
      m_locale = locale;
   }

   public void setRoleRegistry(RoleRegistry roleRegistry)
   {
      m_roleRegistry = roleRegistry;
   }

   public void setAuthorizationStrategy(DefaultAuthorizationStrategy strategy)
   {
      m_strategy = strategy;
   }

   public void setCommandInvoker(CommandInvoker invoker)
   {
      m_invoker = invoker;
   }

   public void setResource(Resource resource)
   {
      m_resource = resource;
   }

   /**
    * All collaborators stay null until their setters run, and the handlers use them without null
    * checks.
    */
   private Connection m_con = null;
   private OrionUser m_user = null;
   private Locale m_locale = null;
   private RoleRegistry m_roleRegistry = null;
   private DefaultAuthorizationStrategy m_strategy = null;
   private CommandInvoker m_invoker = null;
   private Resource m_resource = null;
}
