package com.zenrivio.orion.core.plugin;

/**
 * Implemented by objects that depend upon plugins.
 * 
 */
public interface PluginDependent
{
    /**
     * Method to determine if this object is dependent upon the specified plugin
     * 
     * @param pluginName
     * @return true if dependent, false otherwise
     */
    public boolean isDependentUponPlugin(String pluginName);
}
