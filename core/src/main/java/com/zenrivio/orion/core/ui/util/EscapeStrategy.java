package com.zenrivio.orion.core.ui.util;

import com.zenrivio.orion.core.util.StringUtil;
import com.zenrivio.orion.core.util.URIUtil;

import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Strategies to escape string values, e.g. for use in
 * javascript or html.
 */

public enum EscapeStrategy {
	NONE {
		@Override
		public String escape(String input) {
			return input;
		}
	},
	HTML{
		@Override
		public String escape(String input) {
			return StringEscapeUtils.escapeHtml(input);
		}
	},
	
	JAVASCRIPT{
		@Override
		public String escape(String input) {
			return StringUtil.escapeJavaScriptString(input);
		}
	},
	
	XML{
		@Override
		public String escape(String input) {
			return StringEscapeUtils.escapeXml(input);
		}
	},
	
	URI{
		@Override
		public String escape(String input) {
			return URIUtil.encode(input);
		}
	},
	
	CSV{
		@Override
		public String escape(String input) {
			// Null passes through unchanged rather than becoming an empty field.
			if (input == null) {
				return null;
			}
			
			/*
			 * Only escape the string if it contains a special character:
			 * a comma, a newline character, a carriage return character, or a double-quote
			 */
			if (input.contains(",") || input.contains("\n") || input.contains("\r") || input.contains("\"")) {
				
				/*
				 * Escape the double quote character by replacing each double-quote with two
				 * double-quotes
				 */
				input = input.replaceAll("\"", "\"\"");
				
				/*
				 * Enclose the escaped string in double-quotes
				 */
				input = "\"" + input + "\"";
			}
			
			return input;
		}
	};
	
	/**
	 * Implementations define their own handling of null input; only CSV checks for it explicitly.
	 */
	public abstract String escape(String input);	
	
	/**
	 * Returns the EscapeStrategy object corresponding to the
	 * given name. Returns null if name is null, empty or of unknown value.
	 * @param name Case-insensitive string name of an escape strategy.
	 * @return the equivalent EscapeStrategy or null if unable to find a match.
	 */
	
	public static EscapeStrategy getInstance(String name) {
		if (name == null) return null;
		// Locale.ENGLISH keeps upper-casing independent of the server locale, so a name like "uri"
		// maps to URI in every locale.
		String upperName = name.trim().toUpperCase(Locale.ENGLISH);
		if (upperName.length() == 0) return null;
		
		try {
			// valueOf throws for an unknown name; that is caught below, logged and turned into
			// null.
			return EscapeStrategy.valueOf(upperName);
		}catch (Exception e) {
			Logger.getLogger(EscapeStrategy.class).error("Error obtaining escape strategy "+name+". Returning null.",e);
			return null;
		}
	}
}
