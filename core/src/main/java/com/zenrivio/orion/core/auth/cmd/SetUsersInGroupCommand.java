/*
 * Replaces a group's whole user membership with a given list of users, given by id or by name, and
 * produces an audit text of which users were added and removed. invoke resolves the group, turns
 * ids into names or names into ids, reads the current members, writes the new membership, commits,
 * and then fires a "groupUpdated" event. The order matters: the old member names must be read
 * before the write, because getDescription compares them with the new names. The static message
 * helpers are public, so other commands can build the same added/removed wording from their own
 * name arrays.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.util.StringUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The Class SetUsersInGroupCommand.
 */
public class SetUsersInGroupCommand extends GroupCommandBase implements Auditable, HelpDisplayer {
    /**
     * Names of the users who will form the group; filled from the ids during invoke when only ids
     * were given.
     */
    private String[] m_userNames = null;
    /**
     * Ids of the users who will form the group; if both ids and names are set, the ids win and the
     * names are rebuilt from them.
     */
    private int[] m_userIds = null;
    /**
     * Member names as they were just before the write; filled by invoke and read by getDescription
     * to find the changes.
     */
    private String[] m_originalUserNames = null;
    /**
     * Must be set before invoke, because notifyGroupUpdated calls it after the commit.
     */
    private OrionEventDispatchService eventService = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke() throws CommandException {
        try {
            retrieveGroupId();
            retrieveUserIds();
            // Must run before setUsersInGroup; run after it, it would read the new membership, and
            // the description would always report no changes.
            resolveOriginalUsers();
            // Nothing is written until every id or name has resolved, so a bad user stops the
            // command before the membership changes.
            OrionGroup.DB.setUsersInGroup(m_con, m_groupId, m_userIds);
            m_con.commit();
            // Sent only after the commit, so listeners that query the group see the new
            // membership.
            notifyGroupUpdated();

            return null;
        }
        catch (SQLException exc) {
            throw new CommandException(exc);
        }
    }

