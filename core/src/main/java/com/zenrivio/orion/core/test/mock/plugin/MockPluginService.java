/*
 * Plugin service stub whose list of shutting-down plugins is whatever the test sets.
 */
package com.zenrivio.orion.core.test.mock.plugin;

import com.zenrivio.orion.core.plugin.PluginService;

import java.util.Collection;
import java.util.Collections;

public class MockPluginService implements PluginService{

    /**
     * Starts as an immutable empty list. The setter stores the given collection itself, so later
     * changes to that collection show through the getter.
     */
    private Collection<String> pluginsShuttingDown = Collections.emptyList();
    
    public Collection<String> getPluginsShuttingDown() {
        return pluginsShuttingDown;
    }
    
    public void setPluginsShuttingDown(Collection<String> pluginsShuttingDown) {
        this.pluginsShuttingDown = pluginsShuttingDown;
    }
}
