/*
 * Carries a core duplicateGroup event to listeners, holding the acting user, the shared database
 * connection and the source and new group ids as event properties. notify hands the event to one
 * listener; if the listener throws, it keeps the exception and returns false instead of
 * propagating it. The caller reads the exception afterwards through getException.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventImpl;
import com.zenrivio.orion.core.event.OrionEventListener;
import com.zenrivio.orion.core.event.OrionEventNotifier;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

public class DuplicateGroupEventNotifier implements OrionEventNotifier {

    public DuplicateGroupEventNotifier(OrionUser user, Connection connection, 
            int originalGroupId, int newGroupId) {
        
        Map<String,Object> properties = new HashMap<String,Object>(5);
        properties.put(GroupEventProperties.USER, user);
        properties.put(GroupEventProperties.CONNECTION, connection);
        properties.put(GroupEventProperties.ORIGINAL_GROUP_ID, originalGroupId);
        properties.put(GroupEventProperties.NEW_GROUP_ID, newGroupId);

        m_event = new OrionEventImpl("core", "duplicateGroup", properties);
    }

    public String getPluginID() {
        return getEvent().getPluginID();
    }

    public String getEventID() {
        return getEvent().getEventID();
    }

    public boolean notify(OrionEventListener listener) {
        try {
            listener.eventOccurred(getEvent());
        } catch (Exception ex) {
            // Only the latest failure is kept; a later failing listener replaces an earlier one's
            // exception.
            exception = ex;
            return false;
        }
        return true;
    }
    
    public void afterNotificationsFinished() {}


    public OrionEvent getEvent() {
        return m_event;
    }

    public Exception getException() {
        return exception;
    }

    private final OrionEvent m_event;
    private Exception exception = null;
}
