/*
 * Core's built-in authorization strategy, based on group membership. getRoleManager gives each
 * user a DefaultRoleManager over the role registry and database. update turns a space-separated
 * user ID list from the request into an int array and invokes the core.set-users-in-group command.
 * getSummaryMessage reports how many users belong to a group. The registry, database, command
 * invoker and resource are all injected through setters and must be set before these methods are
 * used.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class DefaultAuthorizationStrategy implements AuthorizationStrategy {
    private RoleRegistry reg;
    private IDatabase db;
    private CommandInvoker commandInvoker;
    private Resource resource;
    
    public DefaultAuthorizationStrategy() {
    }
    
    public String getConfigURI() {
        return "/configDefaultAuthorization.do";
    }
    
    /**
     * Not declared by AuthorizationStrategy, so callers that hold only the interface cannot reach
     * it.
     */
    public String getDisplayURI() {
        return "/displayDefaultAuthorization.do";
    }

    /**
     * Creates a fresh manager on each call, which happens once per user whenever
     * DatabaseUserLoader.loadRoles runs.
     */
    public RoleManager getRoleManager(OrionUser user) {
        return new DefaultRoleManager(user, reg, db);
    }

    /**
     * Sets the role registry
     * @param reg
     */
    public void setRoleRegistry(RoleRegistry reg) {
        this.reg = reg;
    }
    
    /**
     * Sets the database implementation
     * @param db
     */
    public void setDatabase(IDatabase db) {
        this.db = db;
    }
    
    public String getConfigURIContext() {
        return "/core";
    }
    
    public String getDisplayURIContext() {
        return "/core";
    }

    public String getDisplayNameKey() {
        return "groups.edit.membership";
    }

    public String getPlugin() {
        return "core";
    }

    /**
     * convert the concatenated String of user id into int array.
     * 
     * @param userIdList
     *            a String that includes concatenated user id.
     * @return the int array of user id.
     */
    private int[] parseUserIDs(String userIdList) {
        // An empty string yields an empty array, and "3 17 42" yields {3, 17, 42}. A token that is
        // not an integer makes Integer.parseInt throw NumberFormatException, which propagates out
        // of update.
        int[] userIds = new int[0];

        if (!"".equals(userIdList)) {
            String userIdStrings[] = userIdList.split(" ");
            userIds = new int[userIdStrings.length];
            for (int i = 0; i < userIdStrings.length; i++) {
                userIds[i] = Integer.parseInt(userIdStrings[i]);
            }
        }
        return userIds;
    }
    
    public void update(int groupId, String groupName, HttpServletRequest update, OrionUser user) 
        throws Exception {
        Map params = new HashMap(2);
        String userIdList = update.getParameter("userList");
        String userListChanged = update.getParameter("userListChanged");
        
        // The command is skipped only when userListChanged is present and empty. A missing
        // parameter is null, which does not equal "", so the command still runs.
        if (!("".equals(userListChanged))) {
            int[] userIds = parseUserIDs(userIdList);
            
            // set the command parameters
            params.put("groupName", groupName);
            // An empty userList passes a zero-length array here.
            params.put("userId", userIds);
            
            // invoke command
            getCommandInvoker().invoke("core.set-users-in-group", params, user);
        } 
    }

    public String getSummaryMessage(OrionGroup group, Connection connection, Locale locale) 
        throws Exception {
        // Uses the caller's connection without closing it, so the caller keeps ownership of it.
        List<OrionUser> users = OrionGroup.DB.getUsersByGroup(connection, group.getId());
        int membershipCount = users.size(); 
        // The member count is passed as a string argument; for example, three members yields "3"
        // in the query.roles.usercount message.
        return resource.formatHtmlString("query.roles.usercount", 
                                         locale, 
        		                         Integer.toString(membershipCount));
    }

    public CommandInvoker getCommandInvoker() {
        return commandInvoker;
    }
    
    public void setCommandInvoker(CommandInvoker commandInvoker) {
        this.commandInvoker = commandInvoker;
    }
    
    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
