/*
 * Declares the per-user operations on stored queries and query groups. These cover counting,
 * listing what a user can view, saving, copying, importing, validating, deleting, fetching by id,
 * and moving queries between groups. It also covers migrating stored queries with a transformation
 * and reverting that migration. Every operation takes the acting user as its first argument, and
 * several take a Locale for the work that produces names.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.migrate.QueryTransformation;

import java.util.List;
import java.util.Locale;

public interface OrionQueryService {
	int countQueries(OrionUser user);

	/**
	 * The final modifier on an interface parameter has no effect; implementations may declare the
	 * parameter either way.
	 */
	List<OrionQuery> getAllViewableByUser(final OrionUser user);

	void saveQuery(OrionUser user, OrionQuery query)
			throws QueryNameCollisionException;

	OrionQuery copyQuery(OrionUser user, int queryId, String newName,
			int groupId, Locale locale) throws QueryServiceException;

	void deleteQuery(OrionUser user, int queryId);

	String getImportQueryName(OrionUser user, OrionQuery query, Locale locale);

	String importQuery(OrionUser user, OrionQuery query, Locale locale);

	List<String> validate(OrionUser user, OrionQuery query);

	OrionQuery getByUniqueId(OrionUser user, int queryId);

	int countGroups(OrionUser user);

	OrionQueryGroup getGroupByUniqueId(OrionUser user, int id);

	List<OrionQueryGroup> getAllSharedGroups(OrionUser user);

	List<OrionQueryGroup> getAllPrivateGroups(OrionUser user);

	List<OrionQueryGroup> getAllGroupsViewableByUser(OrionUser user);

	List<OrionQuery> getAllQueriesByGroup(OrionUser user, int groupId);

	void moveQueryToGroup(OrionUser user, OrionQuery query, int groupId)
			throws QueryServiceException;

	void saveGroup(OrionUser user, OrionQueryGroup group)
			throws QueryServiceException;

	boolean deleteGroup(OrionUser user, int groupId);

	/**
	 * Migrates the stored queries with the given transformation, keeping a backup under the migration
	 * id; revertMigration takes the same migration id to undo it.
	 */
	List<OrionQuery> migrate(OrionUser user, String migrationId,
			QueryTransformation transformation) throws QueryServiceException;

	List<OrionQuery> revertMigration(OrionUser user, String migrationId)
			throws QueryServiceException;
}
