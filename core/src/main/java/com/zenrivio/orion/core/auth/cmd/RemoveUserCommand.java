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
import java.util.HashMap;
import java.util.Map;

/**
 * Remove the given User.
 * 
 * Throws a CommandException if we attempt to remove ourselves.
 * 
 * Parameter:
 *  name - name of the user we are deleting
 */
public class RemoveUserCommand extends CommandBase implements Auditable, HelpDisplayer, ConnectionBean{       
    
    /**
     * Set through ConnectionBean; every lookup, delete and the commit in invoke() run on this one
     * connection, so it must be set before authorize() or invoke().
     */
    private Connection m_con = null;    
    
    /**
     * The name of the user to remove
     */
    private String m_name   = "";
    
    
    /**
     * Private member to hold the user that we will
     * remove. It is cached here so we only look it
     * up one time, even through it is needed for authorization
     * and then later for execution.
     * 
     * It does not correspond to a command parameter.
     */
    private OrionUser m_userToRemove = null;
    /**
     * Recorded by authorize(); invoke() reads its id for the self-removal check, so authorize()
     * must run first or invoke() fails on a null user.
     */
    private OrionUser m_authorizedUser = null;
    
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.Command#authorize(com.zenrivio.orion.core.auth.OrionUser)
     */
    public boolean authorize(OrionUser authorizedUser) 
        throws CommandException, URISyntaxException 
    {
        // save off the user we are authorizing for; we'll need this outside the scope of
        // the method
        m_authorizedUser = authorizedUser;
        
        // an admin may always remove a user
        if(authorizedUser.isAdmin())
            return true;
        
        // otherwise they need edit permissions for users
        if (!authorizedUser.isAllowed("perm:core.auth.user.edit"))
            return false;
        
        // and the user we are removing needs to be removable
        // and not an admin
        OrionUser userToRemove = getUserToRemove();
        // getUserToRemove() returns null for an unknown name, so a non-admin caller naming a
        // missing user is refused here.
        if (userToRemove == null || !userToRemove.isRemovable())
            return false;   
        
        // and we can't remove an admin user
        if (userToRemove.isAdmin())
            return false;

        return true;
    }

    /**
     * Returns a CommandException if we try to remove ourselves.
     */
    public Object invoke() throws CommandException {       
        
        // Checked here because authorize() may have passed an admin without ever looking the name
        // up.
        if(m_name == null || m_name.length() == 0) {
            throw new CommandException("remove-user missing parameter: name");
        }
        
        OrionUser user = getUserToRemove();  
        // An unknown name is not an error: the description reports it and is returned, and nothing
        // is deleted or committed.
        if(user == null) {
            m_description = formatString("remove-user.noSuchUser", m_name); 
            return m_description;
        }
        
        // Ids are compared as values; the caller may not remove their own account even as an
        // admin.
        if(user.getId() == m_authorizedUser.getId()) {
            m_description = formatString("remove-user.cannotDeleteSelf");
            throw new CommandException(m_description);
        }
        
        try {
            
            // do any sub plugins have something that would
            // stop us from deleting the user?
            notifiyUserWillBeRemoved(user);
            
            // Memberships go before the user row, and both are committed together, so a user is
            // never left deleted while still in groups.
            OrionGroup.DB.removeGroupsFromUser(m_con, user.getId());
            OrionUser.DB.deleteByUniqueId(m_con, user.getId());
            m_con.commit();
            
            // Sent after the commit, so listeners on the later "userRemoved" event see the user
            // already gone.
            notifiyUserHasBeenRemoved(user);
            
            m_description = formatString("remove-user.description", m_name);
            
        } catch(Exception e) {
            // The error description is set before rethrowing, so an audit still records the failed
            // attempt.
            m_description = formatString("remove-user.description.error", m_name);
            if (e instanceof CommandException)
                throw (CommandException)e;
            throw new CommandException(e);
        }
        return m_description;
    }
    
    /**
     * Listeners are told synchronously before anything is deleted; an exception caught by the
     * notifier is rethrown here to abort the removal before the deletes.
     */
    private void notifiyUserWillBeRemoved(OrionUser user) 
        throws Exception
    {
        RemoveUserNotifier notifier = new RemoveUserNotifier(m_con, user, getAuthorizedUser());
        getEventService().notifyNow(notifier);
        if(notifier.getException() != null) {
            throw notifier.getException();
        }
    }
    
    private void notifiyUserHasBeenRemoved(OrionUser user) {
        Map<String,Object> map = new HashMap<String,Object>(2);
        map.put("orionUserRemoved", user);
        map.put("authorizedOrionUser", getAuthorizedUser());
        getEventService().notifyLater("core", "userRemoved", map);
    }
    
    /**
     * Looked up once and cached; setName() clears the cache so a new name forces a fresh lookup.
     * Returns null when no user has the name.
     */
    public OrionUser getUserToRemove() throws CommandException {
        if(m_userToRemove == null) {
            try {
                m_userToRemove = OrionUser.DB.getByName(m_con, m_name);
            } catch(SQLException e) {
                throw new CommandException("error retrieving user to remove:" + m_name, e);
            }
        }
        return m_userToRemove;    
    }


    public String getDescription()
    {
        return m_description;
    }

    public String getDisplayName()
    {        
        return formatString("remove-user.displayName", m_name);
    }

    public int getPriority()
    {
        return PRIORITY_HIGH;
    }
    
    public String getHelpString(HelpType type) { 
        return "core.remove-user name";
    }

    public void setConnection(Connection con)
    {
        m_con = con;
    }

    public Connection getConnection()
    {
        return m_con;
    }
    
    /**
     * Extra whitespace is collapsed so the lookup matches stored names, and the cached user is
     * dropped because it belonged to the old name.
     */
    public void setName(String name) {
        m_name = StringUtil.removeExtraWhitespace(name);
        m_userToRemove = null;
    }
    
    public String getName() {
        return m_name;
    }

    public void setParam1(String param1) {
        this.setName(param1);
    }

    public OrionEventDispatchService getEventService()
    {
        return m_eventService;
    }

    public void setEventService(OrionEventDispatchService eventService)
    {
        m_eventService = eventService;
    }

    public OrionUser getAuthorizedUser()
    {
        return m_authorizedUser;
    }

    /**
     * The event service we will need to dipatch events
     * on.
     */
    private OrionEventDispatchService m_eventService = null;
    private String m_description = null;
}
