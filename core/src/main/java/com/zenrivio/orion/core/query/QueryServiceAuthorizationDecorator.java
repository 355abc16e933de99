package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.audit.AuditLogWriterData;
import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.migrate.QueryTransformation;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.util.resource.Resource;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class provides authorization checking based on the needs of the QueryService.
 */
public class QueryServiceAuthorizationDecorator implements OrionQueryService {
	/**
	 * Methods that check act before delegating: a failed check throws, so the decorated service is
	 * not called for that request.
	 */
	private OrionQueryService m_decorated;
	
	private OrionQueryService getDecorated() { return m_decorated; }
	public void setDecorated(final OrionQueryService decorated) { m_decorated = decorated; }

	
	/** This class depends on the {@link AuthorizationService}. */
	private AuthorizationService authService = null;
	
	/** This class depends on the {@link TableService}. */
	private TableService tableService = null;
	
	/** This class depends on the {@link Resource}. */
	private Resource resource = null;
	
	/** This class depends on {@link AuditLogWriter} to record authorization failures. */
	private AuditLogWriter auditLog = null;
	
	/** This method returns the class dependency.
	@return {@link #authService} */
	public AuthorizationService getAuthService() { return authService; }
	
	/** This method sets the class dependency.
	@param authService {@link #authService}. */
	public void setAuthService(final AuthorizationService authService) { this.authService = authService; }
	
	/** This method returns the class dependency.
	@return {@link #tableService} */
	public TableService getTableService() { return tableService; }
	
	/** This method sets the class dependency.
	@param tableService {@link #tableService}. */
	public void setTableService(final TableService tableService) { this.tableService = tableService; }
	
	/** This method returns the class dependency.
	@return {@link #resource} */
	public Resource getResource() { return resource; }
	
	/** This method sets the class dependency.
	@param resource {@link #resource}. */
	public void setResource(final Resource resource) { this.resource = resource; }

	/** This method returns the class dependency.
	@return {@link #auditLog} */
	public AuditLogWriter getAuditLog() { return auditLog; }

	/** This method sets the class dependency.
	@param auditLog {@link #auditLog}. */
	public void setAuditLog(final AuditLogWriter auditLog) { this.auditLog = auditLog; }
	
	/** {@inheritDoc} Returns the number of named queries for a particular user. */
	@Override
	public int countQueries(final OrionUser user) {
		// Passed through unchecked, like the group listings and getAllViewableByUser.
		return m_decorated.countQueries(user);
	}

	/**
	 * {@inheritDoc} Saves a query to the database, subject to query service security.
	 * Provides authorization by determining if the user is allowed to the
	 * <b>save</b> command on the data.
	 * @param user has to be non null
	 * @param query has to be non null
	 * @throws AuthorizationException if the user does not have permission to save
	 * the given query.
	 * @see com.zenrivio.orion.core.query.OrionQueryService#saveQuery(com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.query.OrionQuery)
	 */
	@Override
	public void saveQuery(final OrionUser user, final OrionQuery query) throws QueryNameCollisionException {
		// Group access is checked first and throws without an audit entry; only a refused EDIT
		// permission is audited, and table access comes last.
		this.authorizeGroupAccess(user, query.getGroupId());
		// Taken after the group check, so the audit entry times only the permission check.
		long startTime = System.currentTimeMillis();
		Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put(QueryRoleEnum.PARAM_QUERY, query);
		if (!getAuthService().isAuthorized(user, QueryPermission.EDIT.getId(), paramMap)) {
			writeAuthorizationFailureMessage(startTime, "query.save.command",
			        "query.save.unauthorized", user, query.getName());
			throw new AuthorizationException(user, "user is not authorized to save the argument query");
		}
		this.authorizeTableAccess(user, query);
		this.getDecorated().saveQuery(user, query);
	}

