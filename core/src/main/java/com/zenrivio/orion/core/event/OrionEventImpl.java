/*
 * Event carrying a fixed plugin ID and event ID plus an optional property map. Both IDs are
 * validated at construction.
 */
package com.zenrivio.orion.core.event;

import java.util.HashMap;
import java.util.Map;

public class OrionEventImpl implements OrionEvent {
    private final String m_pluginID;
    private final String m_eventID;
    private Map<String, Object> m_properties;


    public OrionEventImpl(String pluginID, String eventID) {
        this(pluginID, eventID, null);
    }

    public OrionEventImpl(String pluginID, String eventID, Map<String, Object> properties) {

        // Both IDs must be non-null and non-empty; the properties map is stored as passed and may
        // be null.
        if (!OrionEventUtil.areValid(pluginID, eventID)) {
            throw new IllegalArgumentException("Either the pluginID or the eventID is not valid");
        }

        m_pluginID = pluginID;
        m_eventID = eventID;
        m_properties = properties;
    }


    /**
     * The fresh map comes from the delegated constructor, so the put runs only after the IDs pass
     * validation.
     */
    public OrionEventImpl(String pluginID, String eventID, String name, Object value) {
        this(pluginID, eventID, new HashMap<String, Object>(2));
        m_properties.put(name, value);
    }


    /**
     * Creates an empty map on first use, so getProperty on an event built without properties
     * returns null rather than throwing.
     */
    private Map<String, Object> getProperties() {
        if (m_properties == null) {
            m_properties = new HashMap<String, Object>(2);
        }

        return m_properties;
    }


    @Override
    public final String getPluginID() {
        return m_pluginID;
    }


    @Override
    public final String getEventID() {
        return m_eventID;
    }


    @Override
    public final Object getProperty(String name) {
        return getProperties().get(name);
    }

}
