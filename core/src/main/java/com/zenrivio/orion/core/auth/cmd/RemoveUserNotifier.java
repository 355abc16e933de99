/*
 * Carries one core/removeUser event, built in the constructor with the user to remove, the acting
 * user and the database connection as properties, and hands it to each listener through notify. An
 * exception from a listener is caught and stored rather than thrown, and notify returns false for
 * that listener; after dispatch the caller reads getException to learn whether any listener
 * objected.
 */
package com.zenrivio.orion.core.auth.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventImpl;
import com.zenrivio.orion.core.event.OrionEventListener;
import com.zenrivio.orion.core.event.OrionEventNotifier;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Composite notifier which will notify listeners that
 * we are going to try to remove the given user AND keep
 * track of any exceptions that occur while 
 * handling the event.
 */
public class RemoveUserNotifier implements OrionEventNotifier
{
    private final OrionEvent m_event;
    
    /**
     * @param userToRemove
     */
    public RemoveUserNotifier(Connection con, OrionUser userToRemove, OrionUser authorizedOrionUser) {
        Map<String,Object> props = new HashMap<String,Object>(2);
        props.put("orionUserToRemove", userToRemove);
        props.put("authorizedOrionUser", authorizedOrionUser);
        props.put("orionDbConnection", con);
        m_event = new OrionEventImpl("core", "removeUser", props);
    }
    
    private Exception exception = null;    
    
    public String getPluginID()
    {
        return getEvent().getPluginID();
    }
    public String getEventID()
    {
        return getEvent().getEventID();
    }
    public boolean notify(OrionEventListener listener)
    {
        try {
            listener.eventOccurred(getEvent());
            return true;
        } catch(Exception e) {
            // Each failure overwrites the previous one, so only the last listener exception is
            // kept.
            exception = e;
            return false;
        }
    }
    /**
     * Nothing to do after dispatch; the stored exception is read by the caller instead.
     */
    public void afterNotificationsFinished() { }
    
    public OrionEvent getEvent() {
        return m_event;
    }
    
    public Exception getException() {
        return exception;
    }
}
