/*
 * Converts a boolean sexp to and from "1" and "0" like BooleanDT, but also displays a string sexp
 * as its own text; the nested Factory registers it under "boolean_list".
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpString;

public class BooleanListDT implements DisplayType {

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
	 */
	public Sexp[] toSexpValues(String stringValue) {
		SexpBool value = SexpBool.FALSE;
		// Only "1" after trimming gives TRUE; null or any other text gives FALSE, so parsing never
		// yields a string sexp.
		if( stringValue != null && "1".equals(stringValue.trim()) ) {
			value = SexpBool.TRUE;
		}
		return new Sexp [] { value };
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp)
	 */
	public String toStringValue(Sexp ... sexpValue) {
		// A SexpString in the first slot is shown as its raw value, so "yes" stays "yes". Only
		// otherwise is the slot cast to SexpBool, which throws for other sexp types.
		if( sexpValue[0] instanceof SexpString) {
			return ((SexpString)sexpValue[0]).getValue();
		}
		SexpBool bool = (SexpBool) sexpValue[0];
		
		return bool.getValue() ? "1" : "0";
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getContext()
	 */
	public String getContext() {
		return CONTEXT;
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#getURI()
	 */
	public String getURI() {
		return URI;
	}

	public static final String CONTEXT = "/core";
	public static final String URI = "/displaytypes/boolean_list.jsp";
	public static final String TYPE = "boolean_list";

	public static final class Factory implements DisplayTypeFactory {

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#createDisplayType()
		 */
		public DisplayType createDisplayType() {
			return new BooleanListDT();
		}

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#getType()
		 */
		public String getType() {
			return TYPE;
		}
		
	}

}
