/*
 * Flat select list that works only on top-level Option items and skips any other item, such as
 * groups. Selection is found by scanning in list order, either by value or by position counted
 * among those options alone.
 */
package com.zenrivio.orion.core.ui.tags.html;

public class SingleSelect extends Select
{

	public void resetSelection()
	{
		for (IOptionItem oi : getOptionItems())
		{
			if ( oi instanceof Option)
			{
				Option option = Option.class.cast( oi);
				if (option.isSelected())
				{
					option.setSelected(false);
				}
			}
		}
	}
	

	public String getSelected()
	{
		for (IOptionItem oi : getOptionItems())
		{
			if ( oi instanceof Option)
			{
				Option option = Option.class.cast( oi);
				if (option.isSelected())
				{
					return option.getValue();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Bean-style getter for pages; true when any top-level option is selected.
	 */
	public boolean getHasSelected()
	{
		return getSelected()!=null;
	}
	

	public void setSelected(int index)
	{
		setSelected(index, true);
	}
	
	
	/**
	 * Only Option items are counted: for items [option A, group, option B], index 1 hits B. Other
	 * options keep their flags, and an out-of-range index changes nothing.
	 */
	public void setSelected(int index, boolean selected)
	{
		int current = 0;
		for (IOptionItem oi:getOptionItems())
		{
			if (!(oi instanceof Option))
					continue;
			
			if (index == current)
			{
				((Option)oi).setSelected(selected);
				break;
			}
			current++;
		}
	}


    public void setSelected(String value)
    {
        setSelected(value, true);
    }


	/**
	 * Every option with a matching value is updated, not just the first; a null value does
	 * nothing.
	 */
	public void setSelected(String value, boolean selected)
	{
		if (value==null)
			return;
		
		for (IOptionItem oi : getOptionItems())
		{
			if ( !(oi instanceof Option))
				continue;
			
			Option option = Option.class.cast( oi);
			if (value.equals(option.getValue()))
			{
				option.setSelected(selected);
			}
		}
	}
}
