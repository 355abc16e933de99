package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.UserAware;

/**
 *
 * Defines a common interface across the query suite for all UserAware
 * objects that have a QueryExecutor.
 */
public interface QueryDataSource extends UserAware {

    /**
     * Key under which a query data source is kept in a session.
     */
    public static final String SESSION_KEY = "orionCoreQueryDataSource";

    /**
     * Retrieve the QueryExecutor used when retrieving the raw data identified by this object.
     * 
     * @return the QueryExecutor used when retrieving the raw data identified by this object.
     */
    public QueryExecutor getQueryBuilder();
}
