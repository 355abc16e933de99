/*
 * Updates an existing user, picked either by name or by id but not both, changing only the fields
 * the caller set. authorize and invoke share one cached lookup of the target user through getUser.
 * invoke records each original value before it overwrites it, and getDescription uses those values
 * after invoke to list what changed. A user who ends up as admin loses all group memberships, the
 * change is committed, and then a userUpdated event carries the updated user to listeners.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.StringUtil;

import java.net.URISyntaxException;
import java.sql.SQLException;

/**
 * Update users.
 *
 * Example usages:
 *     update-user userFoo newName=userRen
 *     update-user userFoo password=xyz
 */
public class UpdateUserCommand extends UserCommandBase {
    /**
     * Cache for getUser; setName and setUserId clear it so that the next lookup uses the new
     * selector.
     */
    private OrionUser user = null;
    private String m_newName = null;
    protected Integer m_userId = null;


    /**
     * These originals stay null unless invoke changed the matching field, and the describe helpers
     * treat null as "not changed".
     */
    private String originalName = null;
    private OrionURI originalAuthURI = null;
    private Boolean originalAdminValue = null;
    private Boolean originalDisabledValue = null;

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.auth.cmd.UserCommandBase#authorize(com.zenrivio.orion.core.auth.OrionUser)
     */
    @Override
    public boolean authorize(OrionUser user) throws CommandException, URISyntaxException {
        if (super.authorize(user)) {
            try {
                OrionUser u = getUser();
                if (u != null) {
                    // A non-admin may neither edit an admin nor grant admin rights; for example, a
                    // non-admin sending admin=true for a plain user is refused.
                    if (u.isAdmin() && !user.isAdmin()) {
                        return false;
                    } else if (m_admin != null && m_admin && !user.isAdmin()) {
                        return false;
                    } else {
                        return true;
                    }
                } else { // should not happen
                    // Permission failures return false, but a missing target user is raised as an
                    // error instead.
                    throw new CommandException("could not find the user to update: " + getName() + " " + getUserId());
                }
            } catch (SQLException e) {
                throw new CommandException("error retrieving user to update", e);
            }
        } else {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.Command#invoke()
     */
    @Override
    public Object invoke() throws CommandException {
        try {
            OrionUser u = getUser();
            if (u == null) {
                throw new CommandException("No user named:" + m_userName);
            }

            if (m_newName != null) {
                OrionUser checkName = OrionUser.DB.getByName(m_con, m_newName);
                // Finding the user's own record is allowed, so renaming a user to its current name
                // does not count as a collision.
                if ((checkName != null) && (u.getId() != checkName.getId())) {
                    throw new UsernameCollisionException(m_newName);
                }
                // Each original is taken just before its setter runs, so it holds the stored
                // value, not the requested one.
                originalName = u.getName();
                u.setName(m_newName);
            }
            if (m_admin != null) {
                originalAdminValue = u.getAdmin();
                u.setAdmin(m_admin);
            }
            if (m_disabled != null) {
                originalDisabledValue = u.getDisabled();
                u.setDisabled(m_disabled);
            }
            if (m_authURI != null) {
                originalAuthURI = u.getAuthURI();
                u.setAuthURI(m_authURI);
            }

            // These four fields are overwritten only when set, so any that were not set keep their
            // current value; a blank value clears the field.
            if (m_fullName != null) {
                u.setFullName(StringUtil.defaultIfBlank(m_fullName, null));
            }
            if (m_email != null) {
                u.setEmail(StringUtil.defaultIfBlank(m_email, null));
            }
            if (m_phoneNumber != null) {
                u.setPhoneNumber(StringUtil.defaultIfBlank(m_phoneNumber, null));
            }
            if (m_notes != null) {
                u.setNotes(StringUtil.defaultIfBlank(m_notes, null));
            }

            // Fields that were not set still hold the values loaded by getUser, so the update
            // writes them back unchanged.
            OrionUser.DB.update(m_con, u);
            // Checks the state after the update, so this applies both to users just made admin and
            // to users who were already admin.
            if (u.isAdmin()) {
                OrionGroup.DB.removeGroupsFromUser(m_con, u.getId());
            }

            m_con.commit();

            // Sent only after the commit, under the "orionUserUpdated" key that the test listeners
            // read.
            notifyUserUpdated(u);
            return u;
        } catch (Exception e) {
            // UsernameCollisionException is a CommandException, so it reaches the caller as it is
            // instead of being wrapped.
            if (e instanceof CommandException) {
                throw (CommandException) e;
            } else {
                throw new CommandException(e);
            }
        }
    }

    private void notifyUserUpdated(OrionUser u) {
        eventService.notifyNow("core", "userUpdated", "orionUserUpdated", u);
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.Auditable#getDescription()
     */
    @Override
    public String getDescription() {
        // Only meaningful after invoke; the original values are null before it, and the original
        // name is set only by a rename.
        StringBuilder retVal = new StringBuilder(formatString("update-user.description",
                (originalName != null) ? originalName : user.getName()));

        appendIfDifferent(retVal, originalName, m_newName, "update-user.description.usernameChanged");
        appendIfDifferent(retVal, originalAdminValue, m_admin, "set-groups-for-user.description.addedGlobalAdmin", "set-groups-for-user.description.removedGlobalAdmin");
        appendAuthChangesIfDifferent(retVal);
        appendIfDifferent(retVal, originalDisabledValue, m_disabled, "update-user.description.accountDisabled", "update-user.description.accountEnabled");

        return retVal.toString();
    }

    private void appendAuthChangesIfDifferent(StringBuilder retVal) {
        // Null means invoke made no auth change, so nothing is reported.
        if (originalAuthURI == null) {
            return;
        }

        if (originalAuthURI.equals(m_authURI)) {
            return;
        }

        String oldAuthenticationStrategyName = getAuthenticationStrategyName(originalAuthURI);
        
        // The subject names the authentication strategy, so a matching subject with a different
        // URI means only the credentials changed within the same strategy.
        if (originalAuthURI.getSubject().equals(m_authURI.getSubject())) {
            // only the creditials changed
            StringUtil.appendMessage(retVal, formatString("update-user.description.creditialsChanged", oldAuthenticationStrategyName));
            return;
        }

        // the authentication changed
        String newAuthenticationStrategyName = getAuthenticationStrategyName(m_authURI);
        StringUtil.appendMessage(retVal, formatString("update-user.description.authenticationTypeChanged", oldAuthenticationStrategyName, newAuthenticationStrategyName));
    }

    private void appendIfDifferent(
            StringBuilder retVal,
            String orig,
            String updated,
            String message) {
        // Both null means the field was never set for this run; for a rename from "bob" to "rob",
        // the message gets "bob" and "rob".
        if (orig == null && updated == null) {
            return;
        }
        String origVal = orig;
        String newVal = updated;

        // A null on one side becomes an empty string, so a change from nothing to a value is still
        // reported.
        if (origVal == null) {
            origVal = "";
        }
        if (newVal == null) {
            newVal = "";
        }

        if (origVal.equals(newVal)) {
            return;
        }
        StringUtil.appendMessage(retVal, formatString(message, origVal, newVal));
    }

    private void appendIfDifferent(
            StringBuilder retVal,
            Boolean orig,
            Boolean updated,
            String messageTrue,
            String messageFalse) {
        if (orig == null) {
            return;
        }

        if (orig.equals(updated)) {
            return;
        }

        // Only real transitions produce text; for the disabled flag, false to true gives the
        // accountDisabled message and true to false gives accountEnabled.
        if (!orig && updated) {
            StringUtil.appendMessage(retVal, formatString(messageTrue));
        } else if (orig && !updated) {
            StringUtil.appendMessage(retVal, formatString(messageFalse));
        }
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.cmd.HelpDisplayer#getHelpString(com.zenrivio.orion.core.cmd.HelpDisplayer.HelpType)
     */
    @Override
    public String getHelpString(HelpType type) {
        return "core.update-user name password=<new-pwd> newName=<new-uname> authURI=<auth-uri> ";
    }

    /**
     * Sets the name.
     *
     * @param name the name of the user to update.
     * @exception IllegalStateException if the userId has already been set
     */
    @Override
    public void setName(String name) {
        // Name and id are mutually exclusive selectors, so each setter refuses to run once the
        // other has been set.
        if (getUserId() != null) {
            throw new IllegalStateException("cannot specify the user's name if the userId has been set");
        }
        user = null;
        super.setName(name);
    }

    @Override
    protected OrionUser getUser() throws SQLException {
        // The first lookup is cached, so authorize and invoke act on the same object, and the
        // changes made in invoke land on that shared instance.
        if (user == null) {
            if (getUserId() != null) {
                user = OrionUser.DB.getByUniqueId(m_con, getUserId());
            }
            else {
                user = super.getUser();
            }
        }

        return user;
    }

    /**
     * Sets the param1.
     *
     * @param s the new param1
     * @throws SQLException
     */
    public void setParam1(String s) throws SQLException {
        setName(s);
    }

    /**
     * @param newName the newName to set
     */
    public void setNewName(String newName) {
        // Whitespace is normalized the same way setName does it, so the collision check and the
        // stored name match.
        m_newName = StringUtil.removeExtraWhitespace(newName);
    }

    /**
     * Gets the user id.
     *
     * @return the user id
     */
    public Integer getUserId() {
        return m_userId;
    }

    /**
     * Sets the user id.
     *
     * @param userId the new user id
     */
    public void setUserId(Integer userId) {
        if (getName() != null) {
            throw new IllegalStateException("cannot specify the user's userId if the name has been set");
        }
        // Clearing the cache makes the next getUser look up the user by this id instead of
        // returning a stale user.
        user = null;
        this.m_userId = userId;
    }
}
