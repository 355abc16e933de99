package com.zenrivio.orion.core.ui;

import java.util.Locale;

/**
 * an interface to help DisplayAdapter list properties in groups.
 */
public interface Groupable {
	
	/**
	 * Returns the display group for this item in the given locale.
	 */
	public String getDisplayGroup(Locale locale);
}
