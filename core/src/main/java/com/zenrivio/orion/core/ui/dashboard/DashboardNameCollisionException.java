package com.zenrivio.orion.core.ui.dashboard;

/**
 * An exception class for cases where two dashboards cannot have the same name.
 *
 */
public class DashboardNameCollisionException 
	extends Exception
{
	private final String name;
	
	private final int existingId;
	
	private final int attemptedId;
	
	public DashboardNameCollisionException(
		DashboardPage existingPage,
		DashboardPage attemptedPage)
	{	
		// The name is taken from the existing page; both ids are copied when the exception is
		// created.
		this.name = existingPage.getName();
		
		this.existingId = existingPage.getId();
		
		this.attemptedId = attemptedPage.getId();
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getExistingId()
	{
		return existingId;
	}
	
	public int getAttemptedId()
	{
		return attemptedId;
	}

}
