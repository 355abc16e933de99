/*
 * Keeps a summary or chart query as two structured lists, groupings and aggregations, alongside
 * the flat property map inherited from OrionQueryURI. parseURI reads the map and upgrades legacy
 * keys and values. It then builds one grouping per group-by column and one aggregation per
 * aggregation type, reading index-aligned, colon-separated property lists. Callers edit the lists
 * directly or through the indexed accessors, and the map is not updated until formatURI or getURI
 * runs sync, which clears the grouping and aggregation keys and rewrites them from the lists.
 * clone copies both lists element by element, so a copy can be edited on its own.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrionQuerySummaryURI extends OrionQueryURI {

	/**
	 * Holds the dotted form produced by convertToQueryType, for example "summary.topn".
	 */
	private static final String QUERY_TYPE = "orion.query.type";

	// Group By
	private static final String SUMMARY_QUERY = "orion.sum.query";
	/**
	 * Per-grouping limit list; parseURI also fills it from SHOW_OTHER_LIMIT for pie.pie queries.
	 */
	private static final String SUMMARY_LIMIT_COUNT = "orion.sum.limit.count";
	private static final String SUMMARY_TIME_COLUMNS = "orion.sum.time.cols";
	private static final String SUMMARY_TIME_UNITS = "orion.sum.time.unit";

	private static final String SUMMARY_GROUP_BY_COLUMNS = "orion.sum.group.by";

	private static final String SHOW_OTHER_DATA = "orion.show.other";

	private static final String SUMMARY_ORDER = "orion.sum.order";

	// Aggregation
	private static final String SUMMARY_AGGREGATION = "orion.sum.aggregation";
	private static final String SUMMARY_AGGREGATION_COLUMN = "orion.sum.aggregation.column";
	private static final String SUMMARY_AGGREGATION_SHOWTOTAL = "orion.sum.aggregation.showTotal";

	private static final String SUMMARY_SHOW_PERCENTAGE = "show.percentage";

	// Legacy keys, cleared by parseURI
	private static final String CHART_TYPE = "orion.chart.type";
	private static final String SUMMARY_ORDER_BY_COLUMNS = "orion.sum.order.by";
	private static final String SUMMARY_LIMIT_RESULTS = "orion.sum.limit";
	private static final String SUMMARY_TIME_SORT_BY = "orion.sum.time.sort";
	private static final String SHOW_OTHER_LIMIT = "orion.show.other.limit";

	protected static final String URI_SUBJECT_SUMMARY = "summary";

	/**
	 * After sync, position i of each list matches position i of every indexed property written for
	 * it.
	 */
	private List<OrionQueryAggregation> aData = new ArrayList<OrionQueryAggregation>();
	private List<OrionQueryGrouping> gData = new ArrayList<OrionQueryGrouping>();

	public OrionQuerySummaryURI() {
		super(URI_SUBJECT_SUMMARY);
	}

	@Override
	public void clear() {
		super.clear();
		aData.clear();
		gData.clear();
	}

	/**
	 * Names missing from the table, including already converted ones such as "pie.pie", are stored
	 * unchanged, so converting twice does no harm.
	 */
	public void setQueryType(String queryType) {
		//
		// Convert queryType to new format that now includes query.type:
		// 1. table, table
		// 2. bar, groupedbar
		// 3. bar, bar
		// 4. pie, pie
		// 5. pie, bool
		// 6. line, line
		// 7. summary, topn
		// 8. summary, multigroup

		setProperty(QUERY_TYPE, convertToQueryType(queryType));
	}

	/**
	 * Stores "true" only for "on" or "true"; any other input, null included, stores "false".
	 */
	public void setShowPercentage(String showPercentage) {
		setProperty(SUMMARY_SHOW_PERCENTAGE,
				Boolean.toString(("on".equals(showPercentage) || "true".equals(showPercentage))));
	}

	public String getShowPercentage() {
		return getProperty(SUMMARY_SHOW_PERCENTAGE);
	}

	/**
	 * Keeps the caller's list itself, so later changes through either reference affect this query.
	 */
	public void setAggregationData(List<OrionQueryAggregation> data) {
		aData = data;
	}

	public void addAggregation(OrionQueryAggregation agg) {
		if (!aData.contains(agg))
			aData.add(agg);
	}

	public void setGroupingData(List<OrionQueryGrouping> data) {
		gData = data;
	}

	public void addGrouping(OrionQueryGrouping grouping) {
		if (!gData.contains(grouping))
			gData.add(grouping);
	}

	public String getQueryType() {
		return getProperty(QUERY_TYPE);
	}

	public void setSummaryQuery(boolean isSummary) {
		setProperty(SUMMARY_QUERY, Boolean.toString(isSummary));
	}

	/**
	 * A missing flag counts as a summary query; a stored value reads as true only if it equals
	 * "true" ignoring case, so "yes" reads as false.
	 */
	public boolean isSummaryQuery() {
		String summary = getProperty(SUMMARY_QUERY);
		if (summary != null) {
			return Boolean.parseBoolean(summary);
		}
		// we default to a summary query for now
		return true;
	}

	public List<String> getGroupByColumns() {
		List<String> gCols = new ArrayList<String>();

		for (OrionQueryGrouping group : gData) {
			gCols.add(group.getGroupByColumn());
		}

		return gCols;
	}

	/**
	 * One entry per grouping, in the same order as getGroupByColumns, so the two lists line up by
	 * index.
	 */
	public List<String> getOrders() {
		List<String> orders = new ArrayList<String>();

		for (OrionQueryGrouping group : gData) {
			orders.add(group.getOrder());
		}
		return orders;
	}

	/**
	 * Summary ordering always follows the group-by columns; the legacy orion.sum.order.by key is
	 * dropped by parseURI.
	 */
	public List<String> getOrderByColumns() {
		return getGroupByColumns();
	}

	/**
	 * Aggregations without a column are skipped, so positions here need not match positions in
	 * getAggregateData.
	 */
	public List<String> getAggregateColumns() {
		List<String> aggregateColumns = new ArrayList<String>();

		for (OrionQueryAggregation agg : aData) {
			if (agg.hasColumn())
				aggregateColumns.add(agg.getColumn());
		}

		return aggregateColumns;
	}

	public List<OrionQueryAggregation> getAggregateData() {
		return aData;
	}

	/**
	 * The index must be at most the current size: equal to the size appends, while a larger index
	 * makes List.add throw IndexOutOfBoundsException.
	 */
	public OrionQueryAggregation getOrCreateAggregateDataAt(int index) {
		OrionQueryAggregation agg = null;
		if (index < aData.size()) {
			agg = aData.get(index);
		} else {
			agg = new OrionQueryAggregation();
			aData.add(index, agg);
		}
		return agg;
	}

	/**
	 * Returns null past the end instead of throwing.
	 */
	public OrionQueryAggregation getAggregateDataAt(int index) {
		if (index < aData.size())
			return aData.get(index);
		else
			return null;
	}

	public List<OrionQueryGrouping> getGroupingData() {
		return gData;
	}

	/**
	 * Same rule as getOrCreateAggregateDataAt: an index equal to the size appends, and a larger
	 * one throws.
	 */
	public OrionQueryGrouping getOrCreateGroupingDataAt(int index) {
		OrionQueryGrouping group = null;
		if (index < gData.size()) {
			group = gData.get(index);
		} else {
			group = new OrionQueryGrouping();
			gData.add(index, group);
		}
		return group;
	}

	public OrionQueryGrouping getGroupingDataAt(int index) {
		if (index < gData.size())
			return gData.get(index);
		else
			return null;
	}

	/**
	 * The arrays pair by position, so oldChartType[i] maps to newQueryType[i], for example "topn"
	 * to "summary.topn"; both must keep the same order and length.
	 */
	private static String[] oldChartType = { "table", "topn", "multigroup", "pie", "bool", "line", "bar", "groupedbar" };
	private static String[] newQueryType = { "table.table", "summary.topn", "summary.multigroup"
			, "pie.pie", "pie.bool", "line.line", "bar.bar", "bar.groupedbar" };
	private static Map<String, String> typeMap = null;

	static {
		// create a map once at class initialization to help
		// translate old chart type names into the new
		// "well defined" query chart types
		typeMap = new HashMap<String, String>();
		for (int lp = 0; lp < oldChartType.length; lp++) {
			typeMap.put(oldChartType[lp], newQueryType[lp]);
		}
	}

	/**
	 * Unknown names and null come back as given, since HashMap.get returns null for both.
	 */
	private static String convertToQueryType(String oldQueryType) {
		String newQueryType = typeMap.get(oldQueryType);
		if (newQueryType != null) {
			return newQueryType;
		} else {
			return oldQueryType;
		}
	}

	// for loading things from URIs, converting legacy properties
	@Override
	public void parseURI(String theQueryText) throws URISyntaxException {
		// extract the properties and build the data structures
		super.parseURI(theQueryText);

		// Older URIs carry only orion.chart.type. Converting it here must come before the pie.pie
		// check below so that a legacy "pie" chart matches. If neither key is set, the type stays
		// null.
		if (getQueryType() == null) {
			// fix format by setting the QUERY_TYPE
			setQueryType(getProperty(CHART_TYPE));
		}

		// special handling for 'showOtherLimit' setting if found
		if (getProperty(SHOW_OTHER_LIMIT) != null) {
			// Example: orion.chart.type=pie with orion.show.other.limit=10 gives query type
			// pie.pie and orion.sum.limit.count=10, which the grouping loop then reads as the
			// first grouping's limit.
			if ("pie.pie".equals(getQueryType())) {
				setProperty(SUMMARY_LIMIT_COUNT, getProperty(SHOW_OTHER_LIMIT));
			}
		}

		// create a series of grouping columns, each with a corresponding
		// order
		gData.clear();
		// The group-by list sets the count, and the other lists are read at the same index, giving
		// null where they are shorter; for example, group.by=a:b with order=desc gives grouping b
		// a null order.
		List<String> groupCols = getPropertyAsList(SUMMARY_GROUP_BY_COLUMNS);
		for (int i = 0; i < groupCols.size(); i++) {
			OrionQueryGrouping group = new OrionQueryGrouping(getPropertyAt(SUMMARY_GROUP_BY_COLUMNS, i),
					getPropertyAt(SUMMARY_TIME_UNITS, i), getPropertyAt(SUMMARY_ORDER, i),
					getPropertyAt(SUMMARY_LIMIT_COUNT, i), getPropertyAt(SHOW_OTHER_DATA, i));
			gData.add(group);
		}
		// now set the result data on our structured objects
		aData.clear();
		List<String> aggregateCols = getPropertyAsList(SUMMARY_AGGREGATION);

		// A boolean pie chart with no aggregation defaults to a single count, written both to the
		// property and to the local list so the loop below builds it.
		if("pie.bool".equals(getQueryType()) && aggregateCols.size() == 0) {
			setProperty(SUMMARY_AGGREGATION, "count");
			aggregateCols.add("count");
		}

		for (int i = 0; i < aggregateCols.size(); i++) {
			String type = getPropertyAt(SUMMARY_AGGREGATION, i);
			// Legacy "average" is rewritten to "avg" in both the property and the object, so a
			// later sync writes the new name.
			if ("average".equals(type)) {
				setPropertyAt(SUMMARY_AGGREGATION, i, "avg");
				type = "avg";
			}

			OrionQueryAggregation aggregation = new OrionQueryAggregation(type, getPropertyAt(SUMMARY_AGGREGATION_COLUMN, i),
					getPropertyAt(SUMMARY_AGGREGATION_SHOWTOTAL, i));
			// Count, distinct and sum show a total unless the URI set it explicitly; other types
			// leave it unset.
			if (!aggregation.hasShowTotal() && (type.equals("count") || type.equals("distinct")
					|| type.equals("sum"))) {
				aggregation.setShowTotal(Boolean.TRUE);
			}
			aData.add(aggregation);
		}

		// clear out the legacy parameters
		clear(CHART_TYPE);
		// sync never writes these legacy keys, so once cleared they are absent from every later
		// formatted URI.
		clear(SUMMARY_ORDER_BY_COLUMNS);
		clear(SUMMARY_LIMIT_RESULTS);
		clear(SUMMARY_TIME_SORT_BY);
		clear(SHOW_OTHER_LIMIT);
	}

	/**
	 * Converts the query data into strings for placement into the URI
	 * properties
	 */
	@Override
	protected String formatURI() {

		// sync must run first so the map reflects edits made to the grouping and aggregation
		// lists.
		sync();
		return super.formatURI();
	}

	@Override
	public OrionURI getURI() {
		sync();
		return super.getURI();
	}

	/**
	 * Clears every grouping key, then writes each grouping's fields at position i. When a later
	 * slot is written, setPropertyAt pads unset earlier slots with empty strings. A null grouping
	 * is skipped without advancing i, so the groupings after it shift down one slot.
	 */
	private void sync() {

		clear(SUMMARY_GROUP_BY_COLUMNS);
		clear(SUMMARY_TIME_COLUMNS);
		clear(SUMMARY_TIME_UNITS);

		clear(SUMMARY_ORDER);
		clear(SUMMARY_LIMIT_COUNT);

		clear(SHOW_OTHER_DATA);

		int i = 0;
		for (OrionQueryGrouping group : gData) {

			if (group == null)
				continue;

			if (group.hasGroupBy()) {
				setPropertyAt(SUMMARY_GROUP_BY_COLUMNS, i, group.getGroupByColumn());
			}

			if (group.isTimeColumn()) {
				setPropertyAt(SUMMARY_TIME_COLUMNS, i, Boolean.toString(group.isTimeColumn()));
				setPropertyAt(SUMMARY_TIME_UNITS, i, group.getTimeUnit());
			}

			if (group.hasOrder()) {
				setPropertyAt(SUMMARY_ORDER, i, group.getOrder());
			}

			if (group.hasLimit()) {
				setPropertyAt(SUMMARY_LIMIT_COUNT, i, Long.toString(group.getLimitCount()));
			}

			if (group.hasShowOther()) {
				setPropertyAt(SHOW_OTHER_DATA, i, Boolean.toString(group.isShowOther()));
			}

			i++;
		}

		// Aggregations are rewritten the same way, with their own counter starting again at zero.
		clear(SUMMARY_AGGREGATION);
		clear(SUMMARY_AGGREGATION_COLUMN);
		clear(SUMMARY_AGGREGATION_SHOWTOTAL);
		i = 0;
		for (OrionQueryAggregation aggregation : aData) {
			if (aggregation.hasType()) {
				setPropertyAt(SUMMARY_AGGREGATION, i, aggregation.getType());
			}
			if (aggregation.hasColumn()) {
				setPropertyAt(SUMMARY_AGGREGATION_COLUMN, i, aggregation.getColumn());
			}
			if (aggregation.hasShowTotal()) {
				setPropertyAt(SUMMARY_AGGREGATION_SHOWTOTAL, i, Boolean.toString(aggregation.isShowTotal()));
			}

			i++;
		}
	}

	@Override
	public OrionQuerySummaryURI clone() {
		// super.clone copies field references, so without the copies below the clone and the
		// original would share aData and gData.
		OrionQuerySummaryURI clone = (OrionQuerySummaryURI) super.clone();

		List<OrionQueryAggregation> aggregations = new ArrayList<OrionQueryAggregation>();
		for (OrionQueryAggregation aggregation : aData) {
			aggregations.add(aggregation.clone());
		}
		clone.aData = aggregations;

		List<OrionQueryGrouping> groups = new ArrayList<OrionQueryGrouping>();
		for (OrionQueryGrouping group : gData) {
			groups.add(group.clone());
		}
		clone.gData = groups;

		return clone;
	}

}
