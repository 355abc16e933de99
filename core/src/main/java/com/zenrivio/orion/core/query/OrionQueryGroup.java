/*
 * A named container for queries, stored in the OrionQueryGroups table through the nested Mapper,
 * with role-group access stored in OrionQueryGroupMemberships through MembershipDbInfo. A group
 * with no user id is shared; one with a user id belongs to that user, and its user name is read
 * through a join on OrionUsers. The Mapper builds identity and key lookups, builds the visibility
 * filter from a user's flags and groups, and deletes membership rows before the groups they
 * reference. Equality and hashing use id, name, product and user id, while ordering uses name,
 * user name and id.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class OrionQueryGroup implements Comparable<OrionQueryGroup>, Cloneable, Serializable {

	private static final long serialVersionUID = -3387746535552613142L;
	private int id = -1;
	private String m_uniqueKey = null;
	private String m_name = null;
	@Deprecated private String m_description = "";
	private String m_product = null;
	private String m_username = null;
	private boolean m_permissioned = false;
	/**
	 * Null marks a shared group; isPublic and the IS NULL branches in Mapper depend on this.
	 */
	private Integer m_userId = null;
	public static String MY_QUERIES_KEY = "private_";
	public static String SHARED_QUERIES_KEY = "public_";
	public static String ALL_QUERIES_KEY = "all_";
	
	public OrionQueryGroup() {
	}
	
	public OrionQueryGroup(String name) {
		m_name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProduct() {
		return m_product;
	}

	public void setProduct(String string) {
		m_product = string;
	}

	public String getUniqueKey() {
		return m_uniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		m_uniqueKey = uniqueKey;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}
	
	@Deprecated
	public String getDescription() {
		return m_description;
	}

	@Deprecated
	public void setDescription(String description) {
		m_description = description;
	}
	
	/**
	 * Decided only by the user id; the permissioned flag and user name play no part.
	 */
	public boolean isPublic() {
		return (m_userId == null);
	}

	public String getUserName() {
		return m_username;
	}

	public void setUserName(String username) {
		m_username = username;
	}

	public boolean isPermissioned() {
		return m_permissioned;
	}
	
	/**
	 * Same value as isPermissioned, under a get-style name.
	 */
	public boolean getPermissioned() {
		return m_permissioned;
	}

	public void setPermissioned(boolean permissioned) {
		m_permissioned = permissioned;
	}

	public Integer getUserId() {
		return m_userId;
	}

	public void setUserId(Integer userId) {
		m_userId = userId;
	}

	/**
	 * On equal name and user name the smaller id sorts first, and equal ids return 0. A null user
	 * name sorts before any other; a null name throws NullPointerException.
	 */
	public int compareTo(OrionQueryGroup o) {
		int result = this.getName().compareTo(o.getName());
		if (result == 0) {
			String thisUser = this.getUserName();
			String otherUser = o.getUserName();
			if (thisUser == null || otherUser == null) {
				result = (thisUser == null) ? ((otherUser == null) ? 0 : -1) : 1;
			} else {
				result = thisUser.compareTo(otherUser);
			}
			if (result == 0) {
				// Ids are compared rather than subtracted, so extreme values such as
				// Integer.MIN_VALUE against 1 cannot overflow the result.
				return (this.getId() < o.getId()) ? -1 : ((this.getId() == o.getId()) ? 0 : 1);
			}
		}
		return result;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if ((other == null) || !(other instanceof OrionQueryGroup))
			return false;
		OrionQueryGroup castOther = (OrionQueryGroup) other;
		// The fields differ from compareTo's: two groups with the same name, user name and id but
		// different products compare as 0 yet are not equal.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.append(this.getName(), castOther.getName())
				.append(this.getProduct(), castOther.getProduct())
				.append(this.getUserId(), castOther.getUserId()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).append(
				this.getName()).append(this.getProduct())
				.append(this.getUserId()).toHashCode();
	}
	
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
    
    @Override
    public Object clone() {
    	// A deep copy made by serializing and deserializing; every field is a String, Integer, int
    	// or boolean, so all of them serialize.
    	return SerializationUtils.clone(this);
    }
	
	public static final Mapper DB = new Mapper();
	public static final MembershipDbInfo MEMBERSHIP_DB = new MembershipDbInfo();
	
	public static class Mapper extends DatabaseMapper<OrionQueryGroup> {
		public static final int MAX_LEN_KEY = 16;
		public static final int MAX_LEN_TYPE_KEY = 32;
		public static final int MAX_LEN_UNIQUE_KEY = 32;
		public static final int MAX_LEN_NAME = 250;
		@Deprecated public static final int MAX_LEN_DESCRIPTION = 250;
		public static final int MAX_LEN_TARGET = 128;
		public static final int MAX_LEN_CREATED_BY = 250;
		public static final int MAX_LEN_MODIFIED_BY = 250;

		public static final String TABLE_NAME = "OrionQueryGroups";

		public Mapper() {
			// Name and UserId are identity columns; UserName is join-only and read-only, filled
			// from OrionUsers.Name through the UserId to OrionUsers.Id join below.
			super(OrionQueryGroup.class, TABLE_NAME, new Column[] {
					new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
					new StringColumn("UniqueKey", 0,
							MAX_LEN_UNIQUE_KEY),
					new StringColumn("Name", COL_IDENTITY,
							MAX_LEN_NAME),
					new StringColumn("Product", 0,
							MAX_LEN_TYPE_KEY),
					new BooleanColumn("Permissioned", 0), 
					new IntegerColumn("UserId", COL_IDENTITY),
					new StringColumn("OrionUsers.Name","UserName", COL_JOIN | COL_READ_ONLY)
					}, new JoinTable[] {
					new SingleColumnJoinTable(TABLE_NAME, "UserId", "OrionUsers", "Id") });
		}
		
		/**
		 * Matches on name plus user id, writing "UserId IS NULL" for a shared group because "= ?"
		 * with a null parameter would match no row. It returns the first match or null.
		 */
		public OrionQueryGroup getByIdentityInstance(Connection con,
				OrionQueryGroup instance) throws SQLException {
			StringBuilder sb = new StringBuilder();
			sb
					.append(TABLE_NAME).append(".Name=? AND ")
					.append(TABLE_NAME).append(".UserId ").append(instance.getUserId() == null ? "IS NULL " : "=? ");
			
			List<Object> objects = new ArrayList<Object>();
			objects.add(instance.getName());
			// The parameter is added only when the "=?" placeholder was written, keeping the
			// placeholder and parameter counts equal.
			if (instance.getUserId() != null) {
				objects.add(instance.getUserId());
			}
			List<OrionQueryGroup> groups = getWherePrepared(con,
					sb.toString(), objects.toArray());

			if (groups.size() > 0) {
				return groups.get(0);
			}
			return null;
		}
		
		public OrionQueryGroup getByUniqueKey(Connection con, String uniqueKey)
				throws SQLException {
			List<OrionQueryGroup> ret = this.getWherePrepared(con,
					"OrionQueryGroups.UniqueKey=?", uniqueKey);
			// Returns null for no match; more than one row with the key is reported as an
			// SQLException instead of choosing one.
			if ((ret == null) || (ret.isEmpty())) {
				return null;
			} else if (ret.size() > 1) {
				throw new SQLException(
						"Too many results returned getByUniqueKey()!");
			}
			return ret.get(0);
		}
		
		public OrionQueryGroup getDefaultGroupForProduct(Connection con, String product)
				throws SQLException {
			// When several groups share the product, the first row returned wins.
			List<OrionQueryGroup> groups = getWherePrepared(con, "OrionQueryGroups.Product=?", product);
			if (groups.size() > 0) {
				return groups.get(0);
			}
			
			// fall back to a shared group named after the product
			groups = getWherePrepared(con, "OrionQueryGroups.Name=? AND OrionQueryGroups.UserId IS NULL", product);
			if (groups.size() > 0) {
				return groups.get(0);
			}
			
			return null;
		}
		
		/**
		 * The user id is left null, so the new group is shared and can be found by the name
		 * fallback in getDefaultGroupForProduct.
		 */
		public OrionQueryGroup addDefaultGroupForProduct(Connection con, String name, String product) throws SQLException {
			OrionQueryGroup group = new OrionQueryGroup();
			group.setName(name);
			group.setProduct(product);
			add(con, group);
			return group;
		}

		public List<OrionQueryGroup> getAllQueryGroups(Connection conn, OrionUser user,
				boolean ownedByUser, boolean unpermissioned, boolean permissioned) throws SQLException {
			String query = constructGetQueryGroupWhereString(user, ownedByUser,
					unpermissioned, permissioned);
			return getWhere(conn,  query);
		}
		
		/**
		 * ORs together one filter per enabled flag. For example, user 7 with ownedByUser and
		 * unpermissioned gives "((OrionQueryGroups.UserId=7) OR (OrionQueryGroups.userId is NULL
		 * and OrionQueryGroups.Permissioned=0))". With no filters the result is "1=0", which
		 * matches nothing. ownedByUser and permissioned both read the user, so the user must be
		 * non-null when either is set.
		 */
		public String constructGetQueryGroupWhereString(OrionUser user, boolean ownedByUser,
				boolean unpermissioned, boolean permissioned) {
			List<String> filters = new ArrayList<String>();

			if (ownedByUser) {
				filters.add("(OrionQueryGroups.UserId=" + user.getId() + ")");
			}

			if (unpermissioned) {
				filters.add("(OrionQueryGroups.userId is NULL and OrionQueryGroups.Permissioned=0)");
			}

			if (permissioned) {
				// Admins see every shared permissioned group; other users see only groups linked
				// through membership rows to one of their role groups.
				if (user.isAdmin()) {
					filters.add("(OrionQueryGroups.userId is NULL and OrionQueryGroups.Permissioned=1)");
				} else {
					List<String> orionGroupIds = new ArrayList<String>();
					for (OrionGroup group : user.getGroups()) {
						orionGroupIds.add(group.getId() + "");
					}

					// A non-admin with no role groups adds no permissioned filter. For role groups
					// 3 and 5 the subquery ends "OrionGroupId in (3,5)".
					if (orionGroupIds.size() > 0) {
						String orinGroupIdsString = StringUtils.join(
								orionGroupIds, ",");
						filters
						.add("(OrionQueryGroups.Id in" + " (select "
								+ MembershipDbInfo.TABLE_NAME
								+ ".QueryGroupId from "
								+ MembershipDbInfo.TABLE_NAME + " where "
								+ MembershipDbInfo.TABLE_NAME + ".OrionGroupId"
								+ " in (" + orinGroupIdsString + ")" + "))");
					}
				}
			} 

			String query;
			if (filters.size() > 0) {
				query = "(" + StringUtils.join(filters, " OR ") + ")";
			} else {
				query = "1=0";
			}
			return query;
		}

		/**
		 * Ids come back as strings in result order. Closing the Statement in the finally block
		 * also closes its ResultSet under JDBC.
		 */
		public List<String> getGroupIdsForQueryGroup(Connection conn, int groupId) throws SQLException {
			List<String> ids = new ArrayList<String>();
			Statement s = null;
			ResultSet rs = null;
			try {
				s = conn.createStatement();
				rs = s.executeQuery("Select OrionGroupId From OrionQueryGroupMemberships where QueryGroupId=" + groupId);
				while (rs.next()) {
					ids.add(rs.getString("OrionGroupId"));
				}
			} finally {
				DatabaseUtil.close(s);
			}
			return ids;
		}

		/**
		 * Replaces a query group's role groups: every existing membership for the query group is
		 * deleted before the new ones are added.
		 */
		public void setRoleGroupsForQueryGroup(Connection conn, int queryGroupId,
				int... groupIds) throws SQLException {
			removeRoleGroupsFromQueryGroup(conn, queryGroupId);
			addRoleGroupsToQueryGroup(conn, queryGroupId, groupIds);
		}

		/**
		 * The same replacement as above, keyed by the role group instead.
		 */
		public void setQueryGroupsForRoleGroup(Connection conn, int groupId,
				int... queryGroupIds) throws SQLException {
			removeQueryGroupsFromRoleGroup(conn, groupId);
			addQueryGroupsToRoleGroup(conn, groupId, queryGroupIds);
		}

		public void removeRoleGroupsFromQueryGroup(Connection conn,
				int queryGroupId) throws SQLException {
			MEMBERSHIP_DB.deleteWhere(conn, "QueryGroupId=" + queryGroupId);
		}

		public void removeQueryGroupsFromRoleGroup(Connection conn,
				int groupId) throws SQLException {
			MEMBERSHIP_DB.deleteWhere(conn, "OrionGroupId=" + groupId);
		}

		public void addRoleGroupsToQueryGroup(Connection conn, int queryGroupId,
				int... groupIds) throws SQLException {
			// One Membership per id, written in a single batch; an empty varargs call produces an
			// empty batch.
			List<Membership> memberships = new ArrayList<Membership>(
					groupIds.length);
			for (int groupId : groupIds) {
				memberships.add(new Membership(queryGroupId, groupId));
			}
			MEMBERSHIP_DB.addBatch(conn, memberships);
		}

		public void addQueryGroupsToRoleGroup(Connection conn, int groupId,
				int... queryGroupIds) throws SQLException {
			List<Membership> memberships = new ArrayList<Membership>(
					queryGroupIds.length);
			for (int queryGroupId : queryGroupIds) {
				memberships.add(new Membership(queryGroupId, groupId));
			}
			MEMBERSHIP_DB.addBatch(conn, memberships);
		}
		
		/**
		 * Have to manage OrionQueryGroupMemberships manually for delete
		 */
		@Override
		public int deleteByUniqueId(Connection conn, int uniqueId)
				throws SQLException {
			// Membership rows are removed first so none are left referring to the deleted group
			// id.
			removeRoleGroupsFromQueryGroup(conn, uniqueId);
			return super.deleteByUniqueId(conn, uniqueId);
		}

		/**
		 * Have to manage OrionQueryGroupMemberships manually for delete
		 */
		@Override
		public int deleteAll(Connection conn) throws SQLException {
			MEMBERSHIP_DB.deleteAll(conn);
			return super.deleteAll(conn);
		}
	}

	/**
	 * One row of the membership table, linking a query group id to a role group id; both ids
	 * default to -1.
	 */
	public static final class Membership {
		private int m_queryGroupId = -1;
		private int m_orionGroupId = -1;

		public Membership() {
		}

		public Membership(int queryGroupId, int orionGroupId) {
			m_queryGroupId = queryGroupId;
			m_orionGroupId = orionGroupId;
		}

		public int getQueryGroupId() {
			return m_queryGroupId;
		}

		public void setQueryGroupId(int queryGroupId) {
			m_queryGroupId = queryGroupId;
		}

		public int getOrionGroupId() {
			return m_orionGroupId;
		}

		public void setOrionGroupId(int orionGroupId) {
			m_orionGroupId = orionGroupId;
		}
	}

	public static class MembershipDbInfo extends
			DatabaseMapper<Membership> {
		public static final String TABLE_NAME = "OrionQueryGroupMemberships";

		public MembershipDbInfo() {
			// Both columns are identity columns, so a row is identified by the pair of ids.
			super(Membership.class, TABLE_NAME, new Column[] {
					new IntColumn("QueryGroupId", COL_IDENTITY),
					new IntColumn("OrionGroupId", COL_IDENTITY) });
		}
	}
}
