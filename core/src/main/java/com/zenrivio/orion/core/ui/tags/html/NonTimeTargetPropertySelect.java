/*
 * Select subclass whose table options leave out every column typed timestamp. It adds the other
 * columns when they pass the selectable or query type test. Each added option takes the column's
 * full name as its value. Its text is a short, locale-aware header from the column's displayer.
 */
package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.Verbosity;

import java.util.List;
import java.util.Locale;

public class NonTimeTargetPropertySelect extends TargetPropertySelect
{
	public NonTimeTargetPropertySelect(Table target, List<Table> children, Locale locale)
	{
		super(target, children, locale);
	}

	@Override
    public void addTableOptions(OptionGroup group, Table table, boolean showIfNotSelectable, String queryType)
    {
	    for (ColumnInfo columnInfo:table.getColumns())
	    {
	    	if ("timestamp".equals(columnInfo.getType()))
	    		continue;
	    	
	    	// A column qualifies if it is selectable while showIfNotSelectable is set, or if it
	    	// matches queryType regardless of that flag.
	    	if ((showIfNotSelectable && columnInfo.isSelectable()) || columnInfo.isQueryType(queryType))
	    	{
				// A fresh display context is built for each added option, carrying the select's
				// locale and short verbosity.
				BasicDisplayContext context = new BasicDisplayContext();
				context.setLocale(getLocale());
				context.setVerbosity(Verbosity.SHORT);
				Option option = new Option();
				option.setValue(columnInfo.getFullName());
				option.setText(columnInfo.getDisplayer().getHeader(columnInfo.getPropertyName(), context));
				group.addOption(option);
	    	}
	    }        
    }
}
