/*
 * ScheduledFuture stub whose get() always fails with an ExecutionException wrapping a plain
 * Exception, for testing how task-result errors are handled.
 */
package com.zenrivio.orion.core.test.mock.java.util.concurrent;

import java.util.concurrent.ExecutionException;

public class MockFutureThrowsEx extends ScheduledFutureAdapter {

	public Object get() throws ExecutionException {
		throw new ExecutionException(new Exception("test exception"));
	}

}
