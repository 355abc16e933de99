/*
 * Contract for a select list of option items that can be tested for emptiness and sorted.
 */
package com.zenrivio.orion.core.ui.tags.html;

import java.util.Comparator;
import java.util.List;

public interface ISelect extends Cloneable
{
	
	public List<IOptionItem> getOptionItems();
	
	
	public boolean isEmpty();
	
	
	public void sort(Comparator<IOptionItem> comparator);
}
