/*
 * Converts an IPv6 address/prefix string to a two-element sexp array, the SexpIpv6 address then
 * the prefix length as a SexpLong, and back.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv6;

import java.net.UnknownHostException;

public class IPv6CidrDisplayType implements DisplayType {
	public static final String TYPE = "ipv6cidr";
	
	public static final String CONTEXT = "/core";
	public static final String URI = "/displaytypes/ipv6cidr.jsp";
	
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
		// parse something like FFFF::407:816:1/16 to sexp
		String[] ipRange = stringValue.split("/");
		// Split on "/": a string without one throws ArrayIndexOutOfBoundsException before the try
		// is reached, and extra segments are ignored.
		String host = ipRange[0];
		String mask = ipRange[1];
		// SexpIpv6 is built before the prefix is parsed. An UnknownHostException from it becomes a
		// RuntimeException naming the host, while a bad prefix's NumberFormatException passes out
		// unchanged.
		try {
		return new Sexp[] { new SexpIpv6(host), new SexpLong(Long.parseLong(mask.trim()))};
		}catch(UnknownHostException e) {
			throw new RuntimeException("not a valid ip address:"+host);
		}
	}

	/**
	 * @see com.zenrivio.orion.core.query.display.DisplayType#toStringValue(com.zenrivio.orion.core.query.sexp.Sexp[])
	 */
	public String toStringValue(Sexp ... sexpValue) {
		SexpIpv6 host = (SexpIpv6) sexpValue[0];
		SexpLong mask = (SexpLong) sexpValue[1];
		return host.getAddress()+"/"+mask.getValue(); 
	}

}
