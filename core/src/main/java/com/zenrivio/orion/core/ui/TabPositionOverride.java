/*
 * Contract supplying a replacement section id and order for a tab id.
 */
package com.zenrivio.orion.core.ui;

public interface TabPositionOverride {
	public String getSectionId(String tabId);

	public double getOrder(String tabId);
}
