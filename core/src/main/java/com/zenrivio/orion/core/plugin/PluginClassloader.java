package com.zenrivio.orion.core.plugin;

/**
 * Interface to be implemented by the various classloaders used to load plugin related
 * class files.
 * 
 */
public interface PluginClassloader {
    
    /**
     * Name and shared packages decide which classes this loader shares with its dependencies.
     */
    public void setName (String name);

    public String getName();
    
    public void setSharedPackages(String... sharedPackages);
    
    public boolean isClassShared (String name);

    public void addDependency (PluginClassloader pluginClassloader);
    
    public void removeDependencies();
    
    /**
     * Loads a class by name, optionally resolving it, throwing when it cannot be found.
     */
    public Class load(String name, boolean resolve) throws ClassNotFoundException;

}
