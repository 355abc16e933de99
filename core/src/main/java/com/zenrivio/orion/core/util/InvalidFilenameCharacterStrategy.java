/*
 * Checks filenames against a per-platform set of forbidden characters and a separator. Each
 * constant supplies its own separator and character list, and isValid scans the name for both.
 * getInstance picks a constant by name, or falls back to the running OS.
 */
package com.zenrivio.orion.core.util;

import java.util.Locale;

import org.apache.log4j.Logger;

public enum InvalidFilenameCharacterStrategy {
	WINDOWS {
		@Override
		public char fileSeparator() {
			return '\\';
		}

		@Override
		public String invalidChars() {
			return ":*?\"<>|/";
		}
	},
	
	UNIX	{
		@Override
		public char fileSeparator() {
			return '/';
		}

		@Override
		public String invalidChars() {
			return "\"<>|";
		}
	};
	
	public abstract char fileSeparator();
	
	public abstract String invalidChars();
	
	public boolean isValid(String filename) {
		return isValid(filename, false);
	}

	/**
	 * Returns false for null, for any char from invalidChars(), and for the separator unless
	 * allowSeparator is true. For example, UNIX rejects "a|b" and accepts "a/b" only with
	 * allowSeparator. An empty name passes.
	 */
	public boolean isValid(String filename, boolean allowSeparator) {
		if (filename == null) {
			return false;
		}
		
		for (int i = 0; i < invalidChars().length(); i++) {
			if (filename.indexOf(invalidChars().charAt(i)) >= 0) {
				return false;
			}
		}
		
		if (!allowSeparator && filename.indexOf(fileSeparator()) >= 0) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Any os.name whose lower-case form contains "win" selects WINDOWS; every other name selects
	 * UNIX.
	 */
	public static InvalidFilenameCharacterStrategy getSystemStrategy() {
		if (System.getProperty("os.name").toLowerCase(Locale.ENGLISH).indexOf("win") >= 0) {
			return WINDOWS;
		}
		return UNIX;
	}
	
	public static InvalidFilenameCharacterStrategy getInstance(String strategy) {
		if (strategy == null) {
			return getSystemStrategy();
		}
		// Trimming and upper-casing lets " windows " resolve to WINDOWS; null or blank input skips
		// the lookup.
		String name = strategy.trim().toUpperCase(Locale.ENGLISH);
		if (name.length() == 0) {
			return getSystemStrategy();
		}
		try {
			InvalidFilenameCharacterStrategy result = InvalidFilenameCharacterStrategy.valueOf(name);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			Logger.getLogger(InvalidFilenameCharacterStrategy.class).error("error resoving strategy " + strategy + ". Returning default system strategy.", e);
			return getSystemStrategy();
		}
		return getSystemStrategy();
	}
}
