/*
 * No-op OrionEventDispatchService for tests to subclass. start and stop do nothing, registration
 * never records a listener, and every notifyNow and notifyLater overload drops the event without
 * calling any listener. Subclasses override only what a test needs, as DoesNothingEventService
 * does for isStarted and notifyNowGetException.
 */
package com.zenrivio.orion.core.test.mock.event;

import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.event.OrionEventDispatchServiceException;
import com.zenrivio.orion.core.event.OrionEventListener;
import com.zenrivio.orion.core.event.OrionEventNotifier;

import java.util.List;
import java.util.Map;

public class OrionEventDispatchServiceAdapter implements
		OrionEventDispatchService {

	public void start() throws OrionEventDispatchServiceException {
	}

	/**
	 * False even after start, since start keeps no state.
	 */
	public boolean isStarted() {
		return false;
	}

	public void stop() throws OrionEventDispatchServiceException {
	}

	public void stop(boolean waitForEvents)
			throws OrionEventDispatchServiceException {
	}

	/**
	 * Returns false and stores nothing, so isRegistered stays false afterwards and unregister
	 * finds nothing to remove.
	 */
	public boolean register(String eventNamespace, String eventName,
			OrionEventListener listener) {
		return false;
	}

	public boolean isRegistered(String eventNamespace, String eventName,
			OrionEventListener listener) {
		return false;
	}

	public boolean unregister(String eventNamespace, String eventName,
			OrionEventListener listener) {
		return false;
	}

	public void unregisterByListenerOwner(String owner) {
	}

	public void notifyNow(OrionEvent event) {
	}

	/**
	 * Returns null rather than an empty list, so a caller that iterates the result gets a
	 * NullPointerException unless a subclass overrides this.
	 */
	public List<Exception> notifyNowGetException(OrionEvent event) {
		return null;
	}

	public void notifyNow(OrionEventNotifier notifier) {
	}

	public void notifyNow(String eventNamespace, String eventName) {
	}

	public void notifyNow(String eventNamespace, String eventName, String key,
			Object value) {		
	}

	public void notifyNow(String eventNamespace, String eventName,
			Map<String, Object> parameters) {
	}

	/**
	 * Nothing is queued, so stop(true) has no pending events to wait for.
	 */
	public void notifyLater(OrionEvent event) {
	}

	public void notifyLater(String eventNamespace, String eventName,
			Map<String, Object> parameters) {
	}

	public void notifyLater(String eventNamespace, String eventName,
			String key, Object value) {
	}

	public void notifyLater(String eventNamespace, String eventName) {
	}

	public void notifyLater(OrionEventNotifier notifier) {
	}
}
