package com.zenrivio.orion.core.event;

/**
 * Class that holds the ID of an event along with the Plugin ID that owns the event. This class is used to help
 * disambiguate {@link OrionEvent}s to prevent collisions with eventID's across Plugins.
 * 
 */
public class EventIdentifier {
    /**
     * Both fields are mutable and unvalidated; the no-arg constructor leaves them null.
     */
    private String pluginId;
    private String eventId;

    /**
     * No-arg constructor for bean-style population through the setters.
     */
    public EventIdentifier() {
    }

    public EventIdentifier(String pluginId, String eventId) {
        this.pluginId = pluginId;
        this.eventId = eventId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

}
