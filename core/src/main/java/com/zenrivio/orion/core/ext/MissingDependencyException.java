package com.zenrivio.orion.core.ext;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;

/**
 * Indicates that not all required dependencies could be satisfied.
 *
 */
public class MissingDependencyException extends ExtensionException
{
    /**
     * Constructor
     * 
     * @param extensionName the name of extension missing required dependencies
     * @param deps depedencies that are missing
     */
    public MissingDependencyException(String extensionName, ExtensionDependency ... deps)
    {
        m_extName = extensionName;
        m_deps = deps;
    }

    /**
     * error message
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage()
    {
        // Example: extension "a" with two deps gives "Extension a missing required extensions:"
        // followed by the deps joined by single spaces. The dependency array may be empty.
        return MessageFormat.format(
            "Extension {0} missing required extensions:{1}", m_extName, StringUtils.join(m_deps, " "));
    }
    
    /**
     * Gets the extension name.
     * 
     * @return the extension name
     */
    public String getExtensionName()
    {
        return m_extName;
    }
    
    /**
     * Gets the missing dependencies.
     * 
     * @return the missing dependencies
     */
    public ExtensionDependency[] getMissing()
    {
        return m_deps;
    }
    
    private String m_extName = "";
    private ExtensionDependency[] m_deps = null;
}
