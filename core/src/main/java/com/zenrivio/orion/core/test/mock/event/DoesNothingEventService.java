/*
 * Reports itself started and returns an empty exception list where its parent returns null. All
 * other methods keep the parent's no-op behavior.
 */
package com.zenrivio.orion.core.test.mock.event;

import com.zenrivio.orion.core.event.OrionEvent;

import java.util.ArrayList;
import java.util.List;

public class DoesNothingEventService extends OrionEventDispatchServiceAdapter {

	public boolean isStarted() {
		return true;
	}

	public List<Exception> notifyNowGetException(OrionEvent event) {
		return new ArrayList<Exception>();		
	}
	


}