	/**
	 * {@inheritDoc} Deletes a query from the database, subject to query service security.
	 * Provides authorization by determining if the user is allowed to the
	 * <b>edit</b> command on the data.
	 * @param user has to be non null
	 * @param uniqueId the id of the query to delete.
	 * @throws AuthorizationException if the user does not have permission to 
	 * delete the given query.
	 * @see com.zenrivio.orion.core.query.OrionQueryService#deleteQuery(com.zenrivio.orion.core.auth.OrionUser, int)
	 */
	@Override
	public void deleteQuery(final OrionUser user, final int uniqueId) {
		// The query is read from storage, so the checks use its stored group and owner; an unknown
		// id returns without any check or error.
		OrionQuery query = this.getDecorated().getByUniqueId(user, uniqueId);
		if(query == null) 
			return;
		this.authorizeGroupAccess(user, query.getGroupId());	
		long startTime = System.currentTimeMillis();
		Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put(QueryRoleEnum.PARAM_QUERY, query);
		if (!getAuthService().isAuthorized(user, QueryPermission.EDIT.getId(), paramMap)) {
			writeAuthorizationFailureMessage(startTime, "query.delete.command",
			        "query.delete.unauthorized", user, query.getName());
			throw new AuthorizationException(user, "user is not authorized to delete the argument query");
		}
		this.getDecorated().deleteQuery(user, uniqueId);
	}
	
	/** {@inheritDoc} Copies a query from the user's resources to another area, subject to authz. */
	@Override
	public OrionQuery copyQuery(final OrionUser user, final int existingId, final String newName, 
			final int newGroupId, final Locale userLocale) throws QueryServiceException {
		OrionQuery query = this.getDecorated().getByUniqueId(user, existingId);
		if (query == null) 
			return null;
		// Both the source group and the target group must be visible to the user.
		this.authorizeGroupAccess(user, query.getGroupId(), newGroupId);
		long startTime = System.currentTimeMillis();
		Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put(QueryRoleEnum.PARAM_QUERY, query);
		// Copying needs only EXECUTE on the source query, not EDIT.
		if (!getAuthService().isAuthorized(user, QueryPermission.EXECUTE.getId(), paramMap)) {
			writeAuthorizationFailureMessage(startTime, "query.save.command",
			        "query.save.unauthorized", user, query.getName());
			throw new AuthorizationException(user, "user is not authorized to save the argument query");
		}
		this.authorizeTableAccess(user, query);
		return this.getDecorated().copyQuery(user, existingId, newName, newGroupId, userLocale);
	}
	
	/** {@inheritDoc} Delegates to the decorated service without authorization checks. */
	@Override
	public String getImportQueryName(final OrionUser user, final OrionQuery query, final Locale userLocale) {
		return this.getDecorated().getImportQueryName(user, query, userLocale);
	}
	
	/** {@inheritDoc} Imports a query, subject to authz. */
	@Override
	public String importQuery(final OrionUser user, final OrionQuery query, final Locale userLocale) {
		this.authorizeGroupAccess(user, query.getGroupId());
		long startTime = System.currentTimeMillis();
		Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put(QueryRoleEnum.PARAM_QUERY, query);
		// As with copying, importing needs EXECUTE rather than EDIT.
		if (!getAuthService().isAuthorized(user, QueryPermission.EXECUTE.getId(), paramMap)) {
			writeAuthorizationFailureMessage(startTime, "query.save.command",
					"query.save.unauthorized", user, query.getName());
			throw new AuthorizationException(user, "user is not authorized to save the argument query");
		}
		this.authorizeTableAccess(user, query);
		return this.getDecorated().importQuery(user, query, userLocale);
	}
	
	/** {@inheritDoc} Validates the query in question, subject to authorization. */
	@Override
	public List<String> validate(final OrionUser user, final OrionQuery query) {
		// Table access is checked only when the delegate found nothing, so a validation error
		// hides any table-access messages.
		final List<String> messages = getDecorated().validate(user, query);
		if (messages.size() < 1) {
			validateTableAccess(user, query, messages);
		}
		return messages;
	}

