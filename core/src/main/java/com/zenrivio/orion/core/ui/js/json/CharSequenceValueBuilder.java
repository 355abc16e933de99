/*
 * Renders strings, other character sequences and characters as single-quoted JavaScript string
 * literals, and declares itself applicable to subtypes.
 */
package com.zenrivio.orion.core.ui.js.json;

import com.zenrivio.orion.core.util.StringUtil;

/**
 *
 *	Builds json strings for (obviously) Strings
 *	and CharacterSequence (inheritance included).
 */
public class CharSequenceValueBuilder implements JsonValueBuilder {
	

	public Class[] getTypes() {
		return new Class[] { String.class, CharSequence.class, Character.class };
	}

	/**
	 * Escapes the toString form before quoting, so the character x becomes 'x'; maintain is
	 * ignored.
	 */
	public String toJsonString(Object value, boolean maintain) {
		return "'" + StringUtil.escapeJavaScriptString(value.toString()) + "'";
	}

	public boolean isApplicableToSubtypes() {
		return true;
	}

	
}
