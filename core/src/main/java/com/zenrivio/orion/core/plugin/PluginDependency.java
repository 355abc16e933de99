/*
 * Represents a plugin dependency by name alone. The only constructor assigns the name, so the
 * empty-string initializer is always replaced.
 */
package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.plugin.depend.Dependency;

/**
 * Class representing a plugin dependency.
 */
public class PluginDependency implements Dependency
{
    public PluginDependency(String name)
    {
        m_name = name;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    private String m_name = "";
}