	/**
	 * Returns a list of all queries that are viewable by the user. 
	 * This method does not filter by group id.
	 * 
	 *  @param user has to be non-null. This is the user for which to retrieve the queries.
	 *  @see com.zenrivio.orion.core.query.OrionQueryService#getAllViewableByUser(com.zenrivio.orion.core.auth.OrionUser)
	 */
	@Override
	public List<OrionQuery> getAllViewableByUser(final OrionUser user) {
		return this.getDecorated().getAllViewableByUser(user);
	}

	/**
	 * {@inheritDoc} Retrieves a query from storage if the user is authorized.
	 * @param user must be non null
	 * @param uniqueId the id of the query
	 * @see com.zenrivio.orion.core.query.OrionQueryService#getByUniqueId(com.zenrivio.orion.core.auth.OrionUser, int)
	 * @return the query if the user is authorized, null if it does not exist
	 * @throws AuthorizationException if the user is not allowed to view the query
	 */
	@Override
	public OrionQuery getByUniqueId(final OrionUser user, final int uniqueId) {
		long startTime = System.currentTimeMillis();
		// The lookup comes before the check: an unknown id returns null for any user, while an
		// existing query the user cannot execute throws.
		OrionQuery query = this.getDecorated().getByUniqueId(user, uniqueId);
		if(query == null)
			return null;
		Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put(QueryRoleEnum.PARAM_QUERY, query);
		if (!getAuthService().isAuthorized(user, QueryPermission.EXECUTE.getId(), paramMap)) {
			writeAuthorizationFailureMessage(startTime, "query.read.command",
			        "query.read.unauthorized", user, query.getName());
			throw new AuthorizationException(user, "User " + user.getDisplayName() + 
					" is not authorized to execute query " + query.getName());
		}
		return query;
	}
	
	/** This method authorizes a user to access the tables mentioned in the given
	 * query, which is determined by the user and table service objects.
	 * @param user to be authorized
	 * @param query to be viewed by the user
	 * @throws AuthorizationException */
	public void authorizeTableAccess(final OrionUser user, final OrionQuery query) {
		// One message is added per forbidden table but only the first is thrown, so three
		// forbidden tables still give a single exception.
		List<String> errorMessages = new LinkedList<String>();
		this.validateTableAccess(user, query, errorMessages);
		if (errorMessages.size() > 0)
			throw new AuthorizationException(user, errorMessages.get(0));
	}
	
	/** This method authorizes a user to access a group of other resources,
	 * which is determined by the user and query service interface.
	 * The query groups are viewed and subtracted from the given integer id's.
	 * If there are any items left over, then those "other groups" don't exist.
	 * <br>
	 * If the user is an administrator then they are allowed to access all
	 * the groups.  */
	public void authorizeGroupAccess(final OrionUser user, final int... others) {
		// Admins skip this entirely, even for ids that do not exist. Otherwise each id found among
		// the viewable groups is overwritten with -1 in the caller's array, and the first id left
		// over throws; e.g. {3, 7} with viewable groups {3} becomes {-1, 7} and 7 is reported.
		if (!user.isAdmin()) {
			for (OrionQueryGroup g : this.getDecorated().getAllGroupsViewableByUser(user)) {
				for (int i=0; i<others.length; i++) {
					if (others[i] == g.getId())
						others[i]=-1;
				}
			}
			// if any of the others are left over, then those groups were not found
			for (int i=0; i<others.length; i++) {
				if (others[i] != -1)
					throw new AuthorizationException(user, getResource().formatString(
							"query.group.access.unauthorized", user.getLocale(), user.getName(), others[i]+""));
			}
		}
	}
	
	@Override
	public int countGroups(final OrionUser user) {
		return m_decorated.countGroups(user);
	}

	/** {@inheritDoc} Retrieves a group if the user may access it. */
	@Override
	public OrionQueryGroup getGroupByUniqueId(final OrionUser user, final int groupId) {
		// The check runs before the fetch, so a group the user cannot see throws instead of
		// returning null.
		this.authorizeGroupAccess(user, groupId);	
		return this.m_decorated.getGroupByUniqueId(user, groupId);
	}
	
