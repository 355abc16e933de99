/*
 * Factory for plain list queries. They have no aggregation or grouping: the selection comes
 * straight from the table columns, the condition comes from the query, and the builder is wrapped
 * in a QueryListDataSource.
 */
package com.zenrivio.orion.core.query.factory;

import com.zenrivio.orion.core.query.BaseQueryDataSource;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.QueryFactoryErrorContext;
import com.zenrivio.orion.core.query.QueryListDataSource;
import com.zenrivio.orion.core.query.sexp.SexpException;

import javax.servlet.http.HttpServletRequest;

public class ListQueryFactory extends AbstractQueryFactory {

    /**
     * @see com.zenrivio.orion.core.query.factory.AbstractQueryFactory#createQueryDataSource(com.zenrivio.orion.core.query.OrionQuery, com.zenrivio.orion.core.query.QueryExecutor)
     */
    public BaseQueryDataSource createQueryDataSource(OrionQuery query, QueryExecutor queryBuilder)
            throws SexpException {
        return new QueryListDataSource(query, queryBuilder);
    }

    /**
     * @see com.zenrivio.orion.core.query.factory.AbstractQueryFactory#updateSummary(com.zenrivio.orion.core.query.OrionQuery, javax.servlet.http.HttpServletRequest)
     */
    public void updateSummary(OrionQuery query, HttpServletRequest req) {
        // The request is ignored; the query's own lists are cleared in place and the summary flag
        // is set to false, so any aggregation or grouping the query held is dropped.
        query.getAggregateData().clear();
        query.getGroupingData().clear();
        query.setSummaryQuery(false);
    }

    /**
     * @see com.zenrivio.orion.core.query.factory.AbstractQueryFactory#hasValidSummary(com.zenrivio.orion.core.query.OrionQuery, com.zenrivio.orion.core.query.QueryFactoryErrorContext)
     */
    public boolean hasValidSummary(OrionQuery query, QueryFactoryErrorContext context) {
        // No point to validate there is no group by.
        return true;
    }

    /**
     * @see com.zenrivio.orion.core.query.factory.AbstractQueryFactory#createQueryBuilder(com.zenrivio.orion.core.query.OrionQuery)
     */
    public QueryExecutor createQueryBuilder(OrionQuery query) throws SexpException {
        // Only the target, UID use, description, table selection and condition are set; unlike
        // ChartQueryFactory, no group-by, order, top-N or drill-down is given.
        QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.setTarget(query.getTarget());
        queryBuilder.setUseUID(true);
        queryBuilder.setQueryDescription(query.getDescription());
        queryBuilder.setSelection(query.getTableData().createTableSelectSexp());
        queryBuilder.setCondition(query.getConditionSexp());
        return queryBuilder;
    }

}
