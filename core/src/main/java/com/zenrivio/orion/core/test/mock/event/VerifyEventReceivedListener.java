/*
 * Listener that records whether any event reached it: eventOccurred sets a flag that
 * getReceivedEvent reads. The flag is never cleared, so use a fresh instance for each check.
 */
package com.zenrivio.orion.core.test.mock.event;

import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;

public class VerifyEventReceivedListener implements OrionEventListener {
	private boolean receivedEvent = false;
	
	public boolean getReceivedEvent() {
		return receivedEvent;
	}
	
	public Object eventOccurred(OrionEvent event) throws Exception {
		receivedEvent = true;
		return null;
	}
	
	public String getPluginID() {
		return "TestPlugin";
	}
}