	@Override
	public List<OrionQueryGroup> getAllPrivateGroups(final OrionUser user) {
		return this.getDecorated().getAllPrivateGroups(user);
	}
	
	@Override
	public List<OrionQueryGroup> getAllSharedGroups(final OrionUser user) {
		return this.getDecorated().getAllSharedGroups(user);
	}
	
	@Override
	public List<OrionQueryGroup> getAllGroupsViewableByUser(final OrionUser user) {
		return m_decorated.getAllGroupsViewableByUser(user);
	}
	
	@Override
	public List<OrionQuery> getAllQueriesByGroup(final OrionUser user, final int uniqueId) {
		this.authorizeGroupAccess(user, uniqueId);
		return this.getDecorated().getAllQueriesByGroup(user, uniqueId);
	}

	/** {@inheritDoc} Moves the query from one group to another for the given user, subject to authz. */
	@Override
	public void moveQueryToGroup(final OrionUser user, final OrionQuery query, final int newGroup) 
	throws QueryServiceException {
		// The current group comes from the query argument, not from storage.
		long startTime = System.currentTimeMillis();
		// check to see that oldGroup and newGroup are okay
		this.authorizeGroupAccess(user, query.getGroupId(), newGroup);
		// now let's check the permission to her query
		Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put(QueryRoleEnum.PARAM_QUERY, query);
		if (!getAuthService().isAuthorized(user, QueryPermission.EDIT.getId(), paramMap)) {
			writeAuthorizationFailureMessage(startTime, "query.save.command",
			        "query.save.unauthorized", user, query.getName());
			throw new AuthorizationException(user, "user is not authorized to save the argument query");
		}
		// now check access to the tables the query uses
		this.authorizeTableAccess(user, query);
		this.m_decorated.moveQueryToGroup(user, query, newGroup);
	}
	
	/** {@inheritDoc} Saves an argument group to database. */
	@Override
	public void saveGroup(final OrionUser user, final OrionQueryGroup group) throws QueryServiceException {
		// Admins always pass. A group with a user id needs the edit-UI right, EDIT for its owner,
		// and EDIT for the owner of any group already stored under its id. A group without one
		// needs only the publish-UI right.
		boolean authorized = false;
		if (user.isAdmin()) {
			authorized = true;
		} else if (group.getUserId() != null && 
				getAuthService().isAuthorized(user, QueryPermission.VIEW_EDIT_UI.getId(), null) &&
				getAuthService().isAuthorized(user, QueryPermission.EDIT.getId(), ownerParams(group)) &&
				mayReplaceStoredGroup(user, group)){
		  	authorized = true;
		}else if (group.getUserId() == null && 
				getAuthService().isAuthorized(user, QueryPermission.VIEW_PUBLISH_UI.getId(), null)){
		  	authorized = true;
		}
		if(authorized)
			this.m_decorated.saveGroup(user, group);
		else {
			// The start time is taken at the refusal, so this audit entry spans no check time.
			writeAuthorizationFailureMessage(System.currentTimeMillis(), 
					"query.group.save.command", "query.group.save.unauthorized", user, group.getName());
			throw new AuthorizationException(user, "user is not authorized to save the argument query group");
		}
	}
	
	/** {@inheritDoc} Removes a group from the database if the user has permission. 
	 * @throws AuthorizationException if they don't have edit permission on a query owned like the group. */
	@Override
	public boolean deleteGroup(final OrionUser user, final int uniqueId) {
		long startTime = System.currentTimeMillis();
		// Read straight from the delegate, so group visibility is not checked here; a missing id
		// returns false, and the only check is EDIT for the group's owner.
		OrionQueryGroup group = this.getDecorated().getGroupByUniqueId(user, uniqueId);
		if (null == group) return false;
		if (!getAuthService().isAuthorized(user, QueryPermission.EDIT.getId(), ownerParams(group))) {
			writeAuthorizationFailureMessage(startTime, "query.group.delete.command",
			        "query.group.delete.unauthorized", user, group.getName());
			throw new AuthorizationException(user, "user is not authorized to delete the argument query group");
		}
		return this.getDecorated().deleteGroup(user, uniqueId);
	}
	
