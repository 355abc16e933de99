/*
 * Labelled, sortable collection of options that counts as a single item in a select list.
 */
package com.zenrivio.orion.core.ui.tags.html;

import java.util.Comparator;
import java.util.List;

public interface IOptionGroup extends IOptionItem {
	
	
	public int getSize();
	

	public List<IOption> getOptions();
	
	
	public String getLabel();
	

	@Override
	public boolean isEnabled();
	
	
	public void sort(Comparator<IOptionItem> comparator);
}
