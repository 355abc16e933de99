/*
 * Supplies the criteria list with the table and columns that a table filter can use. getTable
 * resolves the table from the OrionQuery that EditTableFilterActions stores on the user under
 * QUERY_ATTRIBUTE_KEY. getColumnInfos keeps only the columns that are conditionable and offer at
 * least one operator.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.control.criteriabuilder.AbstractCriteriaListAction;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class LoadTableFilterPropertiesAction extends
		AbstractCriteriaListAction {
	
	/**
	 * Shared with EditTableFilterActions. getTable reads this attribute without a null check, so
	 * the query must be stored before getTable runs.
	 */
	public static final String QUERY_ATTRIBUTE_KEY = "_table_filter_query_attr_";
	
	@Override
	public Table getTable(HttpServletRequest request) {
		
		OrionQuery query  = (OrionQuery) this.getUser().getAttribute(QUERY_ATTRIBUTE_KEY);
		return this.getTableService().getTable(
				UserUtil.getOrionUser(request),
				query.getTarget());
	}
	
	public List<ColumnInfo> getColumnInfos(Table table) {
		List<ColumnInfo> list = new LinkedList<ColumnInfo>();
		for (ColumnInfo column : table.getColumns()) {
			if (this.includeColumn(column)) {
				list.add(column);
			}
		}
		return list;
	}
	
	/**
	 * Conditionability is checked first, so operators are counted only for columns that can hold a
	 * condition.
	 */
	private boolean includeColumn(ColumnInfo column) {
		if (!column.isConditionable()) {
			// exclude non-conditionable columns
			return false;
		}
		final int operators = this.numOperators(column);
		// exclude columns that have no operator options
		if (operators <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Counts the operators that the inherited getOperators offers for the column; zero excludes
	 * the column.
	 */
	private int numOperators(ColumnInfo column) {
		return this.getOperators(column).size();
	}
}
