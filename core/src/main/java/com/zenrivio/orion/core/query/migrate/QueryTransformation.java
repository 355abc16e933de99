package com.zenrivio.orion.core.query.migrate;

import com.zenrivio.orion.core.query.OrionQuery;

/**
 * Implement this interface for any modification to the query and add it to the list of transformations applied during migration.  This can do something as simple as renaming a column and also change the whole structure of the query. Examine OrionQuery object model to see what can be changed.
 */
public interface QueryTransformation
{
    /**
     * Take an OrionQuery object and modify it any way you see fit.
     *
     * @param query - the query being transformed
     * @param context - the migration context
     * @return - return true if the query was changed, false otherwise.
     */
    boolean transform( OrionQuery query, MigrationContext context ) throws Exception;
}
