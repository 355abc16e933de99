/*
 * Labelled group of options that is enabled by default and backed by a list handed out directly by
 * getOptions. Options added through that list, or through addOption, change the group itself.
 * getSize and sort both act on that same list.
 */
package com.zenrivio.orion.core.ui.tags.html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionGroup implements IOptionGroup 
{
	@Override
	public boolean isGroup()
	{
		return true;
	}
	
	
	
	public int getSize()
	{
		// Derived from the list each time, so it follows any direct changes to it.
		return getOptions().size();
	}
	
	
	
	public List<IOption> getOptions()
	{
		return m_options;
	}
	
	
	public void setOptions(List<IOption> options)
	{
		m_options = options;
	}
	
	
	public void addOption(IOption option)
	{
		getOptions().add(option);
	}
	
	
	
	public String getLabel()
	{
		return m_label;
	}
	
	
	public void setLabel(String label)
	{
		m_label = label;
	}
	
	
	public String getId()
	{
		return m_id;
	}
	


	public void setId(String id)
	{
		m_id = id;
	}
	
	
	public boolean isEnabled()
	{
		return m_enabled;
	}


	
	
	public void setEnabled(boolean enabled)
	{
		m_enabled = enabled;
	}
	
	
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	@Override
	public void sort(Comparator<IOptionItem> comparator)
	{
		// Holds the list's monitor, so other code synchronizing on this same list waits until the
		// reorder is done.
		synchronized(m_options)
		{
			Collections.sort(m_options, comparator);
		}
	}

	
	
	private List<IOption> m_options = new ArrayList<IOption>();
	private String m_label = null;
	private String m_id = null;
	private boolean m_enabled = true;
	
}
