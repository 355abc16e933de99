/*
 * Shared base for the query factories. It reads summary (aggregation and grouping), table and
 * condition settings from HTTP request parameters into an OrionQuery. It checks them by adding
 * localized messages to a QueryFactoryErrorContext, and it builds a DataSource to run the query.
 * The collaborators are injected through setters, and uiManager must be set before updateSummary
 * or hasValidSummary, because both call it. createDataSource pairs the subclass's
 * createQueryBuilder, declared by QueryFactory, with the abstract createQueryDataSource.
 */
package com.zenrivio.orion.core.query.factory;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.query.BaseQueryDataSource;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryAggregation;
import com.zenrivio.orion.core.query.OrionQueryGrouping;
import com.zenrivio.orion.core.query.QueryBuilderService;
import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.QueryFactory;
import com.zenrivio.orion.core.query.QueryFactoryErrorContext;
import com.zenrivio.orion.core.query.QueryUtil;
import com.zenrivio.orion.core.query.aggregate.AggregateInfo;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.math.NumberUtils;

public abstract class AbstractQueryFactory implements QueryFactory {
    /**
     * Can stay null; getResource then falls back to the OrionCore resource.
     */
    protected Resource resource = null;
    protected UIManager uiManager = null;
    protected QueryBuilderService queryBuilderService = null;
    protected TableService tableService = null;

    /** 
     * @see com.zenrivio.orion.core.query.QueryFactory#updateSummary(com.zenrivio.orion.core.query.OrionQuery, javax.servlet.http.HttpServletRequest)
     */
    public void updateSummary(OrionQuery query, HttpServletRequest req) {
        List aggregateData = new ArrayList();
        boolean isSummary = false;
        
        // NumberUtils.toInt gives 0 for a missing or non-numeric parameter, so absent, "0" and
        // anything over 4 all become 4, while "2" stays 2; a negative count such as "-1" passes
        // through and the loop runs zero times.
        int aggCount = NumberUtils.toInt(req.getParameter("aggCount"));
        if(aggCount == 0 || aggCount > 4) {
            aggCount = 4;
        }
        
        for(int i = 0; i < aggCount; i++) { 
            // Parameters are read as agg0, agg1 and so on; the first index with no aggregation
            // ends the scan, so entries after a gap are never read.
            OrionQueryAggregation aggr = QueryUtil.getAggregationData(req, "agg" + i);
            if(aggr == null)
                break;
            AggregateInfo info = uiManager.getAggregateInfo(aggr.getType());
            // A totalable aggregate that carries no show-total setting is given an explicit FALSE,
            // so later readers never see it unset.
            if (info.isTotalable()) {
                if (!aggr.hasShowTotal()){
                    aggr.setShowTotal(Boolean.FALSE);
                }
            }
            // This is overwritten on every pass, so the query's summary flag follows the last
            // aggregation read, and stays false when none are read; mixed kinds are reported later
            // by hasValidSummary.
            isSummary = info.isSummary();  
            // contains relies on OrionQueryAggregation.equals, so a repeated aggregation is
            // dropped and the first occurrence keeps its place.
            if(!aggregateData.contains(aggr)) {
                 aggregateData.add(aggr);
            }
        }
        query.setSummaryQuery(isSummary);
            
        List groupingData = new ArrayList();
        // The same bounds apply as for aggCount: missing, zero or over 4 becomes 4, and scanning
        // stops at the first missing group index.
        int groupCount = NumberUtils.toInt(req.getParameter("groupCount"));
        if(groupCount == 0 || groupCount > 4) {
            groupCount = 4;
        }
        
        for(int i = 0; i < groupCount; i++) {
            OrionQueryGrouping group = QueryUtil.getGroupingData(req, "group" + i);
            if(group == null)
                break;
            if(!groupingData.contains(group)) {
                groupingData.add(group);
            }
        }
        
        // Both lists replace whatever the query held before, even when they are empty.
        query.setAggregateData(aggregateData);
        query.setGroupingData(groupingData);
    }

    /** 
     * @see com.zenrivio.orion.core.query.QueryFactory#hasValidSummary(com.zenrivio.orion.core.query.OrionQuery, com.zenrivio.orion.core.query.QueryFactoryErrorContext)
     */
    public boolean hasValidSummary(OrionQuery query, QueryFactoryErrorContext context) {

        // Each pair with i < j is compared, so every equal pair adds one message; three equal
        // groupings give three messages. The message key starts with the query type.
        List groupingData = query.getGroupingData();
        for(int i = 0; i < groupingData.size(); i++) {
            OrionQueryGrouping groupData = (OrionQueryGrouping) groupingData.get(i);
            for(int j = i + 1; j < groupingData.size(); j++) {
                OrionQueryGrouping another = (OrionQueryGrouping) groupingData.get(j);
                if(another.equals(groupData)) {
                    context.addErrorMessage(getResource().getString(query.getQueryType() +".error.same.groupby", context.getLocale()));
                }
            }
        }
        
        List aggregateData = query.getAggregateData();
        // The first aggregation fixes the expected kind, and each later one of the other kind adds
        // one mixed-type message.
        Boolean isSummary = null;
        for(Object o: aggregateData) {
            OrionQueryAggregation aggregation = (OrionQueryAggregation) o;
            AggregateInfo aggregate = uiManager.getAggregateInfo(aggregation.getType());
            if (isSummary == null) {
                isSummary = aggregate.isSummary();
            }else {
                if(isSummary.booleanValue() != aggregate.isSummary()) {
                    context.addErrorMessage(getResource().getString("aggregation.mixed.type", context.getLocale()));
                }
            }
            // For non-summary aggregates, check to make sure column not in group-by
            if(!isSummary) {
                String aggCol = aggregation.getColumn();
                // An aggregation with no column skips the group-by check; isSummary here is the
                // first aggregation's kind, not the current one's.
                if(aggCol != null) {
                    for(OrionQueryGrouping group : query.getGroupingData()) {
                        if(aggCol.equals(group.getGroupByColumn())) {
                            context.addErrorMessage(getResource().getString("aggregation.grouping.same.column", context.getLocale()));
                        }
                    }
                }
            }
        }
        
        // The result reflects the whole context, so errors added before this call also make it
        // false.
        return !context.hasErrors();
    }

