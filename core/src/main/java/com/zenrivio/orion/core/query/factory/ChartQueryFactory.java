/*
 * Builds chart queries. It turns the query's aggregations and groupings into select, group-by and
 * order-by expressions for a QueryBuilder, with an optional top-N limit, and wraps the builder in
 * a QueryChartDataSource. The table column selection becomes the drill-down selection. Aggregate
 * expressions come from the AggregateInfo objects that uiManager returns, so uiManager must be set
 * before createQueryBuilder.
 */
package com.zenrivio.orion.core.query.factory;

import com.zenrivio.orion.core.query.BaseQueryDataSource;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryAggregation;
import com.zenrivio.orion.core.query.OrionQueryGrouping;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.QueryChartDataSource;
import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.QueryUtil;
import com.zenrivio.orion.core.query.aggregate.AggregateInfo;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ops.SexpGroup;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.sexp.ops.SexpTop;

import java.util.ArrayList;
import java.util.List;

public class ChartQueryFactory extends AbstractQueryFactory {

    /** 
     * @see com.zenrivio.orion.core.query.factory.AbstractQueryFactory#createQueryDataSource(com.zenrivio.orion.core.query.OrionQuery, com.zenrivio.orion.core.query.QueryExecutor)
     */
    public BaseQueryDataSource createQueryDataSource(OrionQuery query, QueryExecutor queryBuilder)
            throws SexpException {
        return new QueryChartDataSource(query, queryBuilder);
    }

    public QueryExecutor createQueryBuilder(OrionQuery query) throws SexpException {
        QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.setTarget(query.getTarget());
        queryBuilder.setUseUID(true);
        queryBuilder.setQueryDescription(query.getDescription());

        List aggregateData = query.getAggregateData();
        List groupingData = query.getGroupingData();

        queryBuilder.setSelection(createSummarySelectSexp(aggregateData, groupingData));
        queryBuilder.setCondition(query.getConditionSexp());
        queryBuilder.setGroupBy(createGroupBySexp(aggregateData, groupingData));
        queryBuilder.setOrder(createOrderBySexp(aggregateData, groupingData));
        // The table selection is passed as the drill-down, with null as the second argument.
        queryBuilder.setDrillDown(query.getTableData().createTableSelectSexp(), null);
        return queryBuilder;
    }

    private SexpSelect createSummarySelectSexp(List aggregates, List groupings) {
        SexpSelect summarySelectSexp = new SexpSelect();

        // The select order is the top expression (when there is one), then one expression per
        // aggregation, then the columns of every grouping.
        addSexp(summarySelectSexp, createTopNSexp(groupings));

        List list = getAggregateSexpList(aggregates);
        for(Object o: list) {
            summarySelectSexp.addChild((Sexp) o);
        }

        list = getGroupBySexpList(groupings);
        for(Object o: list) {
            summarySelectSexp.addChild((Sexp) o);
        }

        return summarySelectSexp;
    }

    private SexpGroup createGroupBySexp(List aggregates, List groupings) {
        for(Object o: aggregates) {
            OrionQueryAggregation aggregate = (OrionQueryAggregation) o;
            // A single non-summary aggregation means no GROUP BY at all (null); with no
            // aggregations, a group-by over all grouping columns is still built.
            if (!uiManager.getAggregateInfo(aggregate.getType()).isSummary()) {
                return null;
            }
        }
        SexpGroup groupBySexp = new SexpGroup();
        List list = getGroupBySexpList(groupings);
        for(Object o: list) {
            groupBySexp.addChild((Sexp) o);
        }
        return groupBySexp;
    }

    private SexpOrder createOrderBySexp(List aggregates, List groupings) {
        SexpOrder orderBySexp = new SexpOrder();

        boolean shouldAddAggregates = true;

        for(Object o: groupings) {
            OrionQueryGrouping grouping = (OrionQueryGrouping) o;
            SexpList orderExpr;
            String order = grouping.getOrder();

            // Only the first grouping whose order is exactly "asc" or "desc" puts the aggregates
            // in as sort keys, ahead of its own keys. For example, grouping g1 with another order
            // and then g2 "desc" with aggregates a1 and a2 give: g1 keys, desc a1, desc a2, g2
            // keys.
            if (shouldAddAggregates && (order.equals("asc") || order.equals("desc"))) {
                List list = getAggregateSexpList(aggregates);
                for(Object o2: list) {
                    // A fresh sort wrapper is made for each aggregate, so each wrapper holds
                    // exactly one expression.
                    orderExpr = QueryUtil.stringToSortOrderSexp(order);
                    orderExpr.addChild((Sexp) o2);
                    orderBySexp.addChild(orderExpr);
                }
                shouldAddAggregates = false;
            }
            for(Sexp sexp: grouping.createOrderBySexp()) {
                orderBySexp.addChild(sexp);
            }
        }
        return orderBySexp;
    }

    /**
     * Static because it reads no instance state; each grouping can add several column expressions.
     */
    private static List<Sexp> getGroupBySexpList(List groupings) {
        List<Sexp> retval = new ArrayList<Sexp>();
        for(Object o: groupings) {
            OrionQueryGrouping groupData = (OrionQueryGrouping) o;
            for(Sexp sexp: groupData.createColumnSexp()) {
                retval.add(sexp);
            }
        }
        return retval;
    }

    private List<Sexp> getAggregateSexpList(List aggregateData) {
        List<Sexp> retval = new ArrayList<Sexp>();
        for(Object o: aggregateData) {
            OrionQueryAggregation aggregateEle = (OrionQueryAggregation) o;
            AggregateInfo info = uiManager.getAggregateInfo(aggregateEle.getType());
            // Each aggregate's select expression is built by its AggregateInfo from the
            // aggregate's column.
            retval.add(info.createSelectSexp(aggregateEle.getColumn()));
        }
        return retval;
    }

    private static Sexp createTopNSexp(List groupings) {
        if (groupings.size() <= 0) {
            return null;
        }
        // The limit is the product of every grouping's limit, so limits of 5 and 3 give top 15. A
        // grouping that shows "other" or has no limit sets -1, and later positive limits keep it
        // negative (-1 × 5 = -5), so no top expression is made.
        long topCount = 1;
        SexpTop top;
        OrionQueryGrouping grouping;
        for(Object o: groupings) {
            grouping = (OrionQueryGrouping) o;
            if(grouping.isShowOther() || !grouping.hasLimit()) {
                topCount = -1;
            }else {
                topCount *= grouping.getLimitCount();
            }
        }
        if(topCount < 0) {
            return null;
        }
        top = new SexpTop();
        top.addChild(new SexpLong(topCount));
        return top;
    }

    /**
     * Lets optional expressions such as the top-N be passed without a null check at the caller.
     */
    private static void addSexp(SexpList list, Sexp sexp) {
        if (sexp != null) {
            list.addChild(sexp);
        }
    }
}
