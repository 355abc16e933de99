package com.zenrivio.orion.core.ext;

import com.zenrivio.orion.core.plugin.depend.Dependency;

/**
 * Extension dependencies abstraction
 *
 */
public class ExtensionDependency implements Dependency
{	
	/**
	 * Constructor
	 */
	public ExtensionDependency( String name, String minVersion )
	{
		// A null minimum version is stored as an empty string, meaning unversioned, so
		// getMinVersion never returns null.
		if ( minVersion == null )
		{
			minVersion = "";
		}
		
		m_name = name;
		m_version = minVersion;
	}
	
	/**
	 * The name of the dependency
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * The minimum acceptance version, can be empty string if unversioned
	 */
	public String getMinVersion()
	{
		return m_version;
	}
	
	public String toString()
	{
		// Gives "name:" for an unversioned dependency.
		return m_name + ":" + m_version;
	}
	
	private String m_name = "";
	private String m_version = "";
}
