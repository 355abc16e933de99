package com.zenrivio.orion.core.event;

/**
 * This is a convenience base class implementing the PluginAware interface. Plugins are encouraged to subclass this
 * class to easily implement PluginAware and get Plugin awareness. Plugins should call the
 * {@link #BaseOrionEventListener(String)} constructor with their Plugin ID.
 * 
 */
public abstract class BaseOrionEventListener implements OrionEventListener {

    /**
     * Fixed at construction and never null or empty, because the constructor rejects invalid IDs.
     */
    private final String m_pluginID;

    public BaseOrionEventListener(String pluginID) {
        // Fails fast so that no listener can exist without an owner, which
        // unregisterByListenerOwner relies on.
        if (!OrionEventUtil.isValid(pluginID)) {
            throw new IllegalArgumentException(pluginID + " is not a valid Plugin ID");
        }

        m_pluginID = pluginID;
    }

    /**
     * Final so subclasses cannot report a different owner than the one validated here.
     */
    @Override
    public final String getPluginID() {
        return m_pluginID;
    }

}
