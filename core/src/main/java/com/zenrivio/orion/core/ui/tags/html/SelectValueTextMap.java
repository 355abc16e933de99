/*
 * Single-choice list with one option per map entry, key as value and mapped string as text, in the
 * map's iteration order; a null map gives an empty list.
 */
package com.zenrivio.orion.core.ui.tags.html;

import java.util.Map;

public class SelectValueTextMap extends SingleSelect
{
	public SelectValueTextMap(Map<String,String> map)
	{
		if (map!=null)
		{
			for (String value:map.keySet())
			{
				String text = map.get(value);
				Option option = new Option(value, text);
				this.addOptionItem(option);
			}			
		}
	}
}
