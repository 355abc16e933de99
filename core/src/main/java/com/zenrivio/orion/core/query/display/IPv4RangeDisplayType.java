/*
 * Converts an IPv4 range written as min-max to a two-element array of SexpIpv4 values, lower bound
 * first, and back.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv4;

/**
 * Display Type for the IPv4 Range sexps 
 * 
 */
public class IPv4RangeDisplayType implements DisplayType {

	public static final String TYPE = "ipv4range";
	
	private static final String CONTEXT = "/core";
	private static final String URI = "/displaytypes/ipv4range.jsp";
	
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
		// Splits on "-": a missing dash throws ArrayIndexOutOfBoundsException, and text after a
		// second dash is dropped. The two addresses keep the order given.
		String[] split = stringValue.split("-");
		SexpIpv4 min = new SexpIpv4(split[0]);
		SexpIpv4 max = new SexpIpv4(split[1]);
		return new Sexp[] { min, max};
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp ... sexpValue) {
		// Joins the two addresses' getIp text with "-", the same layout toSexpValues reads.
		String min = toAddress(sexpValue[0]);
		String max = toAddress(sexpValue[1]);
		return min+"-"+max;
	}

	private String toAddress(Sexp sexp) {
		return ((SexpIpv4)sexp).getIp();
	}

}
