package com.zenrivio.orion.core.ui.js.json;

/**
 *
 *	This is a minimal utility class
 *
 */
public class JsonUtil {

	/**
	 * One shared builder holding only the default value builders.
	 */
	private static final JsonBuilder builder = new JsonBuilder();
	
	public static String toJsonString(Object value){
		return builder.toJsonString(value);
	}
	
}
