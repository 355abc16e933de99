/*
 * Models a role assignment: a role URI whose scheme must be role, a prefix that the URI's subject
 * must begin with, and the id of the group that holds the role. DbInfo maps these objects to the
 * OrionRoles table and builds where clauses for lookups and deletes by group, by user through the
 * group membership table, and by prefix. Setting a group's roles deletes its current rows, then
 * stamps each new role with the group id and batch inserts them. Only the two-argument
 * constructors validate scheme and prefix; the no-argument constructor and the setters do not.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Contains a "role" element and its assignment to an OrionGroup.
 */
public class OrionRole {
    static public final String URI_SCHEME = "role";

    static public class DbInfo extends DatabaseMapper<OrionRole> {
        static public final String TABLE_NAME = "OrionRoles";
        /**
         * Feeds getAllPrefixes with each distinct Prefix value stored in the table.
         */
        static public final String QUERY_ALL_PREFIXES = "select distinct Prefix from " +
                TABLE_NAME;

        public DbInfo() {
            // The RoleURI column is paired with the name RoleString, matching getRoleString and
            // setRoleString, which convert between text and OrionURI.
            super(
                OrionRole.class,
                TABLE_NAME,
                new Column[] {
                    new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
                    new StringColumn("Prefix", 128),
                    new IntColumn("GroupId", 0),
                    new StringColumn("RoleURI", "RoleString", 0)
                }
            );
        }

        public List<OrionRole> getByUser(Connection conn, int uid, String prefix) throws SQLException {
            // The prefix variant narrows the user's roles to one prefix by joining both conditions
            // with and.
            return getWhere(conn, makeUserWhereClause(uid, prefix));
        }

        public List<OrionRole> getByUser(Connection conn, int uid) throws SQLException {
            return getWhere(conn, makeUserWhereClause(uid));
        }

        public List<OrionRole> getByGroup(Connection conn, int gid, String prefix) throws SQLException {
            return getWhere(conn, makeGroupWhereClause(gid, prefix));
        }

        public List<OrionRole> getByGroup(Connection conn, int gid) throws SQLException {
            return getWhere(conn, makeGroupWhereClause(gid));
        }

        public int deleteByGroup(Connection conn, int gid, String prefix) throws SQLException {
            return deleteWhere(conn, makeGroupWhereClause(gid, prefix));
        }

        public int deleteByGroup(Connection conn, int gid) throws SQLException {
            return deleteWhere(conn, makeGroupWhereClause(gid));
        }

        /**
         * Sets the roles for the given group.
         *
         * All roles currently assigned to this group are deleted first.
         */
        public void setByGroup(Connection conn, int gid, OrionRole... roles) throws SQLException {
            // With an empty roles array the group is left with no roles at all.
            deleteByGroup(conn, gid);
            addToGroup(conn, gid, roles);
        }

        /**
         * Bulk add roles.
         * Doesn't delete any existing roles.
         */
        public void addToGroup(Connection conn, int gid, OrionRole... roles) throws SQLException {
            List<OrionRole> newRoles = new ArrayList<OrionRole>();
            // Each passed role object has its GroupId overwritten with gid, so callers see that
            // change. The list holds those same objects when handed to addBatch.
            for (OrionRole role : roles) {
                newRoles.add(role);
                role.setGroupId(gid);
            }
            OrionRole.DB.addBatch(conn, newRoles);
        }

        /**
         * Retrieves all prefixes that are used to identify roles (usually plugin ids).
         */
        public Set<String> getAllPrefixes(Connection conn) throws SQLException {
            // ps is declared outside the try so the finally block can close it on both a normal
            // return and an exception.
            PreparedStatement ps = null;
            try {
                ps = conn.prepareStatement(QUERY_ALL_PREFIXES);
                ResultSet rs = ps.executeQuery();
                Set<String> results = new HashSet<String>();
                while (rs.next()) {
                    results.add(rs.getString(1));
                }
                return results;
            } finally {
                DatabaseUtil.close(ps);
            }
        }

