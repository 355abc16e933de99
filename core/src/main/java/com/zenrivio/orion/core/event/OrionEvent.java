package com.zenrivio.orion.core.event;

/**
 * This class represents an event in Orion. An <code>OrionEvent</code> has a pluginID of the Plugin that published it as
 * well as an eventID.
 * 
 */
public interface OrionEvent {

    /**
     * ID of the publishing plugin; together with the event ID it selects the listeners to notify.
     */
    public String getPluginID();

    /**
     * @return the id of the event
     */
    public String getEventID();

    /**
     * Returns the value of a specific property of the state at the time this <CODE>Event</CODE> occurred.
     * 
     * @param name
     *            the name of the property
     * @return value of the property
     */
    public Object getProperty(String name);

}
