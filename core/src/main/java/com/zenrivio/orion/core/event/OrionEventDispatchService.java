package com.zenrivio.orion.core.event;

import java.util.List;
import java.util.Map;

/**
 * This is the interface used to dispatch an <CODE>OrionEvent</CODE>. The interface also provides methods to begin/stop
 * dispatch service and (un)register <CODE>OrionEventListener</CODE>s
 * 
 */
public interface OrionEventDispatchService {

    /**
     * Attempts to start the dispatching service.
     * 
     * @throws OrionEventDispatchServiceException
     */
    void start() throws OrionEventDispatchServiceException;

    /**
     * This method determines if the dispatching is running and enabled.
     * 
     * @return true if the service is running and enabled, false otherwise
     */
    boolean isStarted();

    /**
     * This method stops the ExecutorService and blocks until its tasks have finished.
     * 
     * @throws OrionEventDispatchServiceException
     */
    void stop() throws OrionEventDispatchServiceException;

    /**
     * This method stops the ExecutorService.
     * 
     * @param wait
     *            a boolean specifying if the shutdown should block for task completion
     * @throws OrionEventDispatchServiceException
     */
    void stop(boolean wait) throws OrionEventDispatchServiceException;

    /**
     * @param pluginID
     *            the pluginID of the Plugin publishing the event
     * @param eventID
     *            the eventID of the <code>OrionEvent</code> the listener is interested in
     * @param listener
     * @return true if successful, false otherwise
     */
    boolean register(String pluginID, String eventID, OrionEventListener listener);

    /**
     * @param pluginID
     *            the pluginID of the Plugin publishing the event
     * @param eventID
     *            the eventID of the <code>OrionEvent</code>
     * @param listener
     * @return true if the listener is registered, false otherwise
     */
    boolean isRegistered(String pluginID, String eventID, OrionEventListener listener);

    /**
     * @param pluginID
     *            the pluginID of the Plugin publishing the event
     * @param eventID
     *            the eventID of the <code>OrionEvent</code>
     * @param listener
     * @return true if successful, false otherwise
     */
    boolean unregister(String pluginID, String eventID, OrionEventListener listener);

    /**
     * Unregisters all OrionEventListeners owned by the Plugin with the specified ID
     * 
     * @param pluginID
     *            the ID of the Plugin owning the listeners
     */
    void unregisterByListenerOwner(String pluginID);

    /**
     * a synchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the OrionEvent's
     * eventID immediately; not via the background ExecutorService, on the same Thread that the notify is called.
     * 
     * @param event
     *            event to publish
     */
    void notifyNow(OrionEvent event);

    /**
     * a synchronous notify call that returns any exceptions received. The OrionEvent is notified to the OrionEventListers
     * registered for the <code>eventID</code> immediately; not via the background ExecutorService, on the same Thread
     * that the notify is called.
     * 
     * @param event
     *            event to publish
     * @return List of Exceptions that have been received from the notification
     * 
     * @deprecated use notifyNow(OrionEvent)
     */
    @Deprecated
    List<Exception> notifyNowGetException(OrionEvent event);

    /**
     * a synchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the OrionEvent's
     * eventID immediately; not via the background ExecutorService, on the same Thread that the notify is called.
     * 
     * @param notifier
     *            notifier to dispatch
     */
    void notifyNow(OrionEventNotifier notifier);

    /**
     * a synchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the OrionEvent's
     * eventID immediately; not via the background ExecutorService, on the same Thread that the notify is called.
     * 
     * @param pluginID,
     *            the ID of the Plugin that is publishing the Event
     * @param eventID,
     *            the ID of the OrionEvent being published
     */
    void notifyNow(String pluginID, String eventID);

    /**
     * a synchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the OrionEvent's
     * eventID immediately; not via the background ExecutorService, on the same Thread that the notify is called.
     * 
     * @param pluginID,
     *            the ID of the Plugin that is publishing the Event
     * @param eventID,
     *            the ID of the OrionEvent being published
     * @param propertyName
     *            the key of the property
     * @param value
     *            a value of the property to be added
     */
    void notifyNow(String pluginID, String eventID, String propertyName, Object value);

    /**
     * a synchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the OrionEvent's
     * eventID immediately; not via the background ExecutorService, on the same Thread that the notify is called.
     * 
     * @param pluginID,
     *            the ID of the Plugin that is publishing the Event
     * @param eventID,
     *            the ID of the OrionEvent being published
     * @param properties
     *            a Map of key-value properties to be added
     */
    void notifyNow(String pluginID, String eventID, Map<String, Object> properties);

    /**
     * an asynchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the
     * <code>eventID</code> via the BackgroundExecutorService
     * 
     * @param event
     */
    void notifyLater(OrionEvent event);

    /**
     * an asynchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the
     * <code>eventID</code> via the BackgroundExecutorService
     * 
     * @param notifier
     */
    void notifyLater(OrionEventNotifier notifier);

    /**
     * an asynchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the
     * <code>eventID</code> via the BackgroundExecutorService
     * 
     * @param pluginID,
     *            the ID of the Plugin that is publishing the Event
     * @param eventID,
     *            the ID of the OrionEvent being published
     * @param properties
     *            a Map of key-value properties to be added
     */
    void notifyLater(String pluginID, String eventID, Map<String, Object> properties);

    /**
     * an asynchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the
     * <code>eventID</code> via the BackgroundExecutorService
     * 
     * @param pluginID,
     *            the ID of the Plugin that is publishing the Event
     * @param eventID,
     *            the ID of the OrionEvent being published
     * @param propertyName
     *            the key of the property
     * @param value
     *            a value of the property to be added
     */
    void notifyLater(String pluginID, String eventID, String propertyName, Object value);

    /**
     * an asynchronous notify call. The OrionEvent is notified to the OrionEventListers registered for the
     * <code>eventID</code> via the BackgroundExecutorService
     * 
     * @param pluginID,
     *            the ID of the Plugin that is publishing the Event
     * @param eventID,
     *            the ID of the OrionEvent being published
     */
    void notifyLater(String pluginID, String eventID);
}
