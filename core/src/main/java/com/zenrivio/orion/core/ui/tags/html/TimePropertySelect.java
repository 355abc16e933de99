/*
 * Builds a select that lists a table's timestamp columns usable in SELECT queries, one option
 * group for the table and one per child table, kept in the given order. Selection and enabling are
 * done by option value, or by a flat position counted across all groups. Only options inside
 * groups are visited or counted.
 */
package com.zenrivio.orion.core.ui.tags.html;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.Verbosity;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;

/**
 * A Select containing all selectable timestamp properties of a given table and its child tables.
 */
public class TimePropertySelect extends Select {

	private final Locale locale;

	public TimePropertySelect(Table table, List<Table> children, Locale locale) {
		this.locale = locale;
		OptionGroup group = new OptionGroup();
		group.setLabel(table.getDisplayName(locale));
		
		addTableOptions(group, table);
		
		addOptionItem(group);
		
		for(Table child : children) {
			OptionGroup childGroup = new OptionGroup();
			childGroup.setId(child.getName());
			childGroup.setLabel(child.getDisplayName(locale));
			
			addTableOptions(childGroup, child);
			addOptionItem(childGroup);
		}
	}

	
	public void setSelected(String value){
		setSelected(value, true);
	}
	/**
	 * Marks every grouped option whose value matches and leaves the other options as they are. A
	 * null value does nothing.
	 */
	public void setSelected(String value, boolean selected) {
		if(value == null) {
			return;
		}
		for(IOptionItem item : this.getOptionItems()) {
			if(item.isGroup()){
				OptionGroup og = (OptionGroup)item;
				for(IOption option: og.getOptions()){
					if(value.equals(option.getValue())){
						((Option)option).setSelected(selected);
					}
				}
			}
		}
	}
	
	/**
	 * Positions run across groups in order. With two options in the table group and three in a
	 * child group, position 3 is the child group's second option. Exactly that option ends up
	 * selected, and every other grouped option is deselected.
	 */
	public void setSelected(int pos) {
		int index = 0;
		for(IOptionItem item : this.getOptionItems()) {
			if(item.isGroup()){
				OptionGroup og = (OptionGroup)item;
				for(IOption option: og.getOptions()){
					if(pos==index){
						((Option)option).setSelected(true);
					} else {
						((Option)option).setSelected(false);
					}
					index++;
				}
			}
		}
	}
	
	public void setEnabled(String value){
		setEnabled(value, true);
	}	
	public void setEnabled(String value, boolean enabled){
		if(value == null) {
			return;
		}
		for( IOptionItem item : this.getOptionItems()) {
			if(item.isGroup()){
				OptionGroup og = (OptionGroup)item;
				for(IOption option: og.getOptions()){
					if(value.equals(option.getValue())){
						((Option)option).setEnabled(enabled);
					}
				}
			}
		}		
	}
	
	/**
	 * Each pass disables its index and enables options not listed. The result is that exactly the
	 * listed positions are disabled: for {1, 3}, options 1 and 3 end disabled and all others
	 * enabled.
	 */
	public void setDisabled(int... indexes){
		for(int pos : indexes) {
			int index = 0;
			for(IOptionItem item : this.getOptionItems()) {
				if(item.isGroup()){
					OptionGroup og = (OptionGroup)item;
					for(IOption option: og.getOptions()){
						if(pos==index){
							((Option)option).setEnabled(false);
						} else if(!ArrayUtils.contains(indexes, index)) {
							// keep options disabled by other requested indexes
							((Option)option).setEnabled(true);
						}
						index++;
					}
				}
			}
		}
	}
	private void addTableOptions(OptionGroup group, Table table) {
		ColumnInfo[] columns = table.getColumns();

        BasicDisplayContext dc = new BasicDisplayContext() ;
		dc.setLocale(getLocale());
        dc.setVerbosity(Verbosity.SHORT) ;
		
		for(ColumnInfo column : columns) {
			if(column.getType().equals("timestamp") && column.isQueryType("SELECT")) {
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
