/*
 * Mutable single choice holding a value, display text, selected flag and enabled flag; new options
 * start unselected and enabled.
 */
package com.zenrivio.orion.core.ui.tags.html;

public class Option implements IOption
{
	
	public Option()
	{
		// Value and text both start null.
		this(null, null, false);
	}
	
	
	public Option(String value, String text)
	{
		this(value, text, false);
	}
	
	
	public Option(String value, String text, boolean isSelected)
	{
		setValue(value);
		setText(text);
		setSelected(isSelected);
	}
	
	
	public boolean isGroup()
	{
		return false;
	}
	
	
	public String getValue()
	{
		return m_value;
	}
	
	
	public void setValue(String value)
	{
		m_value = value;
	}
	
	
	public String getText()
	{
		return m_text;
	}
	
	
	public void setText(String text)
	{
		m_text = text;
	}
	
	
	public boolean isSelected()
	{
		return m_selected;
	}
	
	
	public void setSelected(boolean selected)
	{
		m_selected = selected;
	}
	
	
	public boolean isEnabled()
	{
		return m_enabled;
	}
	
	
	public void setEnabled(boolean enabled)
	{
		m_enabled = enabled;
	}
	
	
	/**
	 * Field-by-field shallow copy; Object.clone permits it because IOptionItem extends Cloneable.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	private String m_value = null;
	private String m_text = null;
	private boolean m_selected = false;
	/**
	 * Constructors never touch this flag, so only setEnabled(false) disables an option.
	 */
	private boolean m_enabled = true;

}
