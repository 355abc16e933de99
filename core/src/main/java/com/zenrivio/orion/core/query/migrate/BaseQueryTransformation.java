/*
 * Template for query migrations in which subclasses supply four hooks and the base class walks the
 * query. The walk covers summary groupings, aggregations and factory-introspected chart data
 * first, then the condition and required condition, then table and order-by columns. Each hook
 * edits its input in place and returns whether it changed anything, and the base class writes
 * changed parts back through the query's setters. The per-step results are ORed into the value
 * returned by transform, and MigrationContext supplies the QueryFactory used for chart
 * introspection.
 */
package com.zenrivio.orion.core.query.migrate;

import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryAggregation;
import com.zenrivio.orion.core.query.OrionQueryConditionURI;
import com.zenrivio.orion.core.query.OrionQueryGrouping;
import com.zenrivio.orion.core.query.OrionQuerySummaryURI;
import com.zenrivio.orion.core.query.OrionQueryTableURI;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.QueryFactory;
import com.zenrivio.orion.core.query.factory.ColumnListInspectibleChartFactory;
import com.zenrivio.orion.core.query.factory.SexpInspectibleChartFactory;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseQueryTransformation implements QueryTransformation
{
    /**
     * Tells migrateSexp which part of the query an expression came from, so one subclass can treat
     * conditions, required conditions and chart expressions differently.
     */
    public enum SexpContext
    {
        CONDITION,
        REQUIRED_CONDITION,
        CHART_INTROSPECTION
    }

    /**
     * Tells migrateColumns which column list it is editing: table columns, order-by columns or a
     * chart list found by introspection.
     */
    public enum ColumnContext
    {
        TABLE,
        TABLE_ORDER_BY,
        CHART_INTROSPECTION
    }

    /**
     * Steps run in a fixed order: summary, then condition, then table. Each call is placed before
     * "|| changed" so a change found earlier never short-circuits a later step.
     */
    @Override
    public boolean transform( OrionQuery query, MigrationContext context ) throws Exception
    {
        boolean changed = migrateSummaryData( query, context );
        changed = migrateQueryCondition( query ) || changed;
        changed = migrateTableData( query ) || changed;

        return changed;
    }

    protected boolean migrateTableData( OrionQuery query )
    {
        OrionQueryTableURI tableData = query.getTableData();
        if( tableData != null )
        {
            List<String> columns = tableData.getTableColumns();
            // The hook edits the list it is given. The list is handed back to the setter only when
            // the hook reports a change.
            boolean columnsChanged = migrateColumns( columns, ColumnContext.TABLE );
            if( columnsChanged )
            {
                tableData.setTableColumns( columns );
            }

            List<String> orderByColumns = tableData.getTableOrderByColumns();
            boolean orderByColumnsChanged = migrateColumns( orderByColumns, ColumnContext.TABLE_ORDER_BY );
            if( orderByColumnsChanged )
            {
                tableData.setTableOrderByColumns( orderByColumns );
            }
            return columnsChanged || orderByColumnsChanged;
        }

        return false;
    }

    protected boolean migrateQueryCondition( OrionQuery query ) throws SexpException
    {
        OrionQueryConditionURI conditionURI = query.getConditionData();

        boolean changed = false;

        Sexp condition = conditionURI.getConditionSexp();
        // migrate returns false for a null expression, so an absent condition is skipped and not
        // written back.
        boolean conditionChanged = migrate( condition, SexpContext.CONDITION );
        if( conditionChanged )
        {
            // The expression was mutated in place, so the same object is set back to store the
            // edited condition.
            conditionURI.setCondition( condition );
            changed = true;
        }

        Sexp requiredCondition = conditionURI.getRequiredConditionSexp();
        boolean requiredConditionChanged = migrate( requiredCondition, SexpContext.REQUIRED_CONDITION );
        if( requiredConditionChanged )
        {
            conditionURI.setRequiredCondition( requiredCondition );
            changed = true;
        }

        return changed;
    }

    protected boolean migrateSummaryData( OrionQuery query, MigrationContext context ) throws SerializationException
    {
        OrionQuerySummaryURI uri = query.getSummaryData();
        boolean changed = false;
        if( uri != null )
        {
            // Both calls are made before the OR, so aggregations are still visited when groupings
            // already changed.
            boolean groupingsChanged = migrateSummaryGroupings( uri );
            boolean aggregateDataChanged = migrateSummaryAggregations( uri );
            changed = groupingsChanged || aggregateDataChanged;
            // Chart introspection runs whenever summary data exists, even if nothing else in the
            // summary changed.
            boolean chartDataIntrospected = migrateViaChartIntrospection( query, context );
            changed = changed || chartDataIntrospected;
        }

        return changed;
    }

    protected boolean migrateViaChartIntrospection( OrionQuery query, MigrationContext context )
            throws SerializationException
    {
        QueryFactory factory = context.getQueryFactory();
        boolean sexpIntrospected = migrateAddtionalChartSexpViaIntrospection( query, factory );
        boolean columnListIntrospected = migrateAdditionalChartColumnsViaIntrospection( query, factory );
        return sexpIntrospected || columnListIntrospected;
    }

    protected boolean migrateAdditionalChartColumnsViaIntrospection( OrionQuery query, QueryFactory factory )
    {
        boolean changed = false;
        // A factory that does not implement ColumnListInspectibleChartFactory contributes no chart
        // columns, and the result stays false.
        if( factory instanceof ColumnListInspectibleChartFactory )
        {
            ColumnListInspectibleChartFactory columnFactory = (ColumnListInspectibleChartFactory) factory;
            Map<String, List<String>> columns = columnFactory.getAdditionalChartColumns( query );
            if( columns != null )
            {
                // Every entry is copied, changed or not, so the setter receives the full map. For
                // example, with {x:[a], y:[b]} where only x changes, both x and y are passed back.
                Map<String, List<String>> newColumns = new HashMap<String, List<String>>( 2 );
                Set<Map.Entry<String, List<String>>> entries = columns.entrySet();
                for( Map.Entry<String, List<String>> entry : entries )
                {
                    List<String> column = entry.getValue();
                    if( migrateColumns( column, ColumnContext.CHART_INTROSPECTION ) )
                    {
                        changed = true;
                    }
                    newColumns.put( entry.getKey(), column );
                }

                if( changed )
                {
                    columnFactory.setAdditionalChartColumns( newColumns, query );
                }
            }
        }

        return changed;
    }

    protected boolean migrateAddtionalChartSexpViaIntrospection( OrionQuery query, QueryFactory factory )
            throws SerializationException
    {
        boolean addtionalChartSexpChanged = false;
        // Factories without SexpInspectibleChartFactory contribute no chart expressions.
        if( factory instanceof SexpInspectibleChartFactory )
        {
            SexpInspectibleChartFactory sexpFactory = (SexpInspectibleChartFactory) factory;
            Map<String, String> sexpMap = sexpFactory.getAdditionalChartSexps( query );
            if( sexpMap != null )
            {
                Map<String, String> newSexpMap = new HashMap<String, String>( 2 );
                Set<Map.Entry<String, String>> sexps = sexpMap.entrySet();
                for( Map.Entry<String, String> entry : sexps )
                {
                    String sexp = entry.getValue();
                    // Each stored string is parsed with the shared serializer so the hook can edit
                    // a tree. A parse failure surfaces as SerializationException from this method.
                    Sexp s = QueryBuilder.getSerializer().read( entry.getValue() );
                    if( migrateSexp( s, SexpContext.CHART_INTROSPECTION ) )
                    {
                        addtionalChartSexpChanged = true;
                        // Only an expression the hook changed is re-serialized, so unchanged
                        // entries keep their original text.
                        sexp = QueryBuilder.getSerializer().write( s );
                    }
                    newSexpMap.put( entry.getKey(), sexp );
                }

                if( addtionalChartSexpChanged )
                {
                    // The rebuilt map is pushed back only when at least one expression changed.
                    sexpFactory.setAdditionalChartSexps( newSexpMap, query );
                }
            }
        }

        return addtionalChartSexpChanged;
    }

    private boolean migrateSummaryAggregations( OrionQuerySummaryURI uri )
    {
        boolean aggregateDataChanged = false;
        List<OrionQueryAggregation> aggregateData = uri.getAggregateData();
        if( aggregateData != null )
        {
            // The loop does not stop at the first change, so every aggregation passes through the
            // hook. The list is not set back, so the hook must edit each aggregation in place.
            for( OrionQueryAggregation aggregation : aggregateData )
            {
                if( migrateSummaryAggregation( aggregation ) )
                {
                    aggregateDataChanged = true;
                }
            }
        }

        return aggregateDataChanged;
    }

    protected boolean migrateSummaryGroupings( OrionQuerySummaryURI uri )
    {
        List<OrionQueryGrouping> groups = uri.getGroupingData();
        boolean groupingsChanged = false;
        if( groups != null )
        {
            for( OrionQueryGrouping group : groups )
            {
                if( migrateQueryGrouping( group ) )
                {
                    groupingsChanged = true;
                }
            }
            // The grouping list is written back whenever it exists, even when no grouping changed.
            uri.setGroupingData( groups );
        }

        return groupingsChanged;
    }

    /**
     * Null guard shared by both condition kinds, so migrateSexp never receives null from the
     * condition path.
     */
    private boolean migrate( Sexp sexp, SexpContext context )
    {
        if( sexp == null )
        {
            return false;
        }
        else
        {
            return migrateSexp( sexp, context );
        }
    }

    /**
     * Subclass hook: edit the given aggregation in place and return true only if it was modified.
     */
    protected abstract boolean migrateSummaryAggregation( OrionQueryAggregation aggregation );

    protected abstract boolean migrateQueryGrouping( OrionQueryGrouping grouping );

    /**
     * The list may be null, for example when a table has no order-by columns, so implementations
     * must handle it.
     */
    protected abstract boolean migrateColumns( List<String> columns, ColumnContext context );

    /**
     * Receives non-null expressions from the condition path. The context tells which query part
     * the expression came from.
     */
    protected abstract boolean migrateSexp( Sexp sexp, SexpContext context );
}
