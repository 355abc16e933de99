package com.zenrivio.orion.core.plugin;

import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.plugin.depend.Dependency;
import com.zenrivio.orion.core.plugin.depend.DependencyException;
import com.zenrivio.orion.core.util.bean.MfsBeanUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Registers and starts plugins, sorting them based on their dependency graph.
 * 
 */
public class PluginManager implements PluginService {

  /**
   * Registers the supplied plugin with the PluginManager. If this method is
   * called after {@link #init()} the plugin will be immediately started.
   * 
   * @param plugin
   * @throws PluginException
   */
  public synchronized void register(Plugin plugin) throws PluginException {

    // Names are unique keys; a second plugin with the same name is rejected rather than replacing
    // the first.
    if (nameToPlugin.containsKey(plugin.getName())) {
      throw new PluginException("Duplicate command registration:"
          + plugin.getName());
    } else {
      m_log.debug("Registering plugin:" + plugin.getName());
      nameToPlugin.put(plugin.getName(), plugin);

      // If we're already running, init the new plugin
      if (getState() == State.STARTED) {
        // Once the manager is STARTED, a late registration starts at once, initializing any
        // stopped dependencies first.
        initPlugin(plugin);
        // With auto-restart on, plugins that already depend on this name are reloaded so they can
        // pick up the new plugin.
        if (restart) {
          reloadDependents(plugin);
        }
      }
    }
  }

  /**
   * Unknown names are ignored. Dependents of the plugin are shut down with it and marked with a
   * dependency error.
   */
  public synchronized void unregister(String pluginName) {
    Plugin plugin = nameToPlugin.get(pluginName);
    if (plugin == null) {
      m_log.debug("Request to shut down unregistered plugin:" + pluginName);
      return;
    }

    // shutdownPlugin must run while the plugin is still in the map.
    shutdownPlugin(plugin);
    nameToPlugin.remove(pluginName);
  }

  public synchronized void unregister(Plugin plugin) {
    unregister(plugin.getName());
  }

  /**
   * Causes a plugin reload. This is useful if a change has been made to a
   * plugin that can be reloaded without shutting it down.
   * 
   * @param name
   *          name of plugin to reload
   * @throws Exception
   *           if the plugin cannot be found or cannot be reloaded
   */
  public synchronized void reload(String name) throws Exception {
    // A null name becomes "" so the trim cannot throw; it then fails the lookup as an invalid
    // name.
    if (name == null) {
      name = "";
    }
    // The name is trimmed only for this check; the map lookup below uses it untrimmed, so " core"
    // is reported as an invalid name.
    if ("core".equals(name.trim())) {
      throw new PluginException(
          "'core' cannot be reloaded via the PluginManager");
    }
    Plugin plugin = nameToPlugin.get(name);
    if (plugin == null) {
      throw new PluginException("Invalid plugin name:" + name);
    }

    plugin.reload();

  }

  /**
   * Shuts down the named plugin and records the given initialization error
   * on it.
   * 
   * @param pluginName
   * @param ex
   */
  public synchronized void setPluginInitError(String pluginName,
      Throwable ex) {
    Plugin plugin = nameToPlugin.get(pluginName);
    if (plugin == null) {
      return;
    }

    // Shutdown runs before the error is recorded, so dependents are stopped and the plugin ends
    // STOPPED with this error set.
    shutdownPlugin(plugin);
    plugin.setInitializationError(ex);
  }

  public synchronized void unregisterAll() {
    // Take a snapshot since plugin shutdowns can indirectly unregister
    // plugins.
    String[] names = nameToPlugin.keySet().toArray(new String[0]);
    for (int i = 0; i < names.length; i++) {
      unregister(names[i]);
    }
  }

  /**
   * Returns the plugin with the specified name.
   * 
   * @param name
   *          case-sensitive plugin name
   * @return the plugin or <code>null</code> if is does not exist;
   */
  public final synchronized Plugin getPlugin(String name) {
    return nameToPlugin.get(name);
  }

  /**
   * Returns an array of the names of all registered plugins.
   * 
   * @return array of plugin names
   */
  public final synchronized String[] getPluginNames() {
	  // The order follows the LinkedHashMap, so names come back in registration order.
	  return nameToPlugin.keySet().toArray(new String[0]);
  }

