/*
 * Listener whose eventOccurred throws a checked Exception on every event, for testing how listener
 * failures are handled. It reports a fixed plugin id.
 */
package com.zenrivio.orion.core.test.mock.event;

import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;

public class ThrowsExceptionListener implements OrionEventListener {
	public Object eventOccurred(OrionEvent event) throws Exception {
		throw new Exception("test exception");
	}

	public String getPluginID() {
		return "TestPlugin";
	}
}
