package com.zenrivio.orion.core.ext;

import java.text.MessageFormat;

/**
 * Exception to indicate circular dependency for one or more extensions to install
 */
public class CircularDependencyException extends ExtensionException
{
	/**
	 * The message is built lazily in getMessage, so no message is passed to the superclass.
	 */
	public CircularDependencyException( String extName )
	{
		m_extName = extName;
	}
	
	@Override
	public String getMessage()
	{
		return MessageFormat.format( "Circular dependency detected for extension: {0}", m_extName );
	}
	
	/**
	 * Get extension that caused the error
	 */
	public String getExtensionName()
	{
		return m_extName;
	}
	
	private String m_extName = "";
}
