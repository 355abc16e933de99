package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;

import java.util.List;
import java.util.Locale;

public class NameCollisionUtil {

	public static String createDuplicateName(String baseName, List<String> existingNames) {
		return createDuplicateName(baseName, existingNames, null);
	}
	
	public static String createDuplicateName(String baseName, List<String> existingNames, boolean preserveExtension) {
		return createDuplicateName(baseName, existingNames, preserveExtension, null);
	}
	
	/**
	 * This overload always preserves the extension.
	 */
	public static String createDuplicateName(String baseName, List<String> existingNames, Locale locale) {
		return createDuplicateName(baseName, existingNames, true, locale);
	}
	
	/**
	 * Returns the first generated name not in existingNames, compared case-sensitively, or null if
	 * the generator runs out.
	 */
	public static String createDuplicateName(String baseName, List<String> existingNames, boolean preserveExtension, Locale locale) {
		CopyUniqueNameGenerator generator = new CopyUniqueNameGenerator(preserveExtension);
		if (locale != null) {
			generator.setLocale(locale);
		}
		generator.setResource(OrionCore.getResource());
		generator.setBaseName(baseName);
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
