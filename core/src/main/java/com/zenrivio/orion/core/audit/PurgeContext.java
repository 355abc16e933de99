/*
 * Cancellation flag shared between a running purge and whoever stops it.
 */
package com.zenrivio.orion.core.audit;

public interface PurgeContext {
	boolean isCanceled();
	void cancel();
}