    private void resolveOriginalUsers() throws SQLException {
        // Order is whatever the query returns; getDescription does not depend on it, because the
        // names are sorted before display.
        List users = OrionGroup.DB.getUsersByGroup(m_con, m_groupId);
        m_originalUserNames = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            OrionUser u = (OrionUser) users.get(i);
            m_originalUserNames[i] = u.getName();
        }
    }

    private void notifyGroupUpdated() {
        // Listeners get the group id as a boxed Integer under the "groupId" property, which is the
        // key TestGroupListener reads.
        getEventService().notifyNow(
                "core",
                "groupUpdated",
                "groupId",
                Integer.valueOf(m_groupId));
    }

    private void retrieveUserIds() throws SQLException, CommandException {
        // Ids are checked first, so a non-null id array overrides any names set through
        // setUserName or setParam2.
        if (m_userIds != null || m_userNames != null) {
            if (m_userIds != null) {
                m_userNames = new String[m_userIds.length];
                for (int i = 0; i < m_userIds.length; i++) {
                    // Each id is looked up one by one, and the first id with no user stops the
                    // loop with a CommandException.
                    OrionUser user = OrionUser.DB.getByUniqueId(m_con, m_userIds[i]);
                    if (user == null) {
                        throw new CommandException("Invalid user id : " + m_userIds[i]);
                    }
                    m_userNames[i] = user.getName();
                }
            }
            else {
                // Names are resolved by identity; for example, names ["ann", "bob"] give an id
                // array of length 2 in the same order.
                m_userIds = new int[m_userNames.length];
                for (int i = 0; i < m_userNames.length; i++) {
                    OrionUser user = OrionUser.DB.getByIdentity(m_con, m_userNames[i]);
                    if (user == null) {
                        throw new CommandException("Invalid user name:" + m_userNames[i]);
                    }
                    m_userIds[i] = user.getId();
                }
            }
        }
        else {
            // With neither ids nor names given, both arrays become empty, so the group is left
            // with no users.
            m_userIds = new int[0];
            m_userNames = new String[0];
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        // The new names come from retrieveUserIds and the old ones from resolveOriginalUsers, so
        // this text reflects what invoke changed.
        return calculateAddRemoveMessage(
                getGroupName(),
                m_originalUserNames,
                m_userNames,
                getResource(),
                getLocale(),
                "set-users-in-group.description.noChanges",
                "set-users-in-group.description.added",
                "set-users-in-group.description.removed");
    }

    /**
     * Calculate add remove message.
     *
     * @param groupName the group name
     * @param originalNames the original names
     * @param currentNames the current names
     * @param resource the resource
     * @param locale the locale
     * @param noChangesKey the no changes key
     * @param addedKey the added key
     * @param removedKey the removed key
     *
     * @return the string
     */
    public static String calculateAddRemoveMessage(
            String groupName,
            String[] originalNames,
            String[] currentNames,
            Resource resource,
            Locale locale,
            String noChangesKey,
            String addedKey,
            String removedKey) {

        Collection origUsers = Arrays.asList(originalNames);
        Collection currentUsers = Arrays.asList(currentNames);

        // CollectionUtils.subtract keeps the order of its first argument and removes one match per
        // element of the second; for original [a, b] and current [b, c], added is [c] and removed
        // is [a].
        List added = new ArrayList(CollectionUtils.subtract(currentUsers, origUsers));
        List removed = new ArrayList(CollectionUtils.subtract(origUsers, currentUsers));

        return getAddRemoveMessage(groupName, added, removed, resource, locale, noChangesKey, addedKey, removedKey);
    }

    /**
     * Gets the add/remove message.
     *
     * @param groupName the group name
     * @param added the added
     * @param removed the removed
     * @param resource the resource
     * @param locale the locale
     * @param noChangesKey the no changes key
     * @param addedKey the added key
     * @param removedKey the removed key
     *
     * @return the add/remove message
     */
    public static String getAddRemoveMessage(
            String groupName,
            List<String> added,
            List<String> removed,
            Resource resource,
            Locale locale,
            String noChangesKey,
            String addedKey,
            String removedKey) {
        StringBuilder retVal = new StringBuilder();
        // The no-changes key gets only the group name; the added and removed keys also get the
        // joined name list.
        if (added.isEmpty() && removed.isEmpty()) {
            retVal.append(resource.formatString(noChangesKey, locale, groupName));
        }
        else {
            if (!added.isEmpty()) {
                retVal.append(format(resource, locale, addedKey, groupName, added));
            }
            if (!removed.isEmpty()) {
                // The newline is added only when an added line came first, so a message with only
                // removals does not start with a blank line.
                if (retVal.length() > 0) {
                    retVal.append("\n");
                }
                retVal.append(format(resource, locale, removedKey, groupName, removed));
            }
        }

        return retVal.toString();
    }

    private static String format(
            Resource resource,
            Locale locale,
            String key,
            String groupName,
            Collection<String> names) {
        String[] sorted = names.toArray(new String[names.size()]);
        // Names are sorted with the locale's Collator rather than by plain String order, so for an
        // English locale ["bob", "Alice"] becomes "Alice, bob".
        Arrays.sort(sorted, Collator.getInstance(locale));
        String seperator = ", ";
        String sNames = StringUtils.join(sorted, seperator);
        return resource.formatString(key, locale, groupName, sNames);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPriority() {
        return PRIORITY_HIGH;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpString(HelpType type) {
        // Only ONE_LINE gets the short text; every other help type gets the full parameter help.
        if (type == HelpType.ONE_LINE) {
            return "Sets the user membership for a group.";
        }
        else {
            return "Sets the user membership for a group. Any existing user memberships \r\n" +
                       "in this group are removed. Parameters:\r\n" +
                       " [groupName | groupId] - group we are changing; can be specified by name or id.\r\n"
                        +
                       " [userName | userId]   - users that will be in the group. More than one can be\r\n"
                        +
                       "       specified. If none are specified, the group will have no users in it.";
        }
    }

    /**
     * Sets the param1.
     *
     * @param _groupName the new param1
     */
    public void setParam1(String _groupName) {
        setGroupName(_groupName);
    }

    /**
     * Sets the param2.
     *
     * @param _userName the new param2
     */
    public void setParam2(String _userName) {
        // Each call replaces the list with a single name, so calling it twice keeps only the last
        // name.
        setUserName(new String[] { _userName });
    }

    /**
     * Gets the user name.
     *
     * @return the user name
     */
    public String[] getUserName() {
        return m_userNames;
    }

    /**
     * Sets the user name.
     *
     * @param _userNames the new user name
     */
    public void setUserName(String[] _userNames) {
        // A null array is kept as null, which retrieveUserIds reads as "no names given".
        if (_userNames != null) {
            String[] _trimmedUserNames = new String[_userNames.length];
            for (int i = 0; i < _userNames.length; i++) {
                _trimmedUserNames[i] = StringUtil.removeExtraWhitespace(_userNames[i]);
            }
            _userNames = _trimmedUserNames;
        }
        m_userNames = _userNames;
    }

    /**
     * Gets the user id.
     *
     * @return the user id
     */
    public int[] getUserId() {
        return m_userIds;
    }

    /**
     * Sets the user id.
     *
     * @param _userId the new user id
     */
    public void setUserId(int[] _userId) {
        // Ids are stored as given, with no check; they are checked against the database only in
        // invoke.
        m_userIds = _userId;
    }

    /**
     * Gets the event service.
     *
     * @return the event service
     */
    public OrionEventDispatchService getEventService() {
        return eventService;
    }

    /**
     * Sets the event service.
     *
     * @param eventService the new event service
     */
    public void setEventService(OrionEventDispatchService eventService) {
        this.eventService = eventService;
    }

}
