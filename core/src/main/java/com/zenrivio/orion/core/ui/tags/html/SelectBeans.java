/*
 * Single-choice list built from a collection of beans, one option per bean in iteration order.
 * Value and text come from the named bean properties through BeanUtils.
 */
package com.zenrivio.orion.core.ui.tags.html;

import java.util.Collection;

import org.apache.commons.beanutils.BeanUtils;

public class SelectBeans extends SingleSelect
{
	public SelectBeans(Collection beans, String valueProperty, String textProperty)
	{
		for (Object bean:beans)
		{
			String value = getProperty(bean, valueProperty);
			String text = getProperty(bean, textProperty);
			Option option = new Option(value, text);
			this.addOptionItem(option);
		}
	}
	
	private String getProperty(Object bean, String property)
	{
		try
		{
			return BeanUtils.getProperty(bean, property);
		}
		catch(Exception ex)
		{
			// Any lookup failure becomes an unchecked exception naming the property, so
			// construction stops at the first bad bean.
			throw new RuntimeException("error getting value for property [" + property+ "] : " + ex.getMessage(), ex);
		}
	}
}
