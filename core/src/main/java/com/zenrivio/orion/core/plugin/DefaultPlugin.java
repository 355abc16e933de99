package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.plugin.depend.Dependency;
import com.zenrivio.orion.core.util.resource.Resource;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Default plugin implementation whose doInit and doShutdown methods
 * are stubbed out.
 */
public class DefaultPlugin extends WebappPlugin
{
	/**
	 * Nothing happens on init beyond what the base class does around this hook.
	 */
	@Override
	protected void doInit () throws Exception
	{
	}

	@Override
	protected void doShutdown ()
	{
	}
	
    /**
     * @see com.zenrivio.orion.core.plugin.Plugin#getResource()
     */
    @Override
    public Resource getResource ()
    {
        return m_resource;
    }
    
    /**
     * Initializes the name, shared packages, resource and dependencies of this plugin.
     * 
     * @param name The name of the Plugin
     * @param deps The dependencies of the Plugin
     * @param sharedPackages The packages shared by the Plugin
     * @param resourceName The name of the Plugin's resource
     * @param classLoader The class loader used to load the resource
     */
    public void initializeDefaultPlugin(String name,
                                        Dependency[] deps,
                                        String[] sharedPackages,
                                        String resourceName,
                                        ClassLoader classLoader)
    {
        setName (name);
        setSharedPackages(sharedPackages);
        // A new Resource replaces any one set earlier through setResource.
        m_resource = new Resource (classLoader, resourceName);
        // Stored as given, so a null array replaces the base class's empty default.
        m_dependencies = deps;
    }
    
    public void setResource(Resource resource)
    {
    	m_resource = resource;
    }

	@Override
	public String toString() {
		// Lists every field reflectively, one per line; the output follows whatever fields this
		// class and its parents hold.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
    
    private Resource m_resource = null;
}
