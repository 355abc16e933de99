package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.util.StringUtil;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Sets which groups a user belongs to. All other memberships are removed.
 * 
 * Parameter:
 *  [userName | userId] - name or id of user we are changing
 *  [groupName | groupId] - groups the user will belong to
 */
public class SetGroupsForUserCommand 
    extends CommandBase 
    implements ConnectionBean, Auditable, HelpDisplayer
{
    /**
     * Safe to call twice, from authorize() and again from invoke(): once resolved the user is
     * reused, and only the name is refreshed from it.
     */
    protected void retrieveUserId() throws CommandException {
        
        // we've already retrieved the userId
        if(userToUpdate != null) {
            m_userName = userToUpdate.getName();
            return;
        }
        
        // -1 marks an id that was never set, so it needs a name; an id, when given, wins over the
        // name.
        if(m_userId == -1 && (m_userName == null || m_userName.length() == 0)) {
            throw new CommandException("User not specified.");
        }
            
        try {

            if(m_userId != -1) {
                userToUpdate = OrionUser.DB.getByUniqueId(m_con, m_userId);
                if(userToUpdate == null)
                    throw new CommandException("Invalid User ID:" + m_userId);
            } else {
                userToUpdate = OrionUser.DB.getByIdentity(m_con, m_userName);
                if(userToUpdate == null)
                    throw new CommandException("Invalid user name:" + m_userName);              
                // Resolving by name also fills in the id, because the group update below works by
                // id.
                m_userId = userToUpdate.getId();
            }
            
        } catch(SQLException e) {
            throw new CommandException(e);
        }
    }

    private void retrieveGroupIds() throws SQLException, CommandException {
        // An admin gets no group memberships, so any given groups are dropped; with no group
        // parameters at all the user ends in no groups.
        if(m_admin || (m_groupIds == null && m_groupNames == null)) {
            m_groupIds = new int[0];
            m_groupNames = new String[0];
        } else { 
            // Ids win over names when both are given; the other array is rebuilt from the database
            // so both line up index by index for the description.
            if(m_groupIds != null) {
                m_groupNames = new String[m_groupIds.length];
                for(int i = 0; i < m_groupIds.length; i++) {
                    OrionGroup group = OrionGroup.DB.getByUniqueId(m_con, m_groupIds[i]);
                    if(group != null) {
                        m_groupNames[i] = group.getName();
                    } else {
                        throw new CommandException("Invalid group id: " + m_groupIds[i]);
                    }
                }
            } else { 
                m_groupIds = new int[m_groupNames.length];
                for(int i = 0; i < m_groupNames.length; i++) {
                    OrionGroup group = OrionGroup.DB.getByIdentity(m_con, m_groupNames[i]);
                    if(group != null) {
                        m_groupIds[i] = group.getId();
                    } else {
                        throw new CommandException("Invalid group name:" + m_groupNames[i]);
                    }
                }
            }
        }
    }
    
    public boolean authorize(OrionUser authorizedUser) throws CommandException,
            URISyntaxException {

        // should be able to edit this user
        if(!authorizedUser.isAllowed("perm:core.auth.user.edit")) {
            return false;
        }
        
        // we have to look up the user before the invoke method is called
        // to authorize - so do it here!
        retrieveUserId();
        
        // can't change an admin user, if you're not an admin
        if(userToUpdate.isAdmin()) {
            // Checked after the lookup because only the stored user tells us whether the target is
            // already an admin.
            if(!authorizedUser.isAdmin())
                return false;
        }
        
        // can't set a user to be an admin if you're not an admin
        if(m_admin) {
            if(!authorizedUser.isAdmin())
                return false;
        }
        
        return true;
    }

    public Object invoke() throws CommandException {
        
        try {
            retrieveUserId();
            retrieveGroupIds();

            // Must run before the update below, or the original values would read the new state
            // and the description would show no change.
            resolveOriginalValues();                                 
            
            userToUpdate.setAdmin(getAdmin());
            OrionUser.DB.update(m_con, userToUpdate);            
            // This replaces every existing membership with the given ids; an empty array removes
            // all of them.
            OrionGroup.DB.setGroupsForUser(m_con, m_userId, m_groupIds);
            
            m_con.commit();
            
            // we have to do this after the commit so that
            // listeners can read the update from the database
            getEventService().notifyNow(
                "core", 
                "userUpdated", 
                "orionUserUpdated", 
                userToUpdate);            
            
        } catch(SQLException e) {
            throw new CommandException(e);
        }
        
        return null;
    }

    static final String ADDED_GLOBAL_ADMIN        = "set-groups-for-user.description.addedGlobalAdmin";
    static final String REMOVED_GLOBAL_ADMIN      = "set-groups-for-user.description.removedGlobalAdmin";
    static final String NO_GROUP_CHANGES          = "set-groups-for-user.description.noChanges";
    static final String GROUPS_ADDED              = "set-groups-for-user.description.added";
    static final String GROUPS_REMOVED            = "set-groups-for-user.description.removed";

    public String getDescription() {
        String msg = getGroupMembershipChangesMessage();
        
        // The admin change line goes in front of the group changes; if the admin flag did not
        // change, only the group message is shown.
        if(getAdmin() && !originalAdminValue)
            msg = formatString(ADDED_GLOBAL_ADMIN, m_userName) + "\n" + msg;
        else if(!getAdmin() && originalAdminValue)
            msg = formatString(REMOVED_GLOBAL_ADMIN, m_userName) + "\n" + msg;
        
        return msg;
    }
    
    private String getGroupMembershipChangesMessage() {
        return SetUsersInGroupCommand.calculateAddRemoveMessage(m_userName, m_originalGroupNames, m_groupNames, 
                getResource(), getLocale(), NO_GROUP_CHANGES, GROUPS_ADDED, GROUPS_REMOVED);
    }
    
    public int getPriority() {
        return PRIORITY_HIGH;
    }

    public String getHelpString(HelpType type) {
        if(type == HelpType.ONE_LINE) {
            return "Sets the groups that a user belongs to.";
        } else {
            return
                "Sets the groups that a user belongs to. Any existing group memberships \r\n"+
                " are removed. Parameters:\r\n" +
                "  [userName | userId]   - user we are changing; can be specified by name or id.\r\n" +
                "  [groupName | groupId] - groups the user will belong to. More than one can be\r\n" +
                "       specified. If none are specified, the user will belong to no groups.\r\n";
        }
    }


    public void setConnection(Connection con)
    {
        m_con = con;
    }

    public Connection getConnection()
    {
        return m_con;
    }
    
    protected Connection m_con = null;
    
    public void setParam1(String userName) {
        this.setUserName(userName);
    }
    
    public String getUserName() {
        return m_userName;
    }
    public void setUserName(String userName) {
        m_userName = StringUtil.removeExtraWhitespace(userName);
    }

    public int getUserId() {
        return m_userId;
    }
    public void setUserId(int userId) {
        m_userId = userId;
    }
    
    public String[] getGroupName() {
        return m_groupNames;
    }

    public void setGroupName(String[] groupNames) {
        m_groupNames = groupNames;
    }

    public int[] getGroupId() {
        return m_groupIds;
    }

    public void setGroupId(int[] groupIds) {
        m_groupIds = groupIds;
    }
    
    public OrionEventDispatchService getEventService() {
        return eventService;
    }
    
    public void setEventService(OrionEventDispatchService eventService) {
        this.eventService = eventService;
    }

    public Boolean getAdmin()
    {
        return m_admin;
    }

    public void setAdmin(Boolean admin)
    {
        // A null flag is read as "not admin", so m_admin is never null and getAdmin() can be
        // unboxed safely.
        if(admin == null)
            admin = Boolean.FALSE;
        m_admin = admin;
    }
    
    /**
     * Records the user's admin flag and group names as they were before
     * the update, so the description can report the changes.
     */
    private void resolveOriginalValues() throws SQLException {
        originalAdminValue = userToUpdate.isAdmin();
        
        List groups = OrionGroup.DB.getGroupsByUser(m_con, m_userId);
        m_originalGroupNames = new String[groups.size()];
        for(int i = 0; i < groups.size(); i++) {
            m_originalGroupNames[i] = ((OrionGroup)groups.get(i)).getName();
        }
    }    
    
    
    /** Either the user id or the user name that we are changing.
     * At least one must be specified.
     */
    private String m_userName = "";
    private int m_userId = -1;
    private OrionUser userToUpdate = null;
    
    /**
     * Whether the user we are updating should be an admin.
     * If true, any passed in group parameters are ignored.
     */
    protected Boolean m_admin = Boolean.FALSE;
    
    /**
     * The ones we've been asked to set the user to belong to.
     * If m_admin is true, these values should be empty.
     */
    private String[] m_groupNames = null;
    private int[] m_groupIds = null;
    
    /**
     * For description
     */
    private boolean originalAdminValue = false;
    private String[] m_originalGroupNames = null;
    
    /**
     * The event service we will need to dipatch events
     * on.
     */
    private OrionEventDispatchService eventService = null;

}
