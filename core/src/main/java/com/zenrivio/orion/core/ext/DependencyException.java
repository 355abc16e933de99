package com.zenrivio.orion.core.ext;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;

/**
 * Exception to indicate that the an extension that was trying to be uninstalled is still used by installed extensions
 */
public class DependencyException extends ExtensionException
{
	/**
	 * deps may be empty, giving a message with nothing after the colon.
	 */
	public DependencyException( String extName, String ... deps )
	{
		m_extName = extName;
		m_deps = deps;
	}
	
	@Override
	public String getMessage()
	{
		// Dependent names are joined with single spaces, e.g. "a", "b" gives "...extensions:a b".
		return MessageFormat.format( "Extension {0} is a dependency for the following extensions:{1}", m_extName, StringUtils.join( m_deps, " " ) );
	}
	
	/**
	 * Get extension that caused the error
	 */
	public String getExtensionName()
	{
		return m_extName;
	}
	
	/**
	 * Get the extensions taking {@link #getExtensionName()} as a dependency
	 */
	public String[] getDepends()
	{
		return m_deps;
	}
	
	private String m_extName = "";
	private String m_deps[] = null;
}
