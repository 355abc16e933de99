/*
 * Creates one named group in the database, with a visibility flag but no roles, for callers
 * holding the user edit permission. Parameters arrive through bean setters or the positional
 * setParam1 and setParam2. invoke checks the name, rejects a name already in use, inserts the row
 * and commits on the injected connection. Each database call uses the connection passed to
 * setConnection, so it must be set before invoke.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.util.StringUtil;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.lang.BooleanUtils;

/**
 * The 'addGroup' command. Creates a group and saves it to the database, without adding any roles.
 */
public class AddGroupCommand extends CommandBase
                             implements Auditable, HelpDisplayer, ConnectionBean
{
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
    
    private Connection m_con = null;

    //--------------------------------------------------------------------------
    // Command methods
    //--------------------------------------------------------------------------

    public boolean authorize( OrionUser user ) throws CommandException, URISyntaxException
    {
        // Group creation reuses the user edit permission; no separate group permission is checked.
        return user.isAllowed( "perm:core.auth.user.edit" );
    }
    
    public Object invoke() throws CommandException
    {
        // m_groupName starts as an empty string, so invoking without calling any name setter lands
        // here, as does an explicit null.
        if( m_groupName == null || m_groupName.length() == 0 )
        {
            throw new CommandException("Group name not specified.");
        }
        
        OrionGroup group;
        
        try
        {
            // name conflict check
            if( OrionGroup.DB.getByIdentity(m_con, m_groupName) != null )
            {
                // GroupNameCollisionException is a CommandException, so it leaves invoke as thrown
                // rather than through the SQLException wrapper below.
                throw new GroupNameCollisionException(getResource().formatString("add-group.error.groupAlreadyExists", getLocale(), m_groupName) );
            }                
            
            // create group
            group = new OrionGroup( m_groupName );
            group.setVisible( isVisible() );
            OrionGroup.DB.add( m_con, group, true);
            // Nothing is stored until this commit; an SQLException from the lookup, the insert or
            // the commit is rethrown as a CommandException.
            m_con.commit();
        }
        catch (SQLException ex)
        {
            throw new CommandException(ex);
        }
        return group;
    }

    public String getDescription()
    {
        return formatString("add-group.description", m_groupName);
    }

    public int getPriority()
    {
        return PRIORITY_HIGH;
    }

    public String getHelpString(HelpType helpType)
    {
        return "Creates a new user group. Parameter 'groupName' specifies the new groups' name.";
    }

    //--------------------------------------------------------------------------
    // Instance methods
    //--------------------------------------------------------------------------

    public String getGroupName()
    {
        return m_groupName;
    }

    public void setGroupName(String groupName)
    {
        // On the named-parameter path the name is passed through StringUtil.removeExtraWhitespace,
        // so the collision check in invoke compares the normalized form.
        this.m_groupName = StringUtil.removeExtraWhitespace(groupName );
    }

    /**
     * Acts as an alias for setGroupName(), without whitespace removal.
     * @param groupName
     */
    public void setParam1( String groupName )
    {
        // With no normalization, a name given here with stray spaces is checked and stored exactly
        // as typed.
        m_groupName = groupName;
    }
	
    public boolean isVisible() {
		return m_visible;
	}

	public void setVisible(boolean isVisible) {
		this.m_visible = isVisible;
	}
	
	/**
	 * Acts as an alias for setVisible().
	 * @param visible
	 */
	public void setParam2( String visible )
	{
		// BooleanUtils.toBoolean(..) returns true for "true", "on" or "yes", ignoring case.
		//   Otherwise returns false. A missing value means visible.
		if (visible != null)
		{
			setVisible(BooleanUtils.toBoolean(visible));
		}
		else
		{
			setVisible(true);
		}
	}

	private String m_groupName = "";
	/**
	 * Groups are visible unless a setter turns this off.
	 */
	private boolean m_visible = true;
}
