/*
 * Converts a single IPv6 address between its string form and a one-element SexpIpv6 array; the
 * nested Factory registers new instances under the type "ipv6".
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv6;

import java.net.UnknownHostException;

public class IPv6DisplayType implements DisplayType {

	public static final String CONTEXT = "/core";
	public static final String URI = "/displaytypes/ipv6.jsp";
	public static final String TYPE = "ipv6";
	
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
		try{
			// An UnknownHostException from SexpIpv6 is turned into an IllegalArgumentException
			// that carries the input in its message but not the original exception as cause.
			return new Sexp[] { new  SexpIpv6(stringValue) };
		}catch(UnknownHostException e){
			throw new IllegalArgumentException("not a valid IP address: "+stringValue);
		}
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp[] sexpValue) {
		// Reads only the first element, which must be a SexpIpv6; its getAddress text is the
		// display value.
		return ((SexpIpv6)sexpValue[0]).getAddress();
	}


	public static final class Factory implements DisplayTypeFactory {

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#createDisplayType()
		 */
		public DisplayType createDisplayType() {
			// Each call returns a fresh, stateless instance.
			return new IPv6DisplayType();
		}

		/**
		 * @see com.zenrivio.orion.core.query.display.DisplayTypeFactory#getType()
		 */
		public String getType() {
			return TYPE;
		}
		
	}
}
