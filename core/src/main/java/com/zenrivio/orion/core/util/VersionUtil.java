/*
 * Compares dotted numeric versions such as 1.10.2 part by part as integers after checking both
 * against the digits-and-dots pattern; isLessThan and isGreaterThanOrEqual are built on isAtLeast.
 */
package com.zenrivio.orion.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtil {
	
	public final static boolean isAtLeast(String aVersion, String aLeastVersion) {
		if (!validateFormat(aVersion)) {
			throw new IllegalArgumentException("Bad version format:" + aVersion);
		}
		if (!validateFormat(aLeastVersion)) {
			throw new IllegalArgumentException("Bad version format:" + aLeastVersion);
		}
		
		boolean isAtLeast = false;
		
		String[] v1Parts = aVersion.split("\\.");
		String[] v2Parts = aLeastVersion.split("\\.");
		
		// The first unequal part decides; if the required version runs out of parts first,
		// aVersion wins, so 1.2.1 is at least 1.2.
		for (int i = 0; i < v1Parts.length; ++i) {
			
			if (v2Parts.length <= i) {
				isAtLeast = true;
				break;
			}
			
			int v1 = Integer.parseInt(v1Parts[i]);
			int v2 = Integer.parseInt(v2Parts[i]);
			
			if (v1 < v2) {
				return false;
			}
			else if (v2 < v1) {
				isAtLeast = true;
				break;
			}
		}
		
		// Equal lengths with all parts equal mean equal versions, but a shorter aVersion stays
		// false, so 1.2 is not at least 1.2.0.
		if (v1Parts.length == v2Parts.length) {
			isAtLeast = true;
		}
		
		return isAtLeast;
	}
	
	/**
	 * Convenience method, is more definitive in naming
	 */
	public final static boolean isGreaterThanOrEqual(String aVersion, String aLeastVersion) {
		return isAtLeast(aVersion, aLeastVersion);
	}
	
	public final static boolean isLessThan(String aVersion, String aGreaterVersion) {
		return !isGreaterThanOrEqual(aVersion, aGreaterVersion);
	}

	public static boolean validateFormat(String aVersion) {

		if ((aVersion == null) || (aVersion.length() < 1)) {
			return false;
		}
		
		Matcher m = m_versionPattern.matcher( aVersion );
		
		return m.matches( );
	}
	
	private static final String VERSION_PATTERN = "[0-9]+(\\.[0-9]+)*";
	
	private static final Pattern	m_versionPattern = Pattern.compile( VERSION_PATTERN );
}
