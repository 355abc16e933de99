/*
 * Renames an existing group, given by name or id, to a new name. invoke trims the new name,
 * rejects a blank name or one that any group already has, resolves the target group's id through
 * the base class, and then writes a group object that carries only the new name and that id before
 * committing. getDescription then reports the old and new names for auditing.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;

import java.sql.SQLException;

/**
 * Updates a group.
 *
 */
public class UpdateGroupCommand extends GroupCommandBase implements Auditable, HelpDisplayer {
    /**
     * Set through setParam2 or setNewGroupName; invoke trims it in place, so the description shows
     * the trimmed value.
     */
    private String m_newGroupName = null;

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.Command#invoke()
     */
    @Override
    public Object invoke() throws CommandException {
        try {
            if (m_newGroupName != null) {
                m_newGroupName = m_newGroupName.trim();
            }
            // Whitespace-only input is caught here, because the trim above has already reduced it
            // to an empty string.
            if (m_newGroupName == null || m_newGroupName.length() <= 0) {
                throw new CommandException ("new Group name must be specified.");
            }

            // The lookup includes the target group itself, so renaming a group to its own current
            // name also fails with a collision.
            if (OrionGroup.DB.getByIdentity(m_con, m_newGroupName) != null) {
                throw new GroupNameCollisionException(formatString("add-group.error.groupAlreadyExists", m_newGroupName));
            }

            // Runs only after the name checks, so a blank or taken name is reported even when the
            // target group does not exist.
            super.retrieveGroupId();

            // A new group object is built instead of loading the stored one, so the update
            // receives only the name and the id.
            OrionGroup newGroup = new OrionGroup(m_newGroupName);
            newGroup.setId(m_groupId);

            OrionGroup.DB.update(m_con,newGroup);
            m_con.commit();
        } catch (SQLException exc) {
            throw new CommandException(exc);
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.Auditable#getDescription()
     */
    @Override
    public String getDescription() {
        // Uses the group name as supplied by the caller, not a name read from the database.
        return formatString("update-group.description", m_groupName, m_newGroupName);
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.PriorityCommand#getPriority()
     */
    @Override
    public int getPriority() {
        return PRIORITY_HIGH;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.HelpDisplayer#getHelpString(com.zenrivio.orion.core.cmd.HelpDisplayer.HelpType)
     */
    @Override
    public String getHelpString(HelpType type) {
        if (type == HelpType.ONE_LINE) {
            return "Updates a user group's name.";
        } else {
            return "Updates a user group's name. Parameters:\r\n " +
                       " [groupName | groupId] - group to rename; can be specified by name or id. " +
                       " newGroupName          - new name.";
        }
    }

    /**
     * Positional form of the group to rename.
     */
    public void setParam1(String s) {
        // Sets the field directly rather than through a setter.
        m_groupName = s;
    }
 
    /**
     * Positional form of the new group name.
     */
    public void setParam2(String s) {
        m_newGroupName = s;
    }

    /**
     * @param name the name to set
     */
    public void setNewGroupName(String name) {
        m_newGroupName = name;
    }
}
