/*
 * Stub OrionQueryService for tests to subclass. Reads return zero, false, null or empty results.
 * Writes such as saving, moving and deleting change nothing and never throw their collision
 * exceptions. Return kinds differ by method, so a test that needs a non-null list must pick a
 * method that returns one or override it.
 */
package com.zenrivio.orion.core.test.mock.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.GroupNameCollisionException;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.query.OrionQueryService;
import com.zenrivio.orion.core.query.QueryNameCollisionException;
import com.zenrivio.orion.core.query.QueryServiceException;
import com.zenrivio.orion.core.query.migrate.QueryTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OrionQueryServiceAdapter implements OrionQueryService {

	/**
	 * Counts are zero for any user, consistent with the empty lists from the viewable-by-user
	 * lookups.
	 */
	public int countGroups(OrionUser user) {
		return 0;
	}

	public int countQueries(OrionUser user) {
		return 0;
	}

	public void deleteQuery(OrionUser user, int id) {
	}

	/**
	 * Private and shared group lookups both return null, not an empty list, unlike
	 * getAllGroupsViewableByUser.
	 */
	public List<OrionQueryGroup> getAllPrivateGroups(OrionUser user) {
		return null;
	}

	public List<OrionQueryGroup> getAllSharedGroups(OrionUser user) {
		return null;
	}

	/**
	 * Returns a new mutable list on each call, so callers may add to it.
	 */
	public List<OrionQuery> getAllViewableByUser(OrionUser user) {
		return new ArrayList<OrionQuery>();
	}

	/**
	 * Stores nothing, so a saved query is not found later by id or by group.
	 */
	public void saveQuery(OrionUser user, OrionQuery query) throws QueryNameCollisionException {
	}

	public OrionQuery copyQuery(OrionUser user, int queryId,
			String name, int groupId, Locale locale) {
		return null;
	}

	public String getImportQueryName(OrionUser user, OrionQuery query,
			Locale locale) {
		return null;
	}

	public String importQuery(OrionUser user, OrionQuery query, Locale locale) {
		return null;
	}

	public List<String> validate(OrionUser user, OrionQuery query) {
		return new ArrayList<String>();
	}

	/**
	 * Returns a freshly constructed query for any id and never null, so a lookup by an unknown id
	 * still yields an object.
	 */
	public OrionQuery getByUniqueId(OrionUser user, int uniqueId) {
		return new OrionQuery();
	}

	/**
	 * Collections.EMPTY_LIST is the shared immutable raw empty list, so adding to it throws
	 * UnsupportedOperationException.
	 */
	public List<OrionQueryGroup> getAllGroupsViewableByUser(OrionUser user) {
		return Collections.EMPTY_LIST;
	}

	public List<OrionQuery> getAllQueriesByGroup(OrionUser user, int groupId) {
		return Collections.EMPTY_LIST;
	}

	public void saveGroup(OrionUser user, OrionQueryGroup group) throws GroupNameCollisionException {
	}

	public List<OrionQueryGroup> getAllGroupsViewableByUser(OrionUser user, boolean includeQueries) {
		return Collections.EMPTY_LIST;
	}

	public void moveQueryToGroup(OrionUser user, OrionQuery query, int groupId) throws QueryNameCollisionException {
	}

	public OrionQueryGroup getGroupByUniqueId(OrionUser user, int uniqueId) {
		return null;
	}

	/**
	 * Returns false for any id, so callers see every group deletion as not done.
	 */
	public boolean deleteGroup(OrionUser user, int id) {
		return false;
	}

    /**
     * Migration and its revert both return null rather than a list of changed queries.
     */
    public List<OrionQuery> migrate(OrionUser user, String migrateName,
                        QueryTransformation transformation) throws QueryServiceException {
        return null;
    }

    public List<OrionQuery> revertMigration(OrionUser user, String migrateName)
            throws QueryServiceException {
        return null;
    }
}
