/*
 * Display type for an IP address of either family, chosen by the type property. The string "ipv4"
 * selects the IPv4 page and parser, and any other value, null included, selects IPv6. Parsing and
 * display both go through IPSexpUtil.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.util.IPSexpUtil;

public class IPAnyDisplayType implements DisplayType {

	private static final String CONTEXT = "/core";
	private static final String IPv4URI = "/displaytypes/ipv4any.jsp";
	private static final String IPv6URI = "/displaytypes/ipv6any.jsp";
	
	private String type;
	
	public IPAnyDisplayType() {}
	
	public void setType(String type) {
		this.type = type;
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
		return ("ipv4".equals(type)) ? IPv4URI : IPv6URI;
	}


	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toSexpValues(java.lang.String)
	 */
	public Sexp[] toSexpValues(String stringValue) {
		return  ("ipv4".equals(type)) ? IPSexpUtil.ipv4ToSexpValues(stringValue) : IPSexpUtil.ipv6ToSexpValues(stringValue);
	}


	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp[] sexpValue) {
		// Display does not look at type; IPSexpUtil works from the sexps passed in.
		return IPSexpUtil.toStringValue(sexpValue);
	}

	
}
