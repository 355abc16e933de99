/*
 * Contract that resolves a tab's description text from its id and locale.
 */
package com.zenrivio.orion.core.ui;

import java.util.Locale;

public interface TabDescriptionResolver {
	
	String getTabDescription(String tabId, final Locale locale);
	
}
