/*
 * Turns the rows of a grouped, aggregated query into a tree of ChartElement nodes for charting,
 * with header labels, an optional totals footer and drill-down list sources. Rows come from the
 * query builder service's cached query, with the maximum result age as the allowed staleness.
 * getChartData builds the tree once and keeps it in chartData until refreshChartData clears it and
 * rebuilds with an age of zero. A summary DisplayAdapter and a BasicDisplayContext, set up in the
 * constructor, format group values and headers, and setLocale and setUser keep that context in
 * step with the data source.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.ChartDataSource;
import com.zenrivio.orion.core.data.ChartElement;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.NumberAware;
import com.zenrivio.orion.core.query.aggregate.AggregateInfo;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.DisplayAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class QueryChartDataSource extends BaseQueryDataSource implements
        ChartDataSource<Row>, NumberAware {

    protected static final Logger log = Logger
            .getLogger(QueryChartDataSource.class);

    /**
     * Cached chart tree. It is null until the first getChartData call builds it and is reset to
     * null only by refreshChartData; hasExpired reports false while it is null.
     */
    protected volatile ChartElement chartData;

    /**
     * Summary display adapter used to format group values and to look up group and value headers.
     */
    protected DisplayAdapter displayer;

    /**
     * Context holding the user and locale handed to the displayer. It is null until initDisplay
     * runs, which is why setLocale and setUser check it before updating.
     */
    protected BasicDisplayContext context;

    /**
     * The chart type is chosen by the UI manager from the query's type.
     */
    public String getChartType() {
        return getUIManager().getChartType(query.getQueryType());
    }

    public String getChartTitle() {
        return super.getDisplayName(locale);
    }

    public QueryChartDataSource(OrionQuery query, QueryExecutor queryExecutor)
            throws SexpException {
        super(query, queryExecutor);
        // initDisplay reads the inherited user and locale, so it runs after the superclass
        // constructor.
        initDisplay();
    }

    private void initDisplay() {
        displayer = getDisplayAdapter(DataSource.DisplayAdapterType.SUMMARY);
        context = new BasicDisplayContext(user);
        context.setLocale(getLocale());
    }

    /**
     * Builds a list data source for the rows behind one chart element. The element's drill-down
     * key, derived from its children if absent, becomes a drill-down query, and the new source
     * gets this source's services, user and the user's locale. Returns null when no key can be
     * found; any other failure is rethrown as a RuntimeException.
     */
    public ListDataSource createListDataSource(ChartElement chartElement) {
        ListDataSource retVal = null;
        try {
            String key = getDrillDownKey(chartElement);
            if (key == null) {
                log.error("No uid for target: " + chartElement);
                return null;
            }
            QueryExecutor executor = getQueryBuilder()
                    .createDrillDownQuery(key);
            QueryListDataSource ds = new QueryListDataSource(executor);
            ds.setQueryBuilderService(getQueryBuilderService());
            ds.setTableService(getTableService());
            ds.setUIManager(getUIManager());
            ds.setUser(user);
            // The locale is copied only when a user is present; otherwise no locale is set on the
            // list source.
            if (user != null) {
                ds.setLocale(user.getLocale());
            }
            retVal = ds;
        } catch (Exception ex) {
            throw new RuntimeException("Error creating drill down datasource",
                    ex);
        }
        return retVal;
    }

    /**
     * Fills in a missing drill-down key from the element's children and stores it on the element,
     * so later calls reuse it. A childless element with no key yields null.
     */
    private static String getDrillDownKey(ChartElement chartElement) {
        if (chartElement.getDrillDownKey() == null
                && chartElement.hasChildren()) {
            chartElement.setDrillDownKey(QueryUtil
                    .getDrillDownKey(chartElement.getChildren()));
        }
        return chartElement.getDrillDownKey();
    }

    /**
     * Rows come from the service's cached query, with the maximum result age passed as the allowed
     * staleness.
     */
    public List<Row> get() throws Exception {
        long timeout = getMaxQueryResultAgeMillis();
        QueryResult listData = queryBuilderService.executeCachedQuery(
                queryExecutor, user, timeout);
        return listData.getRows();
    }

    /**
     * Asks the service about staleness only once chart data has been built. Before that there is
     * nothing to expire, so it returns false.
     */
    public synchronized boolean hasExpired() throws SexpException {
        boolean retVal = false;
        if (chartData != null) {
            // does the retriever allow new data to be retrieved
            retVal = queryBuilderService.isCachedResultExpired(queryExecutor,
                    user, getMaxQueryResultAgeMillis());
        }
        return retVal;
    }

    /**
     * The root carries the group headers joined with "->" and the value labels. Each row then adds
     * a path of child nodes, one per grouping, and the deepest node holds that row's aggregate
     * values and drill-down key. Synchronized with hasExpired and refreshChartData so only one
     * build runs at a time.
     */
    public synchronized ChartElement getChartData() {
        if (chartData != null) {
            return chartData;
        }
        List<Row> rows = null;
        try {
            // Fetch failures surface as an unchecked exception and leave chartData null, so the
            // next call tries again.
            rows = get();
        } catch (Exception ex) {
            throw new RuntimeException(
                    "error getting the row data from the datasource", ex);
        }

        final List<OrionQueryGrouping> groupings = getGroupings();
        final List<OrionQueryAggregation> aggregations = getAggregations();
        RowDataReader rowDataReader = new RowDataReader(aggregations, groupings);
        ChartElement root;
        {
            root = new ChartElement();
            StringBuilder buf = new StringBuilder();
            List<String> groupLabels = getGroupLabels();
            // Example: headers Region and Year give the root item "Region->Year"; with no
            // groupings the item is an empty string.
            for (String groupLabel : groupLabels) {
                if (buf.length() == 0) {
                    buf.append(groupLabel);
                } else {
                    buf.append("->").append(groupLabel);
                }
            }
            root.setItem(buf.toString());
            root.setValues(getValueLabels());
        }
        for (Row row : rows) {
            ChartElement last = root;
            rowDataReader.setRow(row);
            List<Object> vals = new ArrayList<Object>();
            // Collects every aggregate value of the row; they are attached to the deepest node
            // reached below.
            while (rowDataReader.hasMoreValueData()) {
                Object data = rowDataReader.getNextValueData();
                vals.add(data);
            }
            while (rowDataReader.hasMoreGroupData()) {
                long limit = rowDataReader.getNextGroupLimit();
                String propName = rowDataReader.getNextGroupName();
                Object rawData = rowDataReader.getNextGroupData();
                ChartElement e = new ChartElement();
                e.setRawItem(rawData);
                e.setItem(displayer.formatPropertyValue(propName, rawData,
                        context));
                // Intermediate levels, and every level of a summary query, reuse an existing child
                // for the same value so rows share parents. The last level of a non-summary query
                // adds a new child instead, giving one node per row. The grouping's limit is
                // passed along in both cases.
                if (query.isSummary() || rowDataReader.hasMoreGroupData()) {
                    last = last.getOrAddChild(e, limit);
                } else {
                    last = last.addChild(e, limit);
                }
                // A null child ends the walk for this row, and the row's values and drill-down key
                // are not stored.
                if (last == null) {
                    break;
                }
            }
            if (last != null) {
                last.setValues(vals);
                String drillDownKey = row.getDrillDownValue();
                last.setDrillDownKey(drillDownKey);
            }
        }

        // With two or more groupings, each aggregation marked show-total fills gaps. Any node with
        // no value at that index receives its own total for the index; for example, a Region node
        // with a null value 0 gets getTotalValue(0).
        if (groupings.size() > 1) {
            for (int i = 0; i < aggregations.size(); i++) {
                if (aggregations.get(i).isShowTotal()) {
                    for (ChartElement e : root.getAllChildren()) {
                        if (e.getValueAt(i) == null) {
                            e.addValueAt(i, e.getTotalValue(i));
                        }
                    }
                }
            }

        }
        // The tree is cached only after the totals pass, so a later call never returns it half
        // built.
        chartData = root;
        return root;
    }

    /**
     * Builds a totals row labelled with the localized "chart.total.text", putting the root's total
     * at each index whose aggregation shows a total and leaving other indexes unset. Returns null
     * when no aggregation shows a total. It calls getChartData, so it may trigger the first build.
     */
    public ChartElement getFooter() {
        int idx = 0;
        ChartElement footer = null;
        List<OrionQueryAggregation> aggregations = getAggregations();
        for (OrionQueryAggregation aggregation : aggregations) {
            if (aggregation.isShowTotal()) {
                if (footer == null) {
                    footer = new ChartElement();
                    String label = resource.getString("chart.total.text",
                            locale);
                    footer.setItem(label);
                }
                footer.addValueAt(idx, getChartData().getTotalValue(idx));
            }
            idx++;
        }
        // After the loop, idx equals the aggregation count, so the percentage column sits just
        // past the last aggregation. With three aggregations it goes at index 3 and reads as 100%
        // in the locale's format.
        if (footer != null && isShowPercentage()) {
            NumberFormat percentFmt = NumberFormat
                    .getPercentInstance(locale);
            footer.addValueAt(idx, percentFmt.format(1));
        }
        return footer;
    }

    @Override
    public QueryChartDataSource clone() {
        return (QueryChartDataSource) super.clone();
    }

    /**
     * Produces one header per grouping, in query order, looked up by the reader's grouping name.
     */
    public List<String> getGroupLabels() {
        List<String> retVal = new ArrayList<String>();
        final List<OrionQueryGrouping> groupings = query.getGroupingData();
        for (OrionQueryGrouping grouping : groupings) {
            String prop = RowDataReader.getGroupName(grouping);
            retVal.add(displayer.getHeader(prop, context));
        }
        return retVal;
    }

    /**
     * Labels each aggregation with its localized type name for the query target. When the
     * aggregation names a column, the label becomes that name plus the header for column.alias, or
     * only the column header if the aggregate type has no alias. A trailing percentage label
     * matches the extra footer column.
     */
    public List<String> getValueLabels() {
        List<String> retVal = new ArrayList<String>();
        final List<OrionQueryAggregation> aggregations = query
                .getAggregateData();
        for (OrionQueryAggregation agg : aggregations) {
            String type = agg.getType();
            AggregateInfo info = uiManager.getAggregateInfo(type);
            String propName = agg.getColumn();
            String prop = info.getTypeName(query.getTargetName(locale), locale);
            if (agg.hasColumn()) {
                if (info.getAlias() != null) {
                    prop = prop
                            + " "
                            + displayer.getHeader(propName + "."
                                    + info.getAlias(), context);
                } else {
                    prop = displayer.getHeader(propName, context);
                }
            }
            retVal.add(prop);
        }
        if (isShowPercentage()) {
            retVal.add(resource.getString("chart.show.percentage", locale));
        }
        return retVal;
    }

    public String getNoDataMessage() {
        return resource.getString("chart.no.data.returned", locale);
    }

    public List<OrionQueryAggregation> getAggregations() {
        return query.getAggregateData();
    }

    public List<OrionQueryGrouping> getGroupings() {
        return query.getGroupingData();
    }

    /**
     * Keeps the display context's locale in step; the context is null until initDisplay has run.
     */
    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        if (context != null) {
            context.setLocale(locale);
        }
    }

    @Override
    public void setUser(OrionUser user) {
        super.setUser(user);
        if (context != null) {
            context.setUser(user);
        }
    }

    /**
     *
     * @deprecated This method is deprecated. Use
     *             {@link #getMaxQueryResultAgeMillis()} instead.
     */
    @Deprecated
    public long getRefreshTimeout() {
        return getMaxQueryResultAgeMillis();
    }

    /**
     *
     * @deprecated This method is deprecated. Use
     *             {@link #setMaxQueryResultAgeMillis(long)} instead.
     */
    @Deprecated
    public void setRefreshTimeout(long refreshTimeout) {
        this.setMaxQueryResultAgeMillis(refreshTimeout);
    }

    /**
     * Allowed age of cached results in milliseconds. refreshChartData sets it to zero for a moment
     * to force a fresh query.
     */
    private volatile long maxQueryResultAgeMillis = 0L;

    /**
     * Indicates the maximum age of cached query results in milliseconds. When
     * the query results are fetched, the system checks to see if the cached
     * results are older than {@link #getMaxQueryResultAgeMillis()} before
     * returning them. If {@link #getMaxQueryResultAgeMillis()} is exceeded, the
     * query is executed and the result is cached. Users of this datasource can
     * detect the age of cached query results via the {@link #hasExpired()}
     * method.
     *
     * This property defaults to 0.
     *
     * @return The threshold for what is considered to be too old.
     */
    public synchronized long getMaxQueryResultAgeMillis() {
        return maxQueryResultAgeMillis;
    }

    /**
     * Specifies the maximum age of cached query results in milliseconds.
     *
     * @see #getMaxQueryResultAgeMillis()
     * @param maxQueryResultAgeMillis
     */
    public synchronized void setMaxQueryResultAgeMillis(
            long maxQueryResultAgeMillis) {
        this.maxQueryResultAgeMillis = maxQueryResultAgeMillis;
    }

    protected boolean isShowPercentage() {
        String showPercentage = query.getSummaryData().getProperty(
                "show.percentage");
        // Only the exact strings "true" or "on" turn the percentage column on; any other value,
        // including null, leaves it off.
        return "true".equals(showPercentage) || "on".equals(showPercentage);
    }

    /**
     * Drops the cached tree and rebuilds it with a maximum result age of zero, so the service runs
     * the query again. The previous age is restored even if the rebuild throws. Holding the lock
     * keeps other synchronized callers from seeing the temporary zero.
     */
    public synchronized void refreshChartData() {
        long oldAge = getMaxQueryResultAgeMillis();
        try {
            setMaxQueryResultAgeMillis(0);
            this.chartData = null;
            getChartData();
        } finally {
            setMaxQueryResultAgeMillis(oldAge);
        }
    }

    /**
     * Only a single aggregation whose AggregateInfo is NumberAware can report non-float values.
     * With zero or several aggregations, or an info that is not NumberAware, values count as
     * floating point.
     */
    public boolean isFloat() {
        List<OrionQueryAggregation> aggs = getAggregations();
        if (aggs.size() == 1) {
            OrionQueryAggregation agg = aggs.get(0);
            AggregateInfo info = uiManager.getAggregateInfo(agg.getType());
            if (info instanceof NumberAware) {
                return ((NumberAware) info).isFloat();
            }
        }
        return true;
    }

}
