package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpRange;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv4;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv6;
import com.zenrivio.orion.core.query.sexp.ops.SexpSubnet;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts between allowed-IP text lists and query Sexp values.
 */
public class IPSexpUtil {

	/**
	 * Convenience method to convert from a string IPv4 AllowedIP String to an IPv4 Sexp[]
	 * Supports Single IPv4 or IP Range, or Subnet, or to specify a singular IP
	 * 
	 * @param allowedIPS
	 * 
	 * @return Sexp[] of IPv4s
	 */
	public static Sexp[] ipv4ToSexpValues( String allowedIPS )
	{
        List<Sexp> values = new ArrayList<Sexp>();
        // Entries are separated by commas or whitespace; empty pieces are skipped.
        String[] ips = allowedIPS.split("[,\\s\\n]+");
        for (String ip : ips) {
            ip = ip.trim();
            if (ip.length() > 0) {
                SexpList value = null;
                // A dash or slash at index 0 does not count, so such an entry is parsed as a
                // single address.
                if (ip.indexOf('-') > 0) {
                    // Only the first two pieces are used; "a-b-c" ignores "c", and "a-" fails with
                    // ArrayIndexOutOfBoundsException.
                    String[] range = ip.split("-");
                    value = new SexpIpRange(new SexpIpv4(range[0]), new SexpIpv4(range[1]));
                }
                else if (ip.indexOf('/') > 0) {
                    String[] range = ip.split("/");
                    String addr = range[0];
                    String subnet = range[1];
                    // The prefix length after the slash must be a decimal number, or
                    // NumberFormatException is thrown.
                    value = new SexpSubnet(new SexpIpv4(addr), new SexpLong(Long.parseLong(subnet.trim())));
                }
                else {
                    value = new SexpIpv4(ip);
                }
                values.add(value);
            }
        }
		return values.toArray(new Sexp[0]);
	}
	
	/**
	 * Convenience method to convert from a string IPv6 AllowedIP String to an IPv6 Sexp[]
	 * Supports Single IPv6 or IP Range, or Subnet, or to specify a singular IP
	 * 
	 * @param allowedIPS
	 * 
	 * @return Sexp[] of IPv6s
	 */
	public static Sexp[] ipv6ToSexpValues( String allowedIPS )
	{
        List<Sexp> values = new ArrayList<Sexp>();
        String[] ips = allowedIPS.split("[,\\s\\n]+");
        for (String ip : ips) {
            ip = ip.trim();
            if (ip.length() > 0) {
                SexpList value = null;
                if (ip.indexOf('-') > 0) {
                    String[] range = ip.split("-");
                    // Address errors are wrapped in RuntimeException so the signature matches the
                    // IPv4 variant.
                    try {
						value = new SexpIpRange(new SexpIpv6(range[0]), new SexpIpv6(range[1]));
					} catch (UnknownHostException e) {
						throw new RuntimeException(e);
					}
                }
                else if (ip.indexOf('/') > 0) {
                    String[] range = ip.split("/");
                    String addr = range[0];
                    String subnet = range[1];
                    try {
						value = new SexpSubnet(new SexpIpv6(addr), new SexpLong(Long.parseLong(subnet.trim())));
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
                }
                else {
                	try {
						value = new SexpIpv6(ip);
					} catch (UnknownHostException e) {
						throw new RuntimeException(e);
					}
                }
                values.add(value);
            }
        }
		return values.toArray(new Sexp[0]);
	}

	/**
	 * Converts the Sexp[] value back to its String AllowedIps representation
	 * 
	 * @param value
	 * @return String of AllowedIps
	 */
	public static String toStringValue( Sexp[] value )
	{
        // Each entry ends with a newline. Other Sexp types are skipped.
        StringBuffer buffer = new StringBuffer();
        for ( int i=0; i<value.length; i++ ) {
            if ( value[i] instanceof SexpIpRange )
            {
	            SexpIpRange range = (SexpIpRange)value[i];
	            buffer.append(range.toStringValue() + "\n");
            }
            else if ( value[i] instanceof SexpIpv4 )
	        {
            	SexpIpv4 ip = (SexpIpv4)value[i];
	            buffer.append(ip.getIp() + "\n");
	        }
            else if ( value[i] instanceof SexpSubnet )
            {
                SexpSubnet subnet = (SexpSubnet)value[i];
                buffer.append(subnet.toStringValue() + "\n");
            }
            else if ( value[i] instanceof SexpIpv6 )
	        {
            	SexpIpv6 ip = (SexpIpv6)value[i];
	            buffer.append(ip.getAddress() + "\n");
	        }
        }
        return buffer.toString();
	}
}
