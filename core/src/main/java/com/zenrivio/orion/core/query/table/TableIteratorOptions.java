/*
 * Settings for TableIterator: whether tables the user is not authorized for are kept, and how far
 * from the start table expansion goes, with a default of 3 and no limit when null.
 */
package com.zenrivio.orion.core.query.table;

public class TableIteratorOptions
{
	private boolean includeUnauthorizedTables = false;
	public static final Integer DEFAULT_MAX_DEPTH = 3;
	private Integer maxDepth = DEFAULT_MAX_DEPTH;

	public boolean isIncludeUnauthorizedTables() {
		return includeUnauthorizedTables;
	}

	public void setIncludeUnauthorizedTables(boolean includeUnauthorizedTables) {
		this.includeUnauthorizedTables = includeUnauthorizedTables;
	}

	public Integer getMaxDepth() {
		return maxDepth;
	}

	public void setMaxDepth(Integer maxDepth) {
		this.maxDepth = maxDepth;
	}

}
