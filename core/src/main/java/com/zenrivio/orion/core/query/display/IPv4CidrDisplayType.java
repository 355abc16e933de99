/*
 * Converts an IPv4 CIDR string of the form address/prefix to a two-element sexp array, the address
 * then the prefix length, and back.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv4;

/**
 * Display Type for the IPv4 CIDR sexps 
 * 
 */
public class IPv4CidrDisplayType implements DisplayType {

	public static final String TYPE = "ipv4cidr";
	
	public static final String CONTEXT = "/core";
	public static final String URI = "/displaytypes/ipv4cidr.jsp";
	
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
		// parse something like host/16 to sexp
		String[] ipRange = stringValue.split("/");
		// Split on "/": a string with no slash throws ArrayIndexOutOfBoundsException here, and
		// parts after a second slash are ignored.
		String host = ipRange[0];
		String mask = ipRange[1];
		// Only the prefix is trimmed; the host text goes to SexpIpv4 as written, and a non-numeric
		// prefix throws NumberFormatException.
		return new Sexp[] { new SexpIpv4(host), new SexpLong(Long.parseLong(mask.trim()))};
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp ... sexpValue) {
		// Expects exactly the two-element layout that toSexpValues produces.
		SexpIpv4 host = (SexpIpv4) sexpValue[0];
		SexpLong mask = (SexpLong) sexpValue[1];
		return host.getIp()+"/"+mask.getValue();
	}

}