    /** 
     * @see com.zenrivio.orion.core.query.QueryFactory#hasValidTable(com.zenrivio.orion.core.query.OrionQuery, com.zenrivio.orion.core.query.QueryFactoryErrorContext)
     */
    public boolean hasValidTable(OrionQuery query, QueryFactoryErrorContext context) {
        // Adds no checks of its own and only reports errors already in the context; the same holds
        // for hasValidCondition.
        return !context.hasErrors();
    }

    /** 
     * @see com.zenrivio.orion.core.query.QueryFactory#updateTable(com.zenrivio.orion.core.query.OrionQuery, javax.servlet.http.HttpServletRequest)
     */
    public void updateTable(OrionQuery query, HttpServletRequest req) {
        // The three raw parameters, which may be null, are handed unchanged to the query.
        query.updateTableURI(req.getParameter("tableColumns"), req.getParameter("tableOrder"),
                req.getParameter("tableOrderColumns"));
    }

    /** 
     * @see com.zenrivio.orion.core.query.QueryFactory#hasValidCondition(com.zenrivio.orion.core.query.OrionQuery, com.zenrivio.orion.core.query.QueryFactoryErrorContext)
     */
    public boolean hasValidCondition(OrionQuery query, QueryFactoryErrorContext context) {
        return !context.hasErrors();
    }

    /** 
     * @see com.zenrivio.orion.core.query.QueryFactory#updateCondition(com.zenrivio.orion.core.query.OrionQuery, javax.servlet.http.HttpServletRequest)
     */
    public void updateCondition(OrionQuery query, HttpServletRequest req) {
        try {
            String conditionXML = req.getParameter("conditionXML");
            // A missing or empty conditionXML clears the condition instead of parsing.
            if (conditionXML == null || "".equals(conditionXML)) {
                query.updateConditionURI("");
            } else {
                query.updateConditionURI(QueryUtil.createConditionFromXML(conditionXML));
            }
        } catch (Exception e) {
            // Clear the condition, then let the caller see the failure
            query.updateConditionURI("");
            // Wrapping in RuntimeException lets the checked exceptions from parsing pass through a
            // method that declares none.
            throw new RuntimeException(e);
        }

    }

    /**
     * @return the resource
     */
    public Resource getResource() {
        // The fallback is looked up on each call and never stored in the field.
        if (resource == null) {
            return OrionCore.getResource();
        }
        return resource;
    }

    /**
     * @param resource
     *            the resource to set
     */
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * @param uiManager
     *            the uiManager to set
     */
    public void setUIManager(UIManager uiManager) {
        this.uiManager = uiManager;
    }

    /**
     * @param queryBuilderService
     *            the queryBuilderService to set
     */
    public void setQueryBuilderService(QueryBuilderService queryBuilderService) {
        this.queryBuilderService = queryBuilderService;
    }

    /**
     * @param tableService
     *            the tableService to set
     */
    public void setTableService(TableService tableService) {
        this.tableService = tableService;
    }

    /** 
     * @see com.zenrivio.orion.core.query.QueryFactory#createDataSource(com.zenrivio.orion.core.auth.OrionUser, com.zenrivio.orion.core.query.OrionQuery)
     */
    public DataSource createDataSource(OrionUser user, OrionQuery query) throws SexpException {
        // The builder is made first and then wrapped; getResource is used so the OrionCore
        // fallback reaches the data source when no resource was injected.
        BaseQueryDataSource dataSource = createQueryDataSource(query, createQueryBuilder(query));
        dataSource.setQueryBuilderService(queryBuilderService);
        dataSource.setTableService(tableService);
        dataSource.setUIManager(uiManager);
        dataSource.setUser(user);
        dataSource.setResource(getResource());
        // With a null user, no locale is set and the data source keeps its own default.
        if(user != null) {
            dataSource.setLocale(user.getLocale());
        }
        
        return dataSource;
    }
    
    /**
     * Each subclass picks the data source type that wraps the builder.
     */
    public abstract BaseQueryDataSource createQueryDataSource(OrionQuery query, QueryExecutor queryBuilder) throws SexpException;
}
