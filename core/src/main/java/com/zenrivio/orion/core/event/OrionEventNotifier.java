package com.zenrivio.orion.core.event;

public interface OrionEventNotifier {

    /**
     * With getEventID, selects which registered listeners receive notify.
     */
    public String getPluginID();

    public String getEventID();

    /**
     * Called during an OrionEvent notification.
     * 
     * @param listener
     *            The OrionEventListener that has had this OrionEvent dispatched to it.
     * @return true if the OrionEventDispatchService should continue notification, false if the notification
     *         should be stopped.
     */
    public boolean notify(OrionEventListener listener);


    /**
     * Callback method that gets invoked only if all OrionEventListeners are notified. Basically, after this method is
     * called, no more notifications will ever occur without a new OrionEvent being published.
     */
    public void afterNotificationsFinished();
}
