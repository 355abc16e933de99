package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Map;

/**
 * This enum lists all roles available to be assigned to a security group. Each role decides on the {@link QueryPermission} ids.
 * <br>
 * When adding a new role to this enum, add a key-value pair to the resource bundle: <code>rolename.</code>
 * <i>value-of-role-id-here</i>.
 * For example:
 * <br>
 * <code>rolename.core.query = Some user can do this and that</code>
 * <br>
 * @see com.zenrivio.orion.core.query.QueryRole
 * @see com.zenrivio.orion.core.query.QueryRoleFactory
 */
public enum QueryRoleEnum {
	/** This enum represents the GUEST role. Using this role restricts usage to singly view or run an assigned query. */
	GUEST("core.query.guest") {
		/** {@inheritDoc} */
		@Override
		public boolean isAllowed(final OrionUser user, final String permission, final Map<String, ?> p) {
			if (QueryPermission.VIEW_GENERAL_UI.equals(permission))
				return true;
			if (QueryPermission.EXECUTE.equals(permission))
				return true;
			// Every other permission, including the edit and publish views, is refused for guests.
			return false;
		}
	},
	
	/** This enum represents the USER role. Using this role gives the user privileges to edit their own queries, and run those of others. */
	USER("core.query.user") {
		/** {@inheritDoc} */
		@Override
		public boolean isAllowed(final OrionUser user, final String permission, final Map<String, ?> p) {
			if (QueryPermission.VIEW_GENERAL_UI.equals(permission))
				return true;
			if (QueryPermission.VIEW_EDIT_UI.equals(permission))
				return true;
			// Publish is refused explicitly, ahead of the query lookup.
			if (QueryPermission.PUBLISH.equals(permission))
				return false;
			if (QueryPermission.EXECUTE.equals(permission))
				return true;
			// The map is read only after the checks that need no query, so view and execute
			// requests are answered without a map entry.
			final OrionQuery query = (OrionQuery) p.get(QueryRoleEnum.PARAM_QUERY);
			if (QueryPermission.EDIT.equals(permission))
				return queryIsOwnedByUser(query, user);
			if (QueryPermission.COPY.equals(permission)) {
				Integer newOwner = (Integer)p.get(QueryRoleEnum.PARAM_NEW_OWNER);
				// Copying is allowed only to the user themselves; then the source must have no
				// owner id or be owned by that user.
				if ((newOwner != null) && (newOwner.intValue() == user.getId()))
					return (query.getUserId() == null) || (query.getUserId().intValue() == user.getId());
				return false;
			}
			// Unknown permission ids are denied.
			return false;
		}
	},
	
	/** This enum represents the PUBLISHER role. Using this role gives the user privileges to edit and publish published queries
	 * and their own, and run those of others. */
	PUBLISHER("core.query.publisher") {
		/** {@inheritDoc} */
		@Override
		public boolean isAllowed(final OrionUser user, final String permission, final Map<String, ?> p) {
			if (QueryPermission.VIEW_GENERAL_UI.equals(permission))
				return true;
			if (QueryPermission.VIEW_EDIT_UI.equals(permission))
				return true;
			if (QueryPermission.VIEW_PUBLISH_UI.equals(permission))
				return true;
			if (QueryPermission.EXECUTE.equals(permission))
				return true;
			final OrionQuery query = (OrionQuery) p.get(QueryRoleEnum.PARAM_QUERY);
			// Publish and edit share one rule, so a publisher may change any published query, not
			// only their own.
			if (QueryPermission.PUBLISH.equals(permission) || QueryPermission.EDIT.equals(permission))
				return queryIsPublishedOrOwnedByUser(query, user);
			if (QueryPermission.COPY.equals(permission)) {
				// A publisher may copy only a query that is published or their own; a null query
				// fails here.
				if (!queryIsPublishedOrOwnedByUser(query, user)) return false;
				/* query is ready to be copied, now make sure we constrain the
				 * location of copied queries based on the user rights. */
				Integer newOwner = (Integer)p.get(QueryRoleEnum.PARAM_NEW_OWNER);
				// A missing new owner does not restrict the copy; a given one must be this user's
				// id.
				return (newOwner == null) || (newOwner.intValue() == user.getId());
			}
			return false;
		}
	},
	;
	/** This static constant is the key for query parameters which must be passed with the {@link #isAllowed(OrionUser, String, Map)} method. */
	public static final String PARAM_QUERY = "query";
	/**
	 * Key for the Integer id of the copy's owner, read only for the copy permission.
	 */
	public static final String PARAM_NEW_OWNER = "newOwner";
	
	private final String m_roleID;

	/** This enum may pertain to a single query but there's no interface defined here,
	 * so instead we require that you pass the query into the {@link #isAllowed(OrionUser, String, Map)}
	 * method by way of a map parameter.
	 * @param user not null, the user being examined
	 * @param permission not null, the permission under consideration
	 * @param p the parameter lookup.
	 * @return true if it's appropriate to allow the user access to the permission. */
	public abstract boolean isAllowed(final OrionUser user, final String permission, final Map<String, ?> p);
	
	public String getRoleID() { return m_roleID; }
	
	QueryRoleEnum (final String roleID) {
		m_roleID = roleID;
	}
	
	private static boolean queryIsPublishedOrOwnedByUser(final OrionQuery query, final OrionUser user) {
		if (query == null)
			return false;
		return query.isPublished() || queryIsOwnedByUser(query, user);
	}
	public static boolean queryIsPublished(final OrionQuery query) {
		if (query == null)
			return false;
		return query.isPublished();
	}
	private static boolean queryIsOwnedByUser(final OrionQuery query, final OrionUser user) {
		// A query with no owner id is owned by nobody, so ownership checks on it always fail.
		if (query == null || query.getUserId() == null)
			return false;
		return query.getUserId().intValue() == user.getId();
	}

}
