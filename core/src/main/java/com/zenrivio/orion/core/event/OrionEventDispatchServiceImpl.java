/*
 * Routes published events to listeners, keyed first by the publishing plugin ID and then by event
 * ID, through a map of EventListeners. Each event is wrapped in a notifier and handed to
 * EventListenerVisitor. The visitor runs on the calling thread for notifyNow or as a task on the
 * inherited thread pool for notifyLater. The convenience overloads build an OrionEventImpl and
 * feed into those two paths. notifyLater needs start to have been called first, since it submits
 * straight to m_service.
 */
package com.zenrivio.orion.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class OrionEventDispatchServiceImpl extends ExecutorServiceBase implements OrionEventDispatchService {

	private static final Logger log = Logger.getLogger(OrionEventDispatchServiceImpl.class);

	/**
	 * Maps a publishing plugin ID to its listeners; entries are created on demand and never
	 * removed, even when they become empty.
	 */
	private final Map<String, EventListeners> m_pluginToListeners;
	public OrionEventDispatchServiceImpl(final int numThreads) {
		super(numThreads);
		// Checked after super has stored the count; a value below 1 is rejected, and the
		// no-argument constructor uses one thread.
		if (numThreads < 1) {
			throw new IllegalArgumentException("Number of Threads must be at least 1");
		}

		m_pluginToListeners = new ConcurrentHashMap<String, EventListeners>();
	}

	public OrionEventDispatchServiceImpl() {
		this(1);
	}

	@Override
	public boolean register(final String pluginID, final String eventID, final OrionEventListener listener) {
		// A null or empty plugin ID returns false before any map entry is created; the event ID
		// and listener are checked inside EventListeners.
		if (!OrionEventUtil.isValid(pluginID)) {
			return false;
		}

		final boolean result = getPluginListeners(pluginID).register(eventID, listener);

		if (result && log.isDebugEnabled()) {
			log.debug(listener.getPluginID() + " registered a new OrionEventListener to listen for events with ID = "
					+ eventID + " from Plugin " + pluginID);
		}

		return result;
	}

	@Override
	public boolean isRegistered(final String pluginID, final String eventID, final OrionEventListener listener) {
		if (!OrionEventUtil.isValid(pluginID)) {
			return false;
		}

		return getPluginListeners(pluginID).isRegistered(eventID, listener);
	}

	@Override
	public boolean unregister(final String pluginID, final String eventID, final OrionEventListener listener) {
		if (!OrionEventUtil.isValid(pluginID)) {
			return false;
		}

		return getPluginListeners(pluginID).unregister(eventID, listener);
	}

	/**
	 * Lookups create empty entries for unknown plugin and event pairs, so even notifying or
	 * checking an unused ID leaves a map entry behind.
	 */
	private Set<OrionEventListener> getEventListeners(final String pluginID, final String eventID) {
		return getPluginListeners(pluginID).getRegisteredListerners(eventID);
	}


	private EventListeners getPluginListeners(final String pluginID) {
		EventListeners listeners = m_pluginToListeners.get(pluginID);

		if (listeners == null) {
			// Locking on the interned string makes equal IDs held in different String objects
			// share one monitor. The second get inside the lock keeps two racing callers from each
			// installing an EventListeners object, which would lose one caller's registrations.
			synchronized (pluginID.intern()) { // prevent multiple modifiers
												// within this PluginID only
				listeners = m_pluginToListeners.get(pluginID);
				if (listeners == null) {
					listeners = new EventListeners(pluginID);
					m_pluginToListeners.put(pluginID, listeners);
				}
			}
		}

		return listeners;
	}

	@Override
	public void notifyLater(final OrionEvent event) {
		if (event != null) {
			notifyLater(new DefaultEventNotifier(event));
		}
		else
		{
			log.debug("ignoring null OrionEvent");
		}
	}

	@Override
	public void notifyLater(final OrionEventNotifier notifier) {
		if (notifier != null){
			// The visitor runs later on a pool thread, so listener exceptions never reach the
			// caller here.
			m_service.execute(new EventListenerVisitor(notifier));
		}
		else {
			log.debug("ignoring null OrionEventNotifier");
		}
	}

	@Override
	public List<Exception> notifyNowGetException(final OrionEvent event){
		// The notifier is built even for a null event so an empty list can be returned; for a real
		// event the list holds every exception that listeners threw.
		final DefaultEventNotifier notifier = new DefaultEventNotifier(event);
		if (event != null) {
			notifyNow(notifier);
		}
		else
		{
			log.debug("ignoring null OrionEvent");
		}
		return notifier.getExceptions();
	}

	@Override
	public void notifyNow(final OrionEvent event) {
		if (event != null) {
			notifyNow(new DefaultEventNotifier(event));
		}
		else
		{
			log.debug("ignoring null OrionEvent");
		}
	}

	@Override
	public void notifyNow(final OrionEventNotifier notifier) {
		if (notifier != null) {
			new EventListenerVisitor(notifier).visitListeners();
		} else {
			log.debug("ignoring null OrionEventNotifier");
		}
	}

	@Override
	public void notifyLater(final String pluginID, final String eventID, final String propertyName, final Object value) {
		// A one-entry map carries the single property. An invalid plugin or event ID makes the
		// OrionEventImpl constructor throw here on the caller's thread, before anything is queued.
		Map<String, Object> tempProps = new HashMap<String, Object>(1);
		tempProps.put(propertyName, value);

		notifyLater(pluginID, eventID, tempProps);
	}

	@Override
	public void notifyLater(final String pluginID, final String eventID, final Map<String, Object> properties) {
		notifyLater(new OrionEventImpl(pluginID, eventID, properties));
	}

	@Override
	public void notifyNow(final String pluginID, final String eventID, final String propertyName, final Object value) {
		Map<String, Object> tempProps = new HashMap<String, Object>(1);
		tempProps.put(propertyName, value);

		notifyNow(pluginID, eventID, tempProps);
	}

	@Override
	public void notifyNow(final String pluginID, final String eventID, final Map<String, Object> properties) {
		notifyNow(new OrionEventImpl(pluginID, eventID, properties));
	}

	@Override
	public void notifyLater(final String pluginID, final String eventID) {
		// A null property map is allowed; OrionEventImpl creates an empty one on the first
		// property lookup.
		notifyLater(pluginID, eventID, (Map<String, Object>) null);
	}

	@Override
	public void notifyNow(final String pluginID, final String eventID) {
		notifyNow(pluginID, eventID, (Map<String, Object>) null);
	}

	/**
	 * Unregisters all OrionEventListeners owned by the Plugin with the specified ID
	 * 
	 * @param pluginID
	 *            the ID of the Plugin owning the listeners
	 */
	@Override
	public void unregisterByListenerOwner(final String pluginID) {
		log.debug("unregistering event listeners owned by Plugin named " + pluginID);

		// Scans every publishing plugin's listeners and removes those whose own plugin ID matches,
		// so a plugin's listeners on other plugins' events are removed too.
		for (EventListeners listeners : m_pluginToListeners.values()) {
			listeners.unregisterByListenerOwner(pluginID);
		}

	}


	/**
	 * Notifies the OrionEventListeners registered for the notifier's plugin and event IDs, either on the calling
	 * thread or as a task of the ExecutorService.
	 * 
	 */
	private class EventListenerVisitor implements Runnable {
		private final OrionEventNotifier m_notifier;

		public EventListenerVisitor(final OrionEventNotifier notifier) {
			m_notifier = notifier;
		}
		@Override
		public void run() {
			visitListeners();
		}

		/**
		 * Passes each registered listener to the notifier until it asks to stop; afterNotificationsFinished is
		 * skipped only when the notifier stops early.
		 */
		public void visitListeners() {
			boolean continueNotifying = true;

			// The set is the live CopyOnWriteArraySet, whose iterator works on a snapshot, so
			// listeners added or removed during the loop don't affect this pass.
			final Set<OrionEventListener> eventListeners = getEventListeners(m_notifier.getPluginID(),
					m_notifier.getEventID());

			try {
				for (OrionEventListener listener : eventListeners) {
					continueNotifying = m_notifier.notify(listener);

					if (!continueNotifying) {
						// Can't call visitor.afterNotificationsFinished() here
						// because an early stop of
						// notification is not an exception.
						break;
					}
				}
			} catch (Exception e) {
				// An exception leaves continueNotifying at its last value, which is true. So
				// afterNotificationsFinished still runs after a notifier throws, while the
				// remaining listeners are skipped.
				log.error("Notifier allowed an Exception to be thrown. This should never happen. Notifier class = "
						+ m_notifier.getClass(), e);
			}

			if (continueNotifying) {
				m_notifier.afterNotificationsFinished();
			}
		}
	}

	/**
	 * Delivers one event to each listener, catching and recording any exception so that one
	 * failing listener doesn't stop the rest; notify returns true in every case.
	 */
	public static class DefaultEventNotifier implements OrionEventNotifier {

		private final OrionEvent m_event;
		/**
		 * Filled in listener order during notify; notifyNowGetException returns it once the
		 * synchronous run has finished.
		 */
		private List<Exception> exceptions = new ArrayList<Exception>();

		public DefaultEventNotifier(OrionEvent event) {
			m_event = event;
		}

		@Override
		public final String getPluginID() {
			return m_event.getPluginID();
		}

		@Override
		public final String getEventID() {
			return m_event.getEventID();
		}

		@Override
		public boolean notify(OrionEventListener eventListener) {
			try {
				eventListener.eventOccurred(m_event);
			} catch (Exception e) {
				exceptions.add(e);
				Logger.getLogger(OrionEventDispatchServiceImpl.class).error(
						"EventListener throw an exception: " + e.getMessage(), e);
			}

			// Process the next listener
			return true;
		}

		@Override
		public void afterNotificationsFinished() {
			// do nothing
		}

		public List<Exception> getExceptions(){
			return exceptions;
		}
	}
}
