package com.zenrivio.orion.core.ui.util;

import com.zenrivio.orion.core.ui.Section;
import com.zenrivio.orion.core.ui.Tab;

import java.util.Locale;

/**
 * Null-tolerant helpers for building navigation text, for example in log messages.
 */
public class NavigationUtil {
	
	/**
	 * Gets the display text of a navigation section in the given locale
	 * @param sec Section var
	 * @param locale Locale to get display text in
	 * @return display text or "(null)" if null
	 */
	public static String getSectionDisplayText(Section sec, Locale locale) {
		if (sec != null) {
			return sec.getDisplayText(locale);
		}
		// A null section gives the placeholder "(null)", not null, so string concatenation stays
		// readable.
		return "(null)";
	}
	
	/**
	 * Gets the display text of a navigation tab in the given locale
	 * @param tab Tab var
	 * @param locale Locale to get display text in
	 * @return display text or "(null)" if null
	 */
	public static String getTabDisplayText(Tab tab, Locale locale) {
		if (tab != null) {
			return tab.getDisplayText(locale);
		}
		// Same placeholder as for sections.
		return "(null)";
	}

}
