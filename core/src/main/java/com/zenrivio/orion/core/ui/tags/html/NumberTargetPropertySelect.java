/*
 * Select subclass that fills an option group with the numeric columns of a table. Only columns
 * valid for SELECT queries are used, and each gets its full name as value and a short,
 * locale-aware header as text.
 */
package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.Verbosity;

import java.util.List;
import java.util.Locale;

public class NumberTargetPropertySelect extends TargetPropertySelect
{
	public NumberTargetPropertySelect(Table target, List<Table> children, Locale locale)
	{
		super(target, children, locale);
	}

	/**
	 * showIfNotSelectable and queryType are ignored. Only numeric columns usable in SELECT queries are
	 * added.
	 */
	@Override
	public void addTableOptions(OptionGroup group, Table table, boolean showIfNotSelectable, String queryType)
	{
		ColumnInfo[] columns = table.getColumns();
		// One context is built before the loop and shared by every header of this table.
		BasicDisplayContext context = new BasicDisplayContext();
		context.setLocale(this.getLocale());
		context.setVerbosity(Verbosity.SHORT);

		for (ColumnInfo columnInfo:columns)
		{
			if (columnInfo.isNumber() && columnInfo.isQueryType("SELECT"))
			{

				Option option = new Option();
				option.setValue(columnInfo.getFullName());
				option.setText(columnInfo.getDisplayer().getHeader(columnInfo.getPropertyName(), context));
				group.addOption(option);
			}
		}
	}
}
