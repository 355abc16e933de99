package com.zenrivio.orion.core.ui;

/** Interface used to supply a dynamic tab image url */
public interface TabImageUrlResolver {
	
	/**
	 * Returns the image URL for the tab with this id.
	 */
	String getTabImageUrl(String tabId);
	
}
