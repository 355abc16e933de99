/*
 * Base select list holding top-level items, each a single option or a group, in a mutable list
 * that starts empty. Items are appended or inserted at an offset and sorted in place under the
 * list's monitor.
 */
package com.zenrivio.orion.core.ui.tags.html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Select implements ISelect
{
	
	public boolean isEmpty()
    {
    	// Also reports empty when setOptionItems was given null.
    	return (getOptionItems()==null || getOptionItems().isEmpty());
    }

		
	
	public List<IOptionItem> getOptionItems()
	{
		return m_optionItems;
	}
	
	
	public void setOptionItems(List<IOptionItem> items)
	{
		m_optionItems = items;
	}



	public void addOptionItem(IOptionItem item)
    {
	    m_optionItems.add(item);
    }
	

	public void addOptionItem(int offset, IOptionItem item)
    {
	    // The offset follows List.add: 0 to size inclusive, else IndexOutOfBoundsException.
	    m_optionItems.add(offset, item);
    }
	


	public void sort(Comparator<IOptionItem> comparator)
	{
		synchronized(m_optionItems)
		{
			Collections.sort(m_optionItems, comparator);
		}
	}
	
	
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy, so the clone shares the same item list.
		return super.clone();
	}
	
	private List<IOptionItem> m_optionItems = new ArrayList<IOptionItem>();
}
