/*
 * Converts between an IPv6 range written as two addresses joined by one hyphen and a pair of
 * SexpIpv6 values. toStringValue writes back the same format that toSexpValues reads.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv6;

import java.net.UnknownHostException;

public class IPv6RangeDisplayType implements DisplayType
{

    public static final String TYPE = "ipv6range";
    private static final String CONTEXT = "/core";
    private static final String URI = "/displaytypes/ipv6range.jsp";

	public String getContext()
	{
		return CONTEXT;
	}

	public String getURI()
	{
		return URI;
	}

	public Sexp[] toSexpValues(String displayTypeString)
	{
        /**
         * Parse out the 2 ip address from the displayTypeString
         */
        String[] ipStringArray = displayTypeString.split("-");
        
        // IPv6 addresses use colons, so the hyphen can only be the separator. Text with no hyphen
        // gives a one-element array, and index 1 then throws ArrayIndexOutOfBoundsException.
        return new Sexp[] { toSexp(ipStringArray[0]), toSexp(ipStringArray[1]) };
	}
	
	private SexpIpv6 toSexp(String string)
	{
		try {
			return new SexpIpv6(string);
		} catch (UnknownHostException e) {
			throw new RuntimeException("not a valid IPv6 address: " + string, e);
		}
		
	}

	public String toStringValue(Sexp... sexp) {
		String ip1 = toAddress(sexp[0]);
		String ip2 = toAddress(sexp[1]);
		
		return ip1 + "-" + ip2;
	}

	private String toAddress(Sexp s) {
		// Any value that is not a SexpIpv6 makes this cast throw ClassCastException.
		SexpIpv6 sexpIpv6 = (SexpIpv6) s;
		return sexpIpv6.getAddress();
	}

}