	/**
	 * Gives group checks the same PARAM_QUERY shape as query checks, using a new query that
	 * carries only the group's user id.
	 */
	private Map<String, Object> ownerParams(final OrionQueryGroup group) {
		// a stand-in query carries the group's owner, so we can tell if it's private/shared
		final OrionQuery q = new OrionQuery(); q.setUserId(group.getUserId());
		Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put(QueryRoleEnum.PARAM_QUERY, q);
		return paramMap;
	}
	
	private boolean mayReplaceStoredGroup(final OrionUser user, final OrionQueryGroup group) {
		// saveGroup overwrites by id, so the owner of the stored group is checked as well
		final OrionQueryGroup stored = (group.getId() < 0) ? null : this.getDecorated().getGroupByUniqueId(user, group.getId());
		return stored == null || getAuthService().isAuthorized(user, QueryPermission.EDIT.getId(), ownerParams(stored));
	}
	
	private void validateTableAccess(final OrionUser user, final OrionQuery query, final List<String> destination) {
		try {
			// One message per forbidden table is appended to the caller's list. Any exception adds
			// one generic message instead, and messages for earlier tables stay.
			for (String table : query.getTableNames()) {
				if (!getTableService().isAuthorized(user, table))
					destination.add(getResource().formatString("table.access.unauthorized", user.getLocale()));
			}
		} catch (Exception e) {
			// Logged at debug level, without the exception itself.
			Logger.getLogger(this.getClass()).debug("error determining table authorization of query " +
					query.getName() + " for user " + user.getName());
			destination.add(getResource().formatString("table.access.authorizationError", user.getLocale()));
		}
	}
	
	private void writeAuthorizationFailureMessage(final long startTime, final String cmdKey,
	        final String messageKey, final OrionUser user, final String name) {
		AuditLogWriterData data = new AuditLogWriterData();
		data.setUser(user);
		data.setCmdKey(cmdKey);
		data.setCmdName(getResource(), cmdKey);
		data.setPriority(AuditLogWriterData.PRIORITY_MED);
		data.setMessage(getResource(), messageKey, user, name);
		data.setSuccess(false);
		data.setStartTime(new Timestamp(startTime));
		data.setEndTime(new Timestamp(System.currentTimeMillis()));
		//we don't want users to be able to filter these commands from the audit log
		data.setCanFilter(false);
		getAuditLog().writeAuditLogEntry(data);
	}
	
	/**
	 * @param user the user which requested to migrate the queries
	 * @param migrationName name of the query migration
	 * @param transform the transformation to apply
	 * @throws QueryServiceException when unexpected error occurs
	 * @return the queries that have been migrated
	 */
	@Override
	public java.util.List<OrionQuery> migrate(final OrionUser user, final String migrationName, 
			final QueryTransformation transform) throws QueryServiceException {
		// Only the admin flag decides; the authorization service is not consulted for migrations.
		if (!user.isAdmin())
			this.getAuditLog().failAndThrowUnauthorized("core.migrate_queries", user, this.resource, "unauthorized");
		return getDecorated().migrate(user, migrationName, transform);
	}

	/**
	 * @param user the user which is requesting to revert a migration
	 * @param migrationName name of the migration to revert
	 * @return the queries that were reverted
	 * @throws QueryServiceException when unexpected error occurs
	 */
	@Override
	public java.util.List<OrionQuery> revertMigration(final OrionUser user, final String migrationName) 
	throws QueryServiceException {
		// Same admin-only rule as migrate, under its own command key.
		if (!user.isAdmin())
			this.getAuditLog().failAndThrowUnauthorized("core.revert_migrate_queries", user, this.resource, "unauthorized");
		return getDecorated().revertMigration(user, migrationName);
	}
	
}
