/*
 * Models a named user group with a visibility flag, and maps both the groups and a separate table
 * of user-to-group memberships onto the database through DatabaseMapper subclasses. The public
 * static DB instance handles group rows and every membership change, while the private
 * MEMBERSHIP_DB instance holds membership rows as pairs of user id and group id. The set
 * operations delete the existing memberships for a user or group and then insert the new batch,
 * and deleteAll clears memberships before groups. Lookups of groups by user and of users by group
 * use subqueries against the membership table.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrionGroup {
    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

    public OrionGroup() {
    }

    public OrionGroup(String name) {
        // Routes through setName so a name given at construction is handled the same way as one
        // set later.
        setName(name);
    }

    // ---------------------------------------------------------------------
    // Public types
    // ---------------------------------------------------------------------

    /**
     * A helper class to keep track of OrionUser to OrionGroup memberships.
     */
    static public final class Membership {
        /**
         * Both ids start at -1 until they are set by the two-argument constructor or by the
         * setters.
         */
        private int m_uid = -1; // The User Id
        private int m_gid = -1; // The Group Id

        public Membership() {
        }

        public Membership(int uid, int gid) {
            m_uid = uid;
            m_gid = gid;
        }

        public int getUserId() {
            return m_uid;
        }

        public void setUserId(int id) {
            m_uid = id;
        }

        public int getGroupId() {
            return m_gid;
        }

        public void setGroupId(int id) {
            m_gid = id;
        }
    }

    /**
     * So we can consistently sort groups by name without duplicating this code.
     */
    static public final Comparator<OrionGroup> ORDER_BY_NAME = new Comparator<OrionGroup>() {
        public int compare(OrionGroup a, OrionGroup b) {
            // A Collator for the default locale is fetched on each comparison, so the order
            // follows that locale's rules rather than raw char values.
            return Collator.getInstance().compare(a.getName(), b.getName());
        }
    };

    // ---------------------------------------------------------------------
    // Database helpers
    // ---------------------------------------------------------------------

    /**
     * A DatabaseMapper for the Membership type to streamline bulk operations.
     */
    static private class MembershipDbInfo extends DatabaseMapper<Membership> {
        static public final String TABLE_NAME = "OrionGroupMemberships";

        public MembershipDbInfo() {
            // The row holds only the two id columns, each flagged COL_IDENTITY, and has no
            // separate Id column like the group table.
            super(
                Membership.class,
                TABLE_NAME,
                new Column[] {
                    new IntColumn("UserId", COL_IDENTITY),
                    new IntColumn("GroupId", COL_IDENTITY)
                }
            );
        }
    }

    static private final MembershipDbInfo MEMBERSHIP_DB = new MembershipDbInfo();

    /**
     * DatabaseMapper and specific sql queries for this object.
     */
    static public class DbInfo extends DatabaseMapper<OrionGroup> {
        static final public String TABLE_NAME = "OrionGroups";

        public DbInfo() {
            // Id is flagged as the unique, automatically valued key, and Name carries COL_IDENTITY
            // with a length of 256.
            super(
                OrionGroup.class,
                TABLE_NAME,
                new Column[] {
                    new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
                    new StringColumn("Name", COL_IDENTITY, 256),
                    new BooleanColumn("Visible", 0)
                }
            );
        }

        public void setGroupsForUser(Connection conn, int uid, int... gids) throws SQLException {
            // Removal runs before insertion, so the user's memberships are replaced by gids, and
            // an empty gids leaves the user in no group. If addGroupsToUser throws, the deletion
            // has already been issued on conn.
            removeGroupsFromUser(conn, uid);
            addGroupsToUser(conn, uid, gids);
        }

        public void setUsersInGroup(Connection conn, int gid, int... uids) throws SQLException {
            // Uses the same replace order as setGroupsForUser, keyed on the group instead of the
            // user.
            removeUsersFromGroup(conn, gid);
            addUsersToGroup(conn, gid, uids);
        }

        public void removeGroupsFromUser(Connection conn, int uid) throws SQLException {
            // The clause is built by concatenating the int id, so uid 7 gives UserId=7.
            MEMBERSHIP_DB.deleteWhere(conn, "UserId=" + uid);
        }

        public void removeUsersFromGroup(Connection conn, int gid) throws SQLException {
            MEMBERSHIP_DB.deleteWhere(conn, "GroupId=" + gid);
        }

        public void addGroupsToUser(Connection conn, int uid, int... gids) throws SQLException {
            // Each gid becomes one Membership paired with uid, so gids {3, 5} for uid 7 yields
            // (7,3) and (7,5), sent to addBatch in one call. Duplicate gids are not filtered out.
            List<Membership> newMemberships = new ArrayList<Membership>();
            for (int gid : gids) {
                newMemberships.add(new Membership(uid, gid));
            }
            MEMBERSHIP_DB.addBatch(conn, newMemberships);
        }

        public void addUsersToGroup(Connection conn, int gid, int... uids) throws SQLException {
            List<Membership> newMemberships = new ArrayList<Membership>();
            for (int uid : uids) {
                newMemberships.add(new Membership(uid, gid));
            }
            MEMBERSHIP_DB.addBatch(conn, newMemberships);
        }

        public List<OrionGroup> getGroupsByUser(Connection conn, int uid) throws SQLException {
            // For uid 7 this builds Id in (select GroupId from OrionGroupMemberships where
            // UserId=7), which picks the groups listed for that user.
            String where = "Id in (select GroupId from " +
                           MembershipDbInfo.TABLE_NAME +
                           " where UserId=" + uid + ")";
            return getWhere(conn, where);
        }

        public List<OrionUser> getUsersByGroup(Connection conn, int gid) throws SQLException {
            // The Id column is qualified with OrionUser.TABLE_NAME, and the query runs through
            // OrionUser.DB, so it returns users rather than groups.
            String where = OrionUser.TABLE_NAME + ".Id in (select UserId from " +
                           MembershipDbInfo.TABLE_NAME +
                           " where GroupId=" + gid + ")";
            return OrionUser.DB.getWhere(conn, where);
        }

        public int deleteAll(Connection conn) throws SQLException {
            // Membership rows go first, then the inherited deleteAll removes the groups. Only that
            // second count is returned.
            MEMBERSHIP_DB.deleteAll(conn);
            return super.deleteAll(conn);
        }
    }

    static public final DbInfo DB = new DbInfo();

    public String getName() {
        return m_name;
    }

    public void setName(String n) {
        // Every name, including one passed to the constructor, goes through
        // StringUtil.removeExtraWhitespace before it is stored.
        m_name = StringUtil.removeExtraWhitespace(n);
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public boolean getVisible() {
        return isVisible();
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean b) {
        m_visible = b;
    }

    public String toString() {
        // defaultString turns a null name into an empty string, so toString never returns null.
        return StringUtils.defaultString(getName(), "");
    }

    // persistent fields

    private String m_name = "";
    /**
     * Stays -1 until an Id is set, since the Id column is auto-valued by the mapper.
     */
    private int m_id = -1;
    private boolean m_visible = true;
}
