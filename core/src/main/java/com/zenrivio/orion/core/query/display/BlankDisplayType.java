/*
 * A display type with no value: any input string yields an empty sexp array and any sexps display
 * as null, while the context and URI come from the base class.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;

public class BlankDisplayType extends DisplayTypeBase {

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
	 */
	public Sexp[] toSexpValues(String stringValue) {
		return new Sexp[0];
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp[] sexpValues) {
		return null;
	}

	
}
