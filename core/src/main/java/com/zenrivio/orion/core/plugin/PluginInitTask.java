package com.zenrivio.orion.core.plugin;

/**
 * Interface to be implemented for extraction out of plugin specific initializations that should happen along side the
 * plugin.
 */
public interface PluginInitTask
{
    /**
     * inits this task.
     * @param plugin
     * @throws Exception
     */
    public void init(Plugin plugin) throws Exception;
    
    /**
     * cleans up this task.
     * @param plugin
     */
    public void shutdown(Plugin plugin);
}
