/*
 * Converts a single IPv4 address between its string form and a one-element SexpIpv4 array; the
 * nested Factory registers new instances under the type "ipv4".
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv4;

/**
 * Dislay type for SexpIpv4 class
 *
 */
public class IPv4DisplayType implements DisplayType {
	
	public static final String CONTEXT = "/core";
	public static final String URI = "/displaytypes/ipv4.jsp";
	public static final String TYPE = "ipv4";
	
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

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
	 */
	public Sexp[] toSexpValues(String stringValue) {
		// The string goes to SexpIpv4 untouched, with no trimming or checking here.
		return new Sexp[] { new  SexpIpv4(stringValue)};
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp[] sexpValue) {
		// Only the first element is read, and it must be a SexpIpv4, or a ClassCastException
		// follows.
		return ((SexpIpv4)sexpValue[0]).getIp();
	}

	public static final class Factory implements DisplayTypeFactory {

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#createDisplayType()
		 */
		public DisplayType createDisplayType() {
			// Returns a fresh instance per call; the class holds no state, so any instance behaves
			// the same.
			return new IPv4DisplayType();
		}

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#getType()
		 */
		public String getType() {
			return TYPE;
		}
		
	}
}
