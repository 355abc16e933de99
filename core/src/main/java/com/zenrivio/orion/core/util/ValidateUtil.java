/*
 * Argument checks that throw IllegalArgumentException naming the parameter, and otherwise return
 * the value unchanged so they can be used inline in assignments.
 */
package com.zenrivio.orion.core.util;

import org.apache.commons.lang.StringUtils;

public class ValidateUtil {

	private ValidateUtil() { // only static methods
	}
	
	public static int throwIfNegative( int aVal, String aName ) {
		if ( aVal < 0 ) {
			throw new IllegalArgumentException( aName + " cannot be negative: " + aVal );
		}
		return aVal;
	}
	
	/**
	 * Blank covers null, empty and whitespace-only; throwIfEmpty lets whitespace-only strings
	 * pass.
	 */
	public static String throwIfBlank( String aVal, String aName ) {
		if ( StringUtils.isBlank( aVal ) ) {
			throw new IllegalArgumentException( aName + " cannot be blank" );
		}
		return aVal;
	}
		
	public static String throwIfEmpty( String aVal, String aName ) {
		if ( StringUtils.isEmpty( aVal ) ) {
			throw new IllegalArgumentException( aName + " cannot be empty" );
		}
		return aVal;
	}
	
	public static <T> T throwIfNull( T aObj, String aName ) {
		if ( aObj == null ) {
			throw new IllegalArgumentException( aName + " cannot be null" );
		} else {
			return aObj;
		}
	}
}
