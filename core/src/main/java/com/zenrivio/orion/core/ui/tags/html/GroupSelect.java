/*
 * Select list whose items mix top-level options with option groups, with queries and updates that
 * reach inside groups. The reads and resetSelection cover both top-level and grouped options. The
 * setSelected and enabling methods walk only options inside groups and number them across groups
 * in list order. All changes go straight onto the Option objects held in the inherited item list.
 */
package com.zenrivio.orion.core.ui.tags.html;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class GroupSelect extends Select
{


	/**
	 * Clears the selected flag on top-level options and on the options of each group.
	 */
	public void resetSelection()
	{
		for (IOptionItem oi : getOptionItems())
		{
			if ( oi instanceof IOption)
			{
				resetOption(Option.class.cast(oi));
			}
			else if (oi instanceof OptionGroup )
			{
				OptionGroup og = OptionGroup.class.cast(oi);
				for (IOption  option : og.getOptions())
				{
					resetOption(Option.class.cast(option));
				}
			}
		}
	}

	private void resetOption(Option option)
	{
		if (option.isSelected())
		{
			option.setSelected(false);
		}
	}

	/**
	 * Returns the value of the first selected option in list order, looking into each group where
	 * it sits; null when none is selected.
	 */
	public String getSelected()
	{
		for (IOptionItem oi : getOptionItems())
		{
			if ( oi instanceof IOption)
			{
				if (IOption.class.cast(oi).isSelected())
					return IOption.class.cast(oi).getValue();
			}
			else if (oi instanceof IOptionGroup)
			{
				IOptionGroup og = IOptionGroup.class.cast(oi);
				List<IOption> options = og.getOptions();
				for(IOption option:options)
				{
					if(option.isSelected())
								return option.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Counts options, not groups: two plain options and a group of three give 5.
	 */
	public int getSelectableCount()
	{
		int count = 0;
		for (IOptionItem oi : getOptionItems())
		{
			if ( oi instanceof IOption)
			{
				count++;
			}
			else if(oi instanceof IOptionGroup)
			{
				IOptionGroup og = IOptionGroup.class.cast(oi);
				count += og.getOptions().size();
			}
		}
		return count;
	}
	
	public int getSelectedCount()
	{
		int count = 0;
		for (IOptionItem oi : getOptionItems())
		{
			if ( oi instanceof IOption)
			{
				if (IOption.class.cast(oi).isSelected())
					count++;
			}
			else if (oi instanceof IOptionGroup)
			{
				IOptionGroup og = IOptionGroup.class.cast(oi);
				List<IOption> options = og.getOptions();
				for(IOption option:options)
				{
					if(option.isSelected())
						count++;
				}
			}
		}
		return count;
	}
	

	/**
	 * The value must be non-null once any item exists, since equals is called on it.
	 */
	public boolean hasOption(String value)
	{
		for (IOptionItem oi : getOptionItems())
		{
			if ( oi instanceof IOption)
			{
				if (value.equals(IOption.class.cast(oi).getValue()))
					return true;
			}
			else if (oi instanceof IOptionGroup)
			{
				IOptionGroup og = IOptionGroup.class.cast(oi);
				List<IOption> options = og.getOptions();
				for(IOption option:options)
				{
					if(value.equals(option.getValue()))
						return true;
				}
			}
		}
		return false;
	}



    public void setSelected(String value)
    {
        setSelected(value, true);
    }


	/**
	 * Matches by value among grouped options only; every match gets the flag, and options that
	 * don't match keep theirs.
	 */
	public void setSelected(String value, boolean selected)
	{
		if (value == null) 
			return;
		
		Option opt = null;
		for (IOptionItem oi : getOptionItems())
		{
			if(oi.isGroup())
			{
				OptionGroup og = (OptionGroup)oi;
				List<IOption> options = og.getOptions();
				for(IOption option:options)
				{
					opt = (Option)option;
					if(value.equals(option.getValue()))
							opt.setSelected(selected);
				}
			}
		}
	}

	/**
	 * The index counts grouped options across groups: with groups of 2 and 3 options, index 3 is
	 * the second option of the second group. That option is selected and every other grouped
	 * option deselected; an index past the end deselects all.
	 */
	public void setSelected(int index)
	{
		int current = 0;
		for (IOptionItem oi : getOptionItems())
		{
			if(oi.isGroup())
			{
				OptionGroup og = (OptionGroup)oi;
				List<IOption> options = og.getOptions();
				for(IOption option:options)
				{
					if(current == index)
					{
						Option.class.cast(option).setSelected(true);
					}

					else
					{
						Option.class.cast(option).setSelected(false);
					}
					current++;
				}
			}
		}
	}

	public void setEnabled(String value)
	{
		setEnabled(value, true);
	}

	public void setEnabled(String value, boolean enabled)
	{
		if (value == null)
		{
			return;
		}

		for (IOptionItem oi : getOptionItems())
		{
			if(oi.isGroup())
			{
				OptionGroup og = (OptionGroup)oi;
				List<IOption> options = og.getOptions();
				for(IOption option:options)
				{
					if(value.equals(option.getValue()))
					{
						Option.class.cast(option).setEnabled(enabled);
					}
				}
			}
		}
	}

	/**
	 * For setDisabled(1, 3) over four grouped options, options 1 and 3 end disabled and 0 and 2
	 * enabled; with no indexes nothing changes.
	 */
	public void setDisabled(int... index)
	{
		for (int i : index)
		{
			int current = 0;
			for (IOptionItem oi : getOptionItems())
			{
				if(oi.isGroup())
				{
					OptionGroup og = (OptionGroup)oi;
					List<IOption> options = og.getOptions();
					for(IOption option:options)
					{
						if(current == i)
						{
							Option.class.cast(option).setEnabled(false);
						}

						else if (!ArrayUtils.contains(index, current)) {Option.class.cast(option).setEnabled(true);}
						current++;
					}
				}
			}
		}
	}
}
