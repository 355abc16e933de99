package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.plugin.depend.Dependent;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * Interface definition for a generic Plugin
 * 
 */
public interface Plugin extends Dependent, Nameable
{
    /**
     * Gets the name that this plugin is known by in the system.
     */
    public String getName();

    /**
     * Sets the name (ID) that this plugin is known by in the system
     * 
     * @param name
     *            The new name of the plugin (ID)
     */
    public void setName(String name);

    /**
     * Gets the user-readable name used to identify the plugin.
     * 
     * @param locale
     *            Locale of the name
     */
    public String getDisplayName(Locale locale);

    /**
     * This method is used to allow retrieval of the user-readable name for a
     * plugin from resource files.
     * 
     * @param displayKey
     *            Resource key of the user-readable name of the plugin
     */
    public void setDisplayKey(String displayKey);

    /**
     * Accessor for Plugin's {@link com.zenrivio.orion.core.util.resource.Resource}
     * object, or null for plugins that do not contain resources
     * 
     * @return config Resource
     */
    public Resource getResource();

    /**
     * Method called when initializing the plugin. The default implementation of
     * this method calls each {@link PluginInitTask} registered with the plugin,
     * and then calls the doInit method.
     * 
     * @throws Throwable
     *             {@link PluginInitTask},or doInit threw exception
     * @see PluginInitTask
     */
    public void init() throws Throwable;

    /**
     * Method called when the Plugin is shutting down. The default
     * implementation of this method calls the doShutdown method and each {@link PluginInitTask}
     * registered with the plugin.
     * 
     * @see PluginInitTask
     */
    public void shutdown();

    /**
     * Re-initializes the plugin.
     * 
     * @throws Exception
     *             thrown if error occurs during reload.
     */
    public void reload() throws Exception;

    /**
     * Called to block initialization if this plugin's dependencies aren't
     * initialized
     * 
     * @param plugins
     * @throws Exception
     */
    public void dependenciesInitialized(Plugin[] plugins) throws Exception;

    /**
     * Called when this plugin's dependencies are shut down
     */
    public void dependenciesShutdown();

    /**
     * Adds a {@link PluginInitTask} to this plugin.
     * 
     * @param task
     *            PluginInitTask
     */
    public void addInitTask(PluginInitTask task);

    /**
     * Removes a {@link PluginInitTask} from this plugin.
     * 
     * @param task
     *            PluginInitTask
     */
    public void removeInitTask(PluginInitTask task);

    /**
     * Returns true if the plugin has been started.
     * 
     * @return true if plugin is initialized, false if not initialized or
     *             initialization error
     */
    public boolean isInitialized();

    /**
     * Sets the current state of the plugin
     * 
     * @param state
     *            plugin's state
     */
    public void setState(State state);

    /**
     * Gets the current state of the plugin
     * 
     * @return the plugin's state
     */
    public State getState();

    /**
     * Gets the Throwable object if an error occurs during initialization
     * 
     * @return the error or null
     */
    public Throwable initializationError();

    /**
     * Sets an error to be tracked if the init method throws an error
     * 
     * @param initError
     *            Throwable
     */
    public void setInitializationError(Throwable initError);

    /**
     * Accessor method for the name of the extension this plugin belongs to
     * 
     * @return the name of extension
     */
    public String getExtensionName();

    /**
     * Lifecycle states of a plugin; only STARTED counts as initialized in the base implementation.
     */
    enum State
    {
        STARTED, STOPPED, STARTING, STOPPING
    };
}
