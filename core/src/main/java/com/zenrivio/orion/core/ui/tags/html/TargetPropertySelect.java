/*
 * Builds a select of groupable column options, one option group per table, from a table and its
 * child tables. The constructor fills one group per table through addTableOptions, which
 * subclasses may override. It sorts the options inside each group and then the child groups
 * themselves. The parent table's group is then inserted at position 0, so it always comes first.
 * removeTableOption later strips options by value.
 */
package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.Verbosity;

import java.util.List;
import java.util.Locale;

/**
 * A Select containing the groupable properties of a given table and its child tables,
 * with one option group per table.
 */
public class TargetPropertySelect extends GroupSelect {

	private static final boolean SHOW_ALL = false;
	/**
	 * Assigned before addTableOptions runs, so overrides called from the constructor can read it
	 * through getLocale.
	 */
	private final Locale locale;
	
	public TargetPropertySelect() {
		locale = OrionCore.getServerLocale();
	}

	public TargetPropertySelect(Table table, List<Table> children, Locale locale) {
        this.locale = (locale == null) ? OrionCore.getServerLocale() : locale;
		OptionGroup group = new OptionGroup();
		group.setLabel(table.getDisplayName(locale));
		
		// SHOW_ALL is false, so only columns whose query type is "GROUP" become options.
		addTableOptions(group, table, SHOW_ALL, "GROUP");
		
		OptionItemComparator cmp = new OptionItemComparator(locale);
		
		group.sort(cmp);
		
		for(Table child : children) {
			OptionGroup childGroup = new OptionGroup();
			childGroup.setId(child.getName());
			childGroup.setLabel(child.getDisplayName(locale));
			
			addTableOptions(childGroup, child, SHOW_ALL, "GROUP");
			
			childGroup.sort(cmp);
			
			addOptionItem(childGroup);
		}
		
		// Sorts only the child groups added so far, because the parent group has not been added
		// yet.
		sort(cmp);
		
		addOptionItem(0, group);
	}
	
	/**
	 * Removes the first option with this value from every option group. Among top-level options,
	 * only the first match is removed, and that match ends the scan.
	 */
	public void removeTableOption(String optionValue) {
		IOption targetOption = null;
		for(IOptionItem item : getOptionItems()) {
			if(!(item instanceof Option)) {
				if(item instanceof OptionGroup) {
					for(IOption on : ((OptionGroup) item).getOptions()) {
						if(on.getValue().equals(optionValue)) {
							targetOption = on;
							break;
						}
					}
					((OptionGroup) item).getOptions().remove(targetOption);
					targetOption = null;
					continue;
				}
			} else {
				Option op = (Option) item;
				if(op.getValue().equals(optionValue)) {
					targetOption = op;
					break;
				}
			}
		}
		
		if(targetOption != null) {
			getOptionItems().remove(targetOption);
		}
	}
	
	public void addTableOptions(OptionGroup group, Table table, boolean showIfNotSelectable, String queryType) {
		ColumnInfo[] columns = table.getColumns();

        BasicDisplayContext dc = new BasicDisplayContext() ;
        dc.setVerbosity(Verbosity.SHORT) ;
		dc.setLocale(getLocale());
		
		for(ColumnInfo column : columns) {
			// Columns are included if they are selectable and the caller asked for those, or if
			// they match the query type.
			if((showIfNotSelectable && column.isSelectable()) || column.isQueryType(queryType)) {
				Option option = new Option();
				option.setValue(column.getFullName());
                option.setText(column.getDisplayer().getHeader(column.getPropertyName(), dc)) ;
				group.addOption(option);
			}
		}
	}
	
	public Locale getLocale() {
		return locale;
	}
	
}