        /**
         * Removes all roles that have the given prefix.
         */
        public void deleteByPrefix(Connection conn, String prefix) throws SQLException {
            // The escaped prefix is wrapped in single quotes as a string literal, so prefix core
            // gives Prefix='core'.
            deleteWhere(conn, "Prefix='" + escapeSqlString(prefix) + "'");
        }

        protected String makeUserWhereClause(int uid, String prefix) {
            // For uid 4 and prefix core this gives Prefix='core' and GroupId in (select GroupId
            // from OrionGroupMemberships where UserId=4).
            return "Prefix='" + escapeSqlString(prefix) + "' and " + makeUserWhereClause(uid);
        }

        protected String makeUserWhereClause(int uid) {
            // Roles are reached through group membership, so a user's roles are the roles of every
            // group the user belongs to.
            return "GroupId in (select GroupId from OrionGroupMemberships" +
                    " where UserId=" + uid + ")";
        }

        protected String makeGroupWhereClause(int gid, String prefix) {
            // StringEscapeUtils.escapeSql doubles each single quote, so a prefix o'x is written as
            // 'o''x' inside the clause.
            return "Prefix='" + StringEscapeUtils.escapeSql(prefix) + "' and " + makeGroupWhereClause(gid);
        }

        protected String makeGroupWhereClause(int gid) {
            // For gid 9 this gives GroupId=9.
            return "GroupId=" + gid;
        }
    }

    static public final DbInfo DB = new DbInfo();

    public OrionRole() {
    }

    /**
     * The prefix is the name of the plugin that owns this role (e.g. 'core').
     * The role URI describes the role that is assigned to the group.
     */
    public OrionRole(String prefix, OrionURI roleURI) {
        m_prefix = prefix;
        m_roleURI = roleURI;
        // A URI with the wrong scheme or subject makes construction throw
        // IllegalArgumentException, so objects built this way start out valid.
        ensureValid();
    }

    public OrionRole(String prefix, String roleURI) throws URISyntaxException {
        // The string is parsed first, so bad syntax surfaces as URISyntaxException before the
        // validity check runs.
        this(prefix, new OrionURI(roleURI));
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public String getPrefix() {
        return m_prefix;
    }

    public void setPrefix(String prefix) {
        m_prefix = prefix;
    }

    public int getGroupId() {
        return m_groupId;
    }

    public void setGroupId(int groupId) {
        m_groupId = groupId;
    }

    public OrionURI getRoleURI() {
        return m_roleURI;
    }

    public void setRoleURI(OrionURI roleURI) {
        m_roleURI = roleURI;
    }

    public String getRoleString() {
        if (m_roleURI == null) {
            return "";
        }
        // A missing URI is written as an empty string rather than null.
        return m_roleURI.toString();
    }

    public void setRoleString(String roleString) throws URISyntaxException {
        setRoleURI(new OrionURI(roleString));
    }

    public void ensureValid() {
        // The subject check uses startsWith, so with prefix core any subject beginning with core
        // passes, including one such as corex.
        if (!m_roleURI.getScheme().equals(URI_SCHEME)) {
            throw new IllegalArgumentException("Invalid scheme:" + m_roleURI);
        } else if (!m_roleURI.getSubject().startsWith(m_prefix)) {
            throw new IllegalArgumentException("Invalid URI: " + m_roleURI +
                                               " - subject doesn't start with " +
                                               m_prefix);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrionRole)) {
            return false;
        }
        OrionRole other = (OrionRole)obj;
        // Group id, prefix and role URI are compared while the row Id is ignored, so an unsaved
        // copy can equal a stored row.
        return m_groupId == other.getGroupId() &&
               m_prefix.equals(other.getPrefix()) &&
               m_roleURI.equals(other.getRoleURI());
    }

    // Persistent fields

    private int m_id = -1;
    private String m_prefix = "";
    /**
     * Stays -1 until addToGroup or setGroupId assigns a group.
     */
    private int m_groupId = -1;
    private OrionURI m_roleURI = null;
}
