/*
 * Formats plugin properties for display. State values map to localized strings from the core
 * resource, an array of PluginDependency becomes a comma-separated list of names, and every other
 * property is passed to the parent adapter's formatting.
 */
package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.ui.DisplayAdapterImpl;
import com.zenrivio.orion.core.ui.DisplayContext;
import com.zenrivio.orion.core.util.resource.Resource;

/**
 * DisplayAdapter for retrieving information from a Plugin.
 * 
 */
public class PluginDisplayAdapter extends DisplayAdapterImpl
{
    // property names to display
    public static final String[] PROPERTIES = { "name", "state", "dependencies" };

    public PluginDisplayAdapter(String registeredTypeName, Resource resource)
    {
        super(registeredTypeName, resource);
    }

    @Override
    public String[] getPropertyNames()
    {
        // Returns the shared static array itself, so a caller that changes it also changes
        // PROPERTIES for every adapter and for any code that reads the array.
        return PROPERTIES;
    }

    /**
     * Formats the user-readable plugin state text for "state" property, list of
     * pretty plugin dependency names for "dependencies" property.<br>
     * 
     * {@inheritDoc}
     */
    @Override
    public String formatPropertyValue(String propertyName, Object propVal, DisplayContext context)
    {
        // Uses the core resource from OrionCore, not the resource passed to the constructor.
        Resource resource = OrionCore.getResource();
        if (propertyName.equals("state"))
        {
            // Matching uses toString, so a State enum value and its name string give the same
            // result. An unrecognized value is returned unchanged.
            String value = propVal.toString();
            if ("STARTED".equals(value))
            {
                return resource.getString("plugin.state.started", context.getLocale());
            }
            else if ("STOPPED".equals(value))
            {
                return resource.getString("plugin.state.stopped", context.getLocale());
            }
            else if ("STARTING".equals(value))
            {
                return resource.getString("plugin.state.starting", context.getLocale());
            }
            else if ("STOPPING".equals(value))
            {
                return resource.getString("plugin.state.stopping", context.getLocale());
            }
            return value;
        }
        else if (propertyName.equals("dependencies"))
        {
            // Only a PluginDependency array is formatted. Any other value, including null or
            // another Dependency array type, is shown as empty text.
            if (propVal instanceof PluginDependency[])
            {
                PluginDependency[] dependencies = (PluginDependency[]) propVal;
                String displayString = "";
                for (PluginDependency dependency : dependencies)
                {
                    // A separator is added before every name except the first, so names a, b and c
                    // give "a, b, c".
                    displayString = displayString.equals("") ? displayString : displayString + ", ";
                    displayString += dependency.getName();
                }
                return displayString;
            }
            return "";
        }
        else
        {
            return super.formatPropertyValue(propertyName, propVal, context);
        }
    }
}
