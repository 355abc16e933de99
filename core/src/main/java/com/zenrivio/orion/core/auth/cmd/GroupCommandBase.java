package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UpdateContext;
import com.zenrivio.orion.core.auth.UpdateContextImpl;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.util.StringUtil;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Abstract base class for all group-related commands.  Provides authorization logic and common helper methods.
 */
public abstract class GroupCommandBase extends CommandBase implements ConnectionBean
{
    /**
     * Implements Command.authorize()
     */
    @Override
    public boolean authorize(OrionUser user) throws CommandException, URISyntaxException 
    {
        // Managing groups requires the user edit permission.
        return user.isAllowed( "perm:core.auth.user.edit" );
    }

    /**
     * Creates an UpdateContext which can be used when modifying a group's roles.
     * @return UpdateContext for this group
     */
    protected UpdateContext getUpdateContext() 
    {
        // The context carries only the group id, so retrieveGroupId must run first or it holds -1.
        UpdateContextImpl updateContext = new UpdateContextImpl();
        updateContext.setGroupId(m_groupId);                
        return updateContext;
    } 

    /**
     * Resolves the group: sets m_groupName from m_groupId if an id was given, otherwise sets
     * m_groupId from m_groupName.
     * @throws CommandException if the command does not specify either a groupName or groupId
     * @throws CommandException if the specified group was not found. 
     *         Message key = groupCommand.groupDoesNotExist when looked up by name
     */
    protected void retrieveGroupId() throws CommandException 
    {
        // -1 means no id was given; that is the sentinel value for this field.
        if( m_groupId == -1 && (m_groupName == null || m_groupName.length() == 0) )
        {
            throw new CommandException("Group not specified.");
        }

        try
        {
            // An id, when set, wins over the name, and the name is then overwritten from the
            // database.
            if( m_groupId != -1 )
            {
                OrionGroup group = OrionGroup.DB.getByUniqueId( m_con, m_groupId );
                if( group == null )
                {
                    // An unknown id gets a plain message rather than the localized key that name
                    // lookups use.
                    throw new CommandException("Invalid Group ID:"+ m_groupId );
                }
                m_groupName = group.getName();
            }
            else
            {
                OrionGroup group = OrionGroup.DB.getByIdentity( m_con, m_groupName );
                if( group == null )
                {
                    throw new CommandException( formatString( "groupCommand.groupDoesNotExist", m_groupName ) );
                }
                // After this step both m_groupId and m_groupName describe the same stored group.
                m_groupId = group.getId();
            }
        }
        catch (SQLException ex)
        {
            throw new CommandException(ex);
        }
        
    }

    
    //--------------------------------------------------------------------------
    // ConnectionBean methods
    //--------------------------------------------------------------------------
    
    public void setConnection( Connection con )
    {
        m_con = con;
    }
    
    public Connection getConnection()
    {
        return m_con;
    }
    
    protected Connection m_con = null;
    
    //--------------------------------------------------------------------------
    // Instance methods
    //--------------------------------------------------------------------------

    /**
     * Gets the group name to which this command operates on.
     * @return group name
     */
    public String getGroupName()
    {
        return m_groupName;
    }

    /**
     * Sets the group name to which this command operates on.  Whitespace is removed.
     * @param groupName group name
     */
    public void setGroupName(String groupName)
    {
        this.m_groupName = StringUtil.removeExtraWhitespace(groupName );
    }

    /**
     * The unique id of the group upon which this command operates. If an id is set, it takes
     * precedence over the group name.
     * @return The group id
     */
    public int getGroupId() {
        return m_groupId;
    }

    /**
     * Sets the group id upon which this command operates. If an id is set, it takes
     * precedence over the group name.
     * @param groupId
     */
    public void setGroupId(int groupId) {
        this.m_groupId = groupId;
    }

    //--------------------------------------------------------------------------
    // Instance members
    //--------------------------------------------------------------------------
    
    protected String m_groupName = "";
    /**
     * -1 marks that no id was supplied.
     */
    protected int m_groupId = -1;
}
