/*
 * Picks the first candidate name that is not already taken. Every overload funnels into the
 * four-argument form, which asks a CopyUniqueNameGenerator for successive names and returns the
 * first one missing from existingNames.
 */
package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;

import java.util.List;
import java.util.Locale;

public class NameCollisionUtil {

	public static String createDuplicateName(String baseName, List<String> existingNames) {
		return createDuplicateName(baseName, existingNames, null);
	}
	
	/**
	 * A null locale leaves the generator on its own default locale.
	 */
	public static String createDuplicateName(String baseName, List<String> existingNames, boolean copy) {
		return createDuplicateName(baseName, existingNames, copy, null);
	}
	
	/**
	 * This overload always passes copy as true, for the "Copy of" naming.
	 */
	public static String createDuplicateName(String baseName, List<String> existingNames, Locale locale) {
		return createDuplicateName(baseName, existingNames, true, locale);
	}
	
	public static String createDuplicateName(String baseName, List<String> existingNames, boolean copy, Locale locale) {
		CopyUniqueNameGenerator generator = new CopyUniqueNameGenerator(copy);
		if (locale != null) {
			generator.setLocale(locale);
		}
		generator.setResource(OrionCore.getResource());
		generator.setBaseName(baseName);
		// The generator's iteration order decides which name wins. List.contains uses equals, so
		// "Report" and "report" count as different names. Null is returned only if the iteration
		// ends without a free name.
		for (String uniqueName:generator) {
			if (!existingNames.contains(uniqueName)) {
				return uniqueName;
			}
		}
		return null;
	}
	
	public static String normalizeName(String baseName) {
		return StringUtil.removeExtraWhitespace(baseName);
	}
}
