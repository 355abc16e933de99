/*
 * Exposes the collection of names of plugins that are currently shutting down.
 */
package com.zenrivio.orion.core.plugin;

import java.util.Collection;

public interface PluginService {
	public Collection<String> getPluginsShuttingDown();
}
