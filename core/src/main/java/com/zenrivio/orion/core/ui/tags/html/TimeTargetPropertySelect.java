/*
 * Restricts the parent's grouped property select to timestamp columns by overriding
 * addTableOptions. The parent constructor invokes this override for the main table and each child.
 * It still applies the parent's rule that a column must be selectable and requested, or match the
 * query type.
 */
package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.Verbosity;

import java.util.List;
import java.util.Locale;

public class TimeTargetPropertySelect extends TargetPropertySelect {

	public TimeTargetPropertySelect(Table table, List<Table> children, Locale locale) {
		super(table, children, locale);
	}

	@Override
	public void addTableOptions(OptionGroup group, Table table, boolean showIfNotSelectable, String queryType) {
		ColumnInfo[] columns = table.getColumns();

		for (ColumnInfo column : columns) {
			if ("timestamp".equals(column.getType())) {
				// Inside the timestamp check, this is the same inclusion rule as the parent, so
				// the parent's "GROUP" query type applies here as well.
				if ((showIfNotSelectable && column.isSelectable()) || column.isQueryType(queryType)) {
			        BasicDisplayContext dc = new BasicDisplayContext() ;
					dc.setLocale(getLocale());
			        dc.setVerbosity(Verbosity.SHORT) ;
					Option option = new Option();
					option.setValue(column.getFullName());
			        option.setText(column.getDisplayer().getHeader(column.getPropertyName(), dc)) ;
					group.addOption(option);
				}
			}
		}
	}
}
