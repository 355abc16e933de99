/*
 * Holds the grouping choices for a chart: the column to group and sort by, whether grouping is by
 * a time column with its unit and sort order, and whether the results are limited to a maximum
 * count with an extra "other" bucket. The defaults are null strings, false flags and a zero limit.
 */
package com.zenrivio.orion.core.query;

public class ChartGroupingResults {

	private String groupBy = null;
	private String sortBy = null;
	private boolean timeColumn = false;
	private String timeUnit = null;
	private String timeSortBy = null;
	
	/**
	 * limit, limitMax and showOther are set independently; nothing in this class ties limitMax to
	 * the limit flag.
	 */
	private boolean limit = false;
	private long limitMax = 0;
	private boolean showOther = false;
	
	public String getGroupBy() {
		return groupBy;
	}
	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}
	public String getSortBy() {
		return sortBy;
	}
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}
	public boolean isTimeColumn() {
		return timeColumn;
	}
	public void setTimeColumn(boolean timeColumn) {
		this.timeColumn = timeColumn;
	}
	public String getTimeUnit() {
		return timeUnit;
	}
	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}
	public String getTimeSortBy() {
		return timeSortBy;
	}
	public void setTimeSortBy(String timeSortBy) {
		this.timeSortBy = timeSortBy;
	}
	public boolean isLimit() {
		return limit;
	}
	public void setLimit(boolean limit) {
		this.limit = limit;
	}
	public long getLimitMax() {
		return limitMax;
	}
	public void setLimitMax(long limitMax) {
		this.limitMax = limitMax;
	}
	public boolean isShowOther() {
		return showOther;
	}
	public void setShowOther(boolean showOther) {
		this.showOther = showOther;
	}
}
