/*
 * Declares a single accessor that returns a plugin ID string.
 */
package com.zenrivio.orion.core.plugin;

public interface PluginAware
{
    public String getPluginID();
}