  /**
   * Inits all registered plugins that are currently in the STOPPED state.
   */
  public final synchronized void init() {

    if (getState() != State.STOPPED) {
      return; // already started
    }

    m_log.debug("Initializing all registered plugins.");
    // The loop works on a copy because initializing a plugin can register or unregister others and
    // change the map.
    Collection<Plugin> collection = new ArrayList<Plugin>(nameToPlugin.values());
    setState(State.STARTING);
    for (Iterator<Plugin> i = collection.iterator(); i.hasNext();) {
      Plugin plugin = i.next();
      // A plugin may already be started as another plugin's dependency, or removed during the
      // loop; such plugins are skipped.
      if (nameToPlugin.containsKey(plugin.getName())
          && plugin.initializationError() == null
          && plugin.getState() == Plugin.State.STOPPED) {
        initPlugin(plugin);
      }
    }
    // STARTED is set even when some plugins failed; their errors stay on the plugins themselves.
    setState(State.STARTED);
    // The event fires only after all plugins have been initialized.
    fireEvent("pluginManagerStarted");
  }

  /**
   * Calls shutdown on all registered plugins that have been started. If a
   * plugin is registered after the shutdown() invocation, it will not be
   * shutdown.
   */
  public final synchronized void shutdown() {
    if (getState() != State.STARTED) {
      return; // did not start
    }

    m_log.debug("Shutting down all registered plugins.");

    Collection<Plugin> collection = new ArrayList<Plugin>(nameToPlugin.values());
    setState(State.STOPPING);
    // Listeners hear of the stop before any plugin is shut down.
    fireEvent("pluginManagerStopping");
    for (Iterator<Plugin> i = collection.iterator(); i.hasNext();) {
      Plugin plugin = i.next();
      shutdownPlugin(plugin);
    }
    setState(State.STOPPED);
  }

