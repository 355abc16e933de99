/*
 * Deletes a group, addressed by name or id, together with its roles and memberships. invoke first
 * resolves the group through retrieveGroupId and lets every registered role factory react. It then
 * removes the group's roles, member links and the group row on the injected connection, commits
 * once, and raises a 'core' 'groupRemoved' event carrying the id. Authorization is inherited, so
 * the user edit permission is required.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.RoleFactory;
import com.zenrivio.orion.core.auth.RoleRegistry;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.ArrayList;
import java.util.List;

/**
 * The 'removeGroup' command. Deletes a specified group.
 */
public class RemoveGroupCommand extends GroupCommandBase implements Auditable, HelpDisplayer
{
    //--------------------------------------------------------------------------
    // Command methods
    //--------------------------------------------------------------------------
  
    public Object invoke() throws CommandException
    {

        try
        {
            // Verify the group ID exists, and lookup the name if only the ID was specified.
            super.retrieveGroupId();
            
            // Remove the roles associated with this group.
            final List< OrionURI > uris = new ArrayList< OrionURI >();
            getRoleRegistry().enumerateRoleInfo( new RoleRegistry.Operation()
            {
                @Override
                public void processRoleInfo( RoleFactory factory ) throws Exception
                {
                    // Each factory receives the connection and a fresh context carrying the
                    // resolved group id, so any work it does on that connection is committed
                    // together with the deletions below.
                    factory.notifyRolesUpdate( m_con, uris, getUpdateContext() );
                }  
            } );

            // Roles and memberships are removed before the group row itself, so nothing is left
            // pointing at the deleted id.
            OrionRole.DB.deleteByGroup( m_con, m_groupId );
            
            // Remove group members.
            OrionGroup.DB.removeUsersFromGroup( m_con, m_groupId );
            
            // Remove the group.
            OrionGroup.DB.deleteByUniqueId( m_con, m_groupId );

            // One commit covers all the deletions, and the event is raised only after it succeeds.
            m_con.commit(); 
        
            // Raise the groupRemoved event.
            getEventService().notifyNow( "core", "groupRemoved", 
                    "groupId", Integer.valueOf(m_groupId));
        }
        catch( Exception e )
        {
            // processRoleInfo may throw any Exception. A CommandException, such as a missing
            // group, keeps its message; anything else is wrapped.
            if( e instanceof CommandException )
            {
                throw (CommandException)e;
            }
            throw new CommandException(e);
        }

        return null;
    }

    public String getDescription()
    {
        return formatString("remove-group.description", m_groupName);
    }

    public int getPriority()
    {
        return PRIORITY_HIGH;
    }

    public String getHelpString(HelpType helpType)
    {
        if( helpType == HelpDisplayer.HelpType.ONE_LINE )
        {
            return "Removes a user group.";
        }
        
        return "Removes a group and all of its associated roles. Parameters:\r\n" +
               "  [groupName | groupId] - group to remove; can be specified by name or id.";
    }
      
    public void setParam1( String groupName )
    {
        // Unlike setGroupName, this stores the positional name without whitespace normalization.
        m_groupName = groupName;
    }
    
    //--------------------------------------------------------------------------
    // Instance methods
    //--------------------------------------------------------------------------

    public RoleRegistry getRoleRegistry()
    {
        return m_roleRegistry;
    }

    public void setRoleRegistry(RoleRegistry roleRegistry)
    {
        this.m_roleRegistry = roleRegistry;
    }

    
    public OrionEventDispatchService getEventService()
    {
        return eventService;
    }

    public void setEventService(OrionEventDispatchService eventService)
    {
        this.eventService = eventService;
    }

    //--------------------------------------------------------------------------
    // Instance members
    //--------------------------------------------------------------------------

    private RoleRegistry m_roleRegistry = null;
    private OrionEventDispatchService eventService = null;
}
