package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.plugin.depend.Dependency;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Basic implementation of Plugin. Subclasses should implement the doInit and
 * doShutdown methods to handle Plugin specific initialization, rather than
 * overriding the <code>init()</code> and <code>shutdown() </code> methods.
 * 
 */
public abstract class PluginImpl implements Plugin
{

    private static final Logger m_log = Logger.getLogger(PluginImpl.class);

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public void setName(String name)
    {
        m_name = name;
    }
    
    @Override
    public String getDisplayName(Locale locale)
    {
        // Falls back to the plain name when there is no resource or no display key was set.
        if (getResource()!=null && !"".equals(m_displayKey))
        {
            return getResource().getString(m_displayKey,locale);
        }
        else
        {
            return m_name;
        }
    }

    @Override
    public void setDisplayKey(String key)
    {
        m_displayKey = key;
    }

    /**
     * Implement this method to handle your Plugin-specific initialization
     */
    protected abstract void doInit() throws Exception;

    /**
     * Implement this method to handle your Plugin-specific shutdown behavior
     */
    protected abstract void doShutdown();

    @Override
    public Resource getResource()
    {
        // Plugins without resources keep null; subclasses override this to provide one.
        return null;
    }

    @Override
    public Dependency[] getDependencies()
    {
        return m_dependencies;
    }

    @Override
    public void init() throws Throwable
    {
        // Already started plugins return without running tasks or doInit again.
        if (isInitialized())
        {
            return;
        }
        try
        {
            // Tasks run in the order they were added and all of them run before doInit; the first
            // failure stops the rest.
            for(PluginInitTask task : m_initTasks)
            {
                task.init(this);
            }
            doInit();
        }
        catch (Throwable t)
        {
            // The error is recorded for initializationError before being thrown on to the caller.
            m_initError = t;
            // State is not changed here; the caller is left to set it.
            throw t;
        }
    }

    @Override
    public void shutdown()
    {
        // always call doShutdown
        try
        {
        	m_log.debug("Shutdown Plugin: " + this.getName());
            // doShutdown runs before the tasks, and its failure is logged so the tasks still get
            // shut down.
            doShutdown();
        }
        catch (Exception e)
        {
        	m_log.error("Plugin failed on Shutdown: " + e.toString(), e);
		}

        for(PluginInitTask task : m_initTasks)
        {
        	// Each task's failure is logged alone so the remaining tasks still shut down.
        	try{
        		m_log.debug("Shutdown PluginInitTask: " + task.toString());
        		task.shutdown(this);
            }catch(Exception e){
            	m_log.error("PluginInitTask " + task.toString() + " failed: " + e.toString(), e);
            }
        }
    }

    @Override
    public boolean isInitialized()
    {
        return this.m_state == State.STARTED;
    }

    @Override
    public State getState()
    {
        return m_state;
    }

    /**
     * Set the current state of the plugin
     * 
     * @param state
     */
    @Override
    public void setState(State state)
    {
        m_state = state;
    }

    @Override
    public Throwable initializationError()
    {
        return m_initError;
    }

    @Override
    public void setInitializationError(Throwable t)
    {
        m_initError = t;
    }

    @Override
    public void addInitTask(PluginInitTask task)
    {
        // The task list is fixed once STARTED.
        if(isInitialized()) throw new IllegalStateException("Call to PluginImpl.addInitTask after initialization!");
        m_initTasks.add(task);
    }

    @Override
    public void removeInitTask(PluginInitTask task)
    {
        if(isInitialized()) throw new IllegalStateException("Call to PluginImpl.removeInitTask after initialization!");
        m_initTasks.remove(task);
    }

    /**
     * Bean setter that adds each of the given init tasks.
     * 
     * @param tasks
     */
    public void setInitTasks(PluginInitTask[] tasks)
    {
        // Adds to any tasks already present and fails the same way once started; a null array
        // throws.
        for(PluginInitTask task : tasks)
        {
            addInitTask(task);
        }
    }

    @Override
    public void dependenciesInitialized(Plugin[] deps) throws Exception
    {
    }

    @Override
    public void dependenciesShutdown()
    {
    }

    @Override
    public String getExtensionName()
    {
        return this.m_extensionName;
    }
    
    public void setExtensionName(String extensionName)
    {
        this.m_extensionName = extensionName;
    }
    
	/**
	 * Replaces the dependency array with one PluginDependency for each required name, in the same
	 * order.
	 */
	public void setRequires(String[] requires)
	{
		// convert our string array into an array of PluginDependency objects
		m_dependencies = new PluginDependency[requires.length];
		for (int i = 0; i < requires.length; i++)
		{
			m_dependencies[i] = new PluginDependency(requires[i]);
		}
	}    

    protected Throwable m_initError = null;
    
    /**
     * The dependencies of this Plugin
     */
    protected Dependency[] m_dependencies = new Dependency[0];

    /**
     * The state of this Plugin
     */
    protected State m_state = State.STOPPED;

    /**
     * The name of this plugin
     */
    private String m_name = null;
    
    /**
     * Name of the extension this plugin belongs to.
     */
    private String m_extensionName = "";
    
    private String m_displayKey = "";

    /**
     * PluginInitTasks run on init and shutdown
     */
    private List<PluginInitTask> m_initTasks= new ArrayList<PluginInitTask>();
}
