/*
 * A detail page that also carries one registered type name, null until set.
 */
package com.zenrivio.orion.core.ui.detail;

public class DetailSubpage
	extends DetailPage
{
	private String registeredType = null;
	
	public String getRegisteredType()
	{
		return registeredType;
	}
	
	public void setRegisteredType(String registeredType)
	{
		this.registeredType = registeredType;
	}
}
