/*
 * Converts a boolean sexp to and from the strings "1" and "0", and its nested Factory registers
 * new instances under the type "boolean".
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;

public class BooleanDT implements DisplayType {

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
	 */
	public Sexp[] toSexpValues(String stringValue) {
		SexpBool value = SexpBool.FALSE;
		// Only "1" after trimming gives TRUE; null, blank, "0", "true" or any other text gives
		// FALSE.
		if( stringValue != null && "1".equals(stringValue.trim()) ) {
			value = SexpBool.TRUE;
		}
		return new Sexp [] { value };
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp)
	 */
	public String toStringValue(Sexp ... sexpValue) {
		// Reads only the first element, which must be a SexpBool; an empty array or another sexp
		// type throws.
		SexpBool bool = (SexpBool) sexpValue[0];
		return bool.getValue() ? "1" : "0";
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getContext()
	 */
	public String getContext() {
		return "/core";
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getURI()
	 */
	public String getURI() {
		return "/displaytypes/boolean_list.jsp";
	}

	public static final String TYPE = "boolean";	

	public static final class Factory implements DisplayTypeFactory {

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#createDisplayType()
		 */
		public DisplayType createDisplayType() {
			// Each call returns a fresh instance.
			return new BooleanDT();
		}

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#getType()
		 */
		public String getType() {
			return TYPE;
		}
		
	}

}