  // searches registered plugins for those that have a dependency on the
  // supplied plugin
  private final synchronized List<Plugin> findDependents(Plugin plugin) {
    ArrayList<Plugin> ret = new ArrayList<Plugin>();
    // Only direct dependents are returned; transitive ones are reached because shutdownPlugin and
    // init recurse.
    for (Iterator<Plugin> i = nameToPlugin.values().iterator(); i.hasNext();) {
      Plugin curr = i.next();
      if (curr == plugin) {
        continue;
      }
      Dependency[] dep = curr.getDependencies();
      for (int j = 0; j < dep.length; j++) {
        if (dep[j].getName().equals(plugin.getName())) {
          ret.add(curr);
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Event errors are logged and swallowed so a failing listener cannot abort a lifecycle change.
   */
  private void fireEvent(String topic) {
    try {
      if (eventService != null) {
        eventService.notifyNow("core", topic);
      }
    } catch (Exception e) {
      m_log.error("error dispatching event", e);
    }
  }

  private void firePluginLifecycleEvent(String topic, Plugin plugin) {
    try {
      if (eventService != null) {
      String name = plugin.getName();
      Map<String, Object> data = new HashMap<String, Object>(2);
      data.put("pluginName", name);
      data.put("pluginNameable", plugin);
      eventService.notifyNow("core", topic, data);
      }
    } catch (Exception e) {
      m_log.error("error dispatching event", e);
    }
  }

  private synchronized void reloadDependents(Plugin plugin) {
    List<Plugin> dependents = findDependents(plugin);
    for (Plugin dependent : dependents) {
      if (nameToPlugin.containsKey(dependent.getName())) {
        try {
          dependent.reload();
        } catch (Exception e) {
          m_log.warn("Error while reloading plugin " + dependent.getName(), e);
        }
      }
    }
  }

  // initializes a plugin: calls setState(State.STARTING) on it and calls
  // init on its dependencies first, dependencies are listed via
  // getDependencies

  private final synchronized void initPlugin(Plugin plugin) {

    plugin.setState(Plugin.State.STARTING);

    Dependency[] dep = plugin.getDependencies();
    // Each slot matches the dependency at the same index and is null for a missing one; the array
    // goes to dependenciesInitialized unchanged.
    Plugin[] dependencies = new Plugin[dep.length];
    // The loop runs over every dependency even after an error, so the last error checked is the
    // one left on the plugin.
    for (int j = 0; j < dep.length; j++) {

      Plugin curr = nameToPlugin.get(dep[j].getName());
      dependencies[j] = curr;
      if (curr == null) {

        plugin.setInitializationError(new DependencyException("Plugin "
            + plugin.getName() + " is missing dependency:" + dep[j].getName()));

      } else if (curr.initializationError() != null) {

        plugin.setInitializationError(new DependencyException("Dependency "
            + dep[j].getName() + " had initialization error"));

      } else if (curr.getState() == Plugin.State.STARTING) {

        plugin.setInitializationError(new DependencyException(
            "Circular dependency with plugin:" + dep[j].getName()));

      } else if (curr.getState() == Plugin.State.STOPPED) {

        initPlugin(curr);

        if (curr.initializationError() != null) {
          plugin.setInitializationError(new DependencyException("Dependency "
              + dep[j].getName() + " had initialization error"));
        }
      }
    }

    if (plugin.initializationError() != null) {
      m_log.error(
          "Initialization of plugin " + plugin.getName() + " failed.",
          plugin.initializationError());
      plugin.setState(Plugin.State.STOPPED);
    } else {

      try {
        plugin.dependenciesInitialized(dependencies);
        plugin.init();

        // init() may itself have changed the state, for example by shutting the plugin down;
        // STARTED is set only if it is still STARTING.
        if (plugin.getState() == Plugin.State.STARTING) {
            pluginsShuttingDown.remove(plugin.getName());
          plugin.setState(Plugin.State.STARTED);
          m_log.info("Plugin " + plugin.getName() + " initialized.");
        }
        firePluginLifecycleEvent("core.plugin.initialized", plugin);

      } catch (Throwable t) {
        m_log.error(
            "Initialization of plugin " + plugin.getName() + " failed.", t);
        // On failure the plugin is shut down before the error is set, so dependents that already
        // attached to it are stopped too.
        shutdownPlugin(plugin);
        plugin.setInitializationError(t);
      }
    }
  }

  public final synchronized void shutdownPlugin(String name) throws Exception {
    // A null name is rejected along with "core"; unknown names are ignored.
    if ((name == null) || ("core".equals(name))) {
      throw new PluginException(name + " cannot be shutdown via the PluginManager");
    } else {
      Plugin plugin = nameToPlugin.get(name);
      if (plugin != null) {
        shutdownPlugin(plugin);
      }
    }
  }

  private final synchronized void shutdownPlugin(Plugin plugin) {
    // The STOPPED check ends recursion when dependents point back to a plugin being stopped.
    // STOPPING is set first for the same reason.
    if (plugin.getState() == Plugin.State.STOPPED) {
      return; // already shutdown
    }
    plugin.setState(Plugin.State.STOPPING);

    List<Plugin> dependents = findDependents(plugin);
    for (Iterator<Plugin> i = dependents.iterator(); i.hasNext();) {
      Plugin dep = i.next();

      // Skip dependents no longer in the map and those already stopping
      // or stopped.
      if (nameToPlugin.containsKey(dep.getName())
          && dep.getState() != Plugin.State.STOPPING
          && dep.getState() != Plugin.State.STOPPED) {
        // Dependents are stopped before the plugin itself so they never run against a stopped
        // dependency.
        shutdownPlugin(dep);
        dep.setInitializationError(new DependencyException(
            "Dependency was shut down:" + plugin.getName()));
      }
    }
    // The name stays listed while shutdown is in progress; getPluginsShuttingDown lets others see
    // it.
    pluginsShuttingDown.add(plugin.getName());
    firePluginLifecycleEvent("core.plugin.prepare_shutdown", plugin);

    // Shutdown errors are only logged so the state still reaches STOPPED and the final event still
    // fires.
    try {
      plugin.dependenciesShutdown();
      plugin.shutdown();
    } catch (Throwable t) {
      m_log.warn("Exception while shutting down plugin:" + plugin.getName(), t);
    }
    MfsBeanUtil.flushCaches();
    plugin.setState(Plugin.State.STOPPED);
    pluginsShuttingDown.remove(plugin.getName());
    m_log.info("Plugin:" + plugin.getName() + " shut down.");
    firePluginLifecycleEvent("core.plugin.shutdown", plugin);
  }

  public OrionEventDispatchService getEventService() {
    return eventService;
  }

  public void setEventService(OrionEventDispatchService eventService) {
    this.eventService = eventService;
  }

  public void setState(State state) {
    m_state = state;
  }

  public State getState() {
    return m_state;
  }

  public void setAutoRestart(boolean restart) {
    this.restart = restart;
  }

  private Map<String, Plugin> nameToPlugin = new LinkedHashMap<String, Plugin>();

  private OrionEventDispatchService eventService;
  
  private State m_state = State.STOPPED;
  private static final Logger m_log = Logger.getLogger(PluginManager.class);
  
  private boolean restart = true;

  /**
   * A copy-on-write list, so readers of the unmodifiable view can iterate without holding the
   * manager lock.
   */
  private Collection<String> pluginsShuttingDown = new CopyOnWriteArrayList<String>();
  public Collection<String> getPluginsShuttingDown() {
    return Collections.unmodifiableCollection(pluginsShuttingDown);
  }
  public enum State {
    STARTING, STARTED, STOPPING, STOPPED;
  }

}
