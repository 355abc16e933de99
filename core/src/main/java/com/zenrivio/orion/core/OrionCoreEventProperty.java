package com.zenrivio.orion.core;

/**
 * Contains hashkeys for accessing event property values sent through with
 * messages on the Orion event bus.
 */
public class OrionCoreEventProperty
{
    /**
     * Private constructor; this class only holds event property key constants.
     */
    private OrionCoreEventProperty() {}
    /**
     * Property key whose value is the name of the plugin an event refers to.
     */
    public static final String PLUGIN_NAME = "pluginName";    
    
    /**
     * Constant for accessing the com.zenrivio.orion.core.plugin.Nameable object for a plugin
     */
    public static final String PLUGIN_NAMEABLE = "pluginNameable";
}
