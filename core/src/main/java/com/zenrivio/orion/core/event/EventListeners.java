package com.zenrivio.orion.core.event;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Class to hold EventListeners for a Plugin (pluginID will be the same for each)
 * 
 */
public class EventListeners {
    /**
     * All listeners held here belong to events published by this one plugin.
     */
    private final String m_pluginID;
    /**
     * ConcurrentHashMap so lookups need no lock; only creating a missing entry is synchronized.
     */
    private Map<String, Set<OrionEventListener>> m_eventIDListeners;

    public EventListeners(String pluginID) {
        m_pluginID = pluginID;
        m_eventIDListeners = new ConcurrentHashMap<String, Set<OrionEventListener>>();
    }

    /**
     * Never returns null: a missing event ID gets an empty set created and stored, so even
     * isRegistered and unregister leave an entry behind. A null eventID throws
     * NullPointerException.
     */
    public Set<OrionEventListener> getRegisteredListerners(String eventID) {
        // Use the intern'd EventID to synchronize on below
        Set<OrionEventListener> listenerList = m_eventIDListeners.get(eventID);

        if (listenerList == null) {
            // Locking on the interned string means every caller using an equal event ID shares one
            // monitor, and the second get inside the lock stops two threads from each storing
            // their own set and losing registrations.
            synchronized (eventID.intern()) {
                listenerList = m_eventIDListeners.get(eventID);
                if (listenerList == null) {
                    // Reading from the listener list is concurrent, but registration is still synchronized.
                    listenerList = new CopyOnWriteArraySet<OrionEventListener>();
                    m_eventIDListeners.put(eventID, listenerList);
                }
            }
        }

        return listenerList;
    }

    public boolean register(String eventID, OrionEventListener listener) {
        boolean result = false;

        if (areValid(eventID, listener)) {
            Set<OrionEventListener> listeners = getRegisteredListerners(eventID);
            // Set semantics: registering the same listener twice returns false and keeps a single
            // entry.
            result = listeners.add(listener);
        }

        return result;
    }

    public boolean isRegistered(String eventID, OrionEventListener listener) {
        boolean result = false;

        if (areValid(eventID, listener)) {
            result = getRegisteredListerners(eventID).contains(listener);
        }

        return result;
    }

    public String getPluginID() {
        return m_pluginID;
    }

    public boolean unregister(String eventID, OrionEventListener listener) {
        boolean result = false;

        if (areValid(eventID, listener)) {
            Set<OrionEventListener> listeners = getRegisteredListerners(eventID);

            result = listeners.remove(listener);
        }

        return result;
    }

    /**
     * Unregisters all OrionEventListeners owned by the Plugin with the specified ID
     * 
     * @param pluginID
     *            the ID of the Plugin owning the listeners
     */
    public void unregisterByListenerOwner(String pluginID) {
        // Invalid owner IDs are ignored silently rather than rejected.
        if (!OrionEventUtil.isValid(pluginID)) {
            return;
        }

        // Removes the owner's listeners from every event of this plugin, not just one.
        for (Set<OrionEventListener> listenerList : m_eventIDListeners.values()) {
            unregisterByListenerOwner(pluginID, listenerList);
        }
    }

    private static void unregisterByListenerOwner(String pluginID, Set<OrionEventListener> listenerList) {
        // Unregister the listener if this plugin is the owner of the listener class impl
        Set<OrionEventListener> listenersToRemove = new HashSet<OrionEventListener>(5);

        // Iteration works on a copy-on-write snapshot, so removals cannot disturb this loop; they
        // are collected and applied in one pass below.
        for (OrionEventListener listener : listenerList) {
            if (pluginID.equals(listener.getPluginID())) {
                listenersToRemove.add(listener);
            }
        }

        // only attempt lock if necessary
        if (listenersToRemove.size() > 0) {
            // One bulk removal instead of one per listener, because each write copies the whole
            // array.
            listenerList.removeAll(listenersToRemove);
        }
    }

    /**
     * Null or empty event IDs and null listeners make register, isRegistered and unregister return
     * false instead of throwing.
     */
    private static boolean areValid(String eventID, OrionEventListener listener) {
        return listener != null && OrionEventUtil.isValid(eventID);
    }
}
