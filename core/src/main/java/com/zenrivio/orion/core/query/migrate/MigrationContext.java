/*
 * Holds the QueryFactory that BaseQueryTransformation uses for chart introspection; it is fixed at
 * construction.
 */
package com.zenrivio.orion.core.query.migrate;

import com.zenrivio.orion.core.query.QueryFactory;

public class MigrationContext
{
    private final QueryFactory queryFactory;

    public MigrationContext( QueryFactory queryFactory )
    {
        this.queryFactory = queryFactory;
    }

    public QueryFactory getQueryFactory()
    {
        return queryFactory;
    }
}
