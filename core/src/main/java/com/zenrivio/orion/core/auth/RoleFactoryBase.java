/*
 * Holds the prefix and edit URL a RoleFactory reports, leaving role creation, updates and display
 * text to subclasses; notifyRolesUpdate does nothing unless overridden.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.OrionURI;

import java.sql.Connection;
import java.util.List;

/**
 * Abstract base class implementing RoleFactory.
 * 
 */
public abstract class RoleFactoryBase
	implements RoleFactory
{
	/**
	 * Starts with an empty prefix rather than null, so getPrefix returns a string until setPrefix
	 * supplies another value.
	 */
	public RoleFactoryBase()
	{
		m_prefix = "";
	}
	
	public RoleFactoryBase(String prefix)
	{
		m_prefix = prefix;
	}
	
	public void setPrefix(String prefix)
	{
		m_prefix = prefix;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.orion.core.auth.RoleFactory#getPrefix()
	 */
	@Override
	public String getPrefix()
	{ 
		return m_prefix;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.orion.core.auth.RoleFactory#getEditURI()
	 */
	@Override
	public WebAppUrl getEditURI()
	{
		return m_editURI;
	}
	
	public void setEditURI(WebAppUrl editURI)
	{
		m_editURI = editURI;
	}
	
	/* (non-Javadoc)
	 * @see com.zenrivio.orion.core.auth.RoleFactory#notifyRolesUpdate(java.sql.Connection, java.util.List, com.zenrivio.orion.core.auth.UpdateContext)
	 */
	@Override
	public void notifyRolesUpdate(Connection connection, List<OrionURI> roles, UpdateContext context)
		throws Exception
	{
		// No-op by default, so subclasses that must react to saved role changes override this.
		return;
	}

	protected String m_prefix = "";
	/**
	 * Stays null until setEditURI is called, and getEditURI then returns null.
	 */
	protected WebAppUrl m_editURI = null;
}
