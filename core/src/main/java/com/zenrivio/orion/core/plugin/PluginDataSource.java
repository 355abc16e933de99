package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceException;
import com.zenrivio.orion.core.data.HasDefaultColumn;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.ext.ExtensionInstaller;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * DataSource that reads and displays Plugin information.
 * 
 * It handles the registered type "plugins".
 * 
 */
public class PluginDataSource implements ListDataSource, HasDefaultColumn
{
    // registered type name
    public static final String REGISTERED_TYPE_NAME = "plugins";

    /**
     * @see com.zenrivio.orion.core.data.DataSource#get(String)
     */
    @Override
    public Object get(String id) throws DataSourceException
    {
        // Any failure from the plugin manager is wrapped in a DataSourceException.
        try
        {
            Object data = null;
            // A null id yields null instead of a lookup.
            if (id != null)
            {
                data = getPluginManager().getPlugin(id);
            }
            return data;
        }
        catch (Exception e)
        {
            throw new DataSourceException(e);
        }
    }

    /**
     * @param extensionName
     *            Name of the Extension to get Plugin info for
     * @return A List of Plugins that use the specified Extension
     */
    public List<Plugin> getPluginsForExtension(String extensionName)
    {
        // Names are read once and each plugin looked up again; a plugin removed between the calls
        // gives null and then a NullPointerException below.
        String[] pluginNames = getPluginManager().getPluginNames();
        List<Plugin> plugins = new LinkedList<Plugin>();
        for (String pluginName : pluginNames)
        {
            Plugin plugin = getPluginManager().getPlugin(pluginName);
            String pluginExtensionName = plugin.getExtensionName();
            // Compared on the plugin's value first, so a null extension name on a plugin throws
            // while a null argument only never matches.
            if (pluginExtensionName.equals(extensionName))
            {
                plugins.add(plugin);
            }
        }
        return plugins;
    }

    /**
     * Returns all plugins known to the plugin manager.
     * 
     * @see com.zenrivio.orion.core.data.ListDataSource#get()
     * 
     */
    @Override
    public List<Plugin> get() throws Exception
    {
        // Order follows the names array returned by the plugin manager.
        String[] pluginNames = getPluginManager().getPluginNames();
        List<Plugin> plugins = new LinkedList<Plugin>();
        for (String pluginName : pluginNames)
        {
            plugins.add(getPluginManager().getPlugin(pluginName));
        }
        return plugins;
    }

    /**
     * The defined UID for a {@link Plugin} is in fact the Plugin's ID, which is
     * stored in the {@link Plugin#getName() } attribute.
     * 
     * @see com.zenrivio.orion.core.data.DataSource#getUID(Object)
     * 
     * @param obj
     *            Plugin to retrieve UID from
     * @return UID of the specified Plugin
     */
    @Override
    public String getUID(Object obj)
    {
        // Throws ClassCastException for anything that is not a Plugin.
        return ((Plugin) obj).getName();
    }

    /**
     * The adapter type is ignored; calling this method will always return the
     * same Object.
     * 
     * @see com.zenrivio.orion.core.data.DataSource#getDisplayAdapter(DataSource.DisplayAdapterType)
     */
    @Override
    public DisplayAdapter getDisplayAdapter(DataSource.DisplayAdapterType adapterType)
    {
        // Created lazily on first call with the resource set at that time; later setResource calls
        // do not change the cached adapter.
        if (m_displayAdapter == null)
        {
            m_displayAdapter = new PluginDisplayAdapter(getRegisteredTypeName(),
                getResource());
        }
        return m_displayAdapter;
    }

    /**
     * Accessor for data source's displayed columns.
     *
     * @return String[] value
     */
    @Override
    public String[] getDisplayedColumns()
    {
        return m_displayedColumns;
    }

    /**
     * Mutator for data source's displayed columns.
     * 
     * @param columns
     */
    @Override
    public void setDisplayedColumns(String[] columns)
    {
        m_displayedColumns = columns;
    }

    public ExtensionInstaller getExtensionInstaller()
    {
        return m_extensionInstaller;
    }

    public void setExtensionInstaller(ExtensionInstaller extensionInstaller)
    {
        m_extensionInstaller = extensionInstaller;
    }

    public Resource getResource()
    {
        return m_resource;
    }

    public void setResource(Resource resource)
    {
        m_resource = resource;
    }

    /**
     * Returns the count of the plugins.
     * 
     * @return the length of the plugin list within the list data source
     */
    @Override
    public int getLength() throws Exception
    {
        // Counts the manager's names at call time, so it may differ from the size of a list
        // fetched earlier.
        return getPluginManager().getPluginNames().length;
    }

    /**
     * Set the locale of this document into which must be localized.
     * 
     * @param locale
     */
    @Override
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // A shallow copy: the clone shares the manager, resource, cached adapter and columns
        // array.
        return super.clone();
    }

    /**
     * Get the name of the registered type supported by this DataSource.
     */
    @Override
    public String getRegisteredTypeName()
    {
        return REGISTERED_TYPE_NAME;
    }

    /** List of all data columns supported by this data source */
    @Override
    public String[] getAvailableColumns()
    {
        return PluginDisplayAdapter.PROPERTIES.clone();
    }

    public PluginManager getPluginManager()
    {
        return m_pluginManager;
    }

    public void setPluginManager(PluginManager pluginManager)
    {
        m_pluginManager = pluginManager;
    }

    private ExtensionInstaller m_extensionInstaller = null;

    private Resource m_resource = null;

    private DisplayAdapter m_displayAdapter = null;

    /**
     * The first three adapter properties: name, state and dependencies.
     */
    @Override
    public String[] getDefaultColumns()
    {
        return new String[] { 
            PluginDisplayAdapter.PROPERTIES[0],
            PluginDisplayAdapter.PROPERTIES[1], 
            PluginDisplayAdapter.PROPERTIES[2]
        };
    }

    private String[] m_displayedColumns = getDefaultColumns();

    private Locale m_locale = null;

    private PluginManager m_pluginManager = null;
}
