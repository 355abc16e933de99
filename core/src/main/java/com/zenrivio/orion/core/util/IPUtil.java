package com.zenrivio.orion.core.util;

import com.zenrivio.orion.core.OrionCore;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IPUtil 
{
    public static final int MIN_IPV4_ADDRESS_INT = -2147483648;
    public static final String MIN_IPV4_ADDRESS_STRING = "0.0.0.0";
    public static final int MAX_IPV4_ADDRESS_INT = 2147483647;
    public static final String MAX_IPV4_ADDRESS_STRING = "255.255.255.255";

    private static final Map<Integer, String> ipv4NumBitsToMask = new HashMap<>(11);
    private static final Map<String, Integer> ipv4MaskToNumBits = new HashMap<>(11);
    static final Map<Integer, String> ipv6NumBitsToMask;
    static final Map<String, Integer> ipv6MaskToNumBits;

    static {
		// The IPv4 table covers prefixes 0 to 32. A lookup with an out-of-range prefix returns
		// null, and the range methods then reject that null mask with IPFormatException.
		ipv4NumBitsToMask.put(32, "255.255.255.255");
		ipv4NumBitsToMask.put(31, "255.255.255.254");
		ipv4NumBitsToMask.put(30, "255.255.255.252");
		ipv4NumBitsToMask.put(29, "255.255.255.248");
		ipv4NumBitsToMask.put(28, "255.255.255.240");
		ipv4NumBitsToMask.put(27, "255.255.255.224");
		ipv4NumBitsToMask.put(26, "255.255.255.192");
		ipv4NumBitsToMask.put(25, "255.255.255.128");
		ipv4NumBitsToMask.put(24, "255.255.255.0");
		ipv4NumBitsToMask.put(23, "255.255.254.0");
		ipv4NumBitsToMask.put(22, "255.255.252.0");
		ipv4NumBitsToMask.put(21, "255.255.248.0");
		ipv4NumBitsToMask.put(20, "255.255.240.0");
		ipv4NumBitsToMask.put(19, "255.255.224.0");
		ipv4NumBitsToMask.put(18, "255.255.192.0");
		ipv4NumBitsToMask.put(17, "255.255.128.0");
		ipv4NumBitsToMask.put(16, "255.255.0.0");
		ipv4NumBitsToMask.put(15, "255.254.0.0");
		ipv4NumBitsToMask.put(14, "255.252.0.0");
		ipv4NumBitsToMask.put(13, "255.248.0.0");
		ipv4NumBitsToMask.put(12, "255.240.0.0");
		ipv4NumBitsToMask.put(11, "255.224.0.0");
		ipv4NumBitsToMask.put(10, "255.192.0.0");
		ipv4NumBitsToMask.put(9, "255.128.0.0");
		ipv4NumBitsToMask.put(8, "255.0.0.0");
		ipv4NumBitsToMask.put(7, "254.0.0.0");
		ipv4NumBitsToMask.put(6, "252.0.0.0");
		ipv4NumBitsToMask.put(5, "248.0.0.0");
		ipv4NumBitsToMask.put(4, "240.0.0.0");
		ipv4NumBitsToMask.put(3, "224.0.0.0");
		ipv4NumBitsToMask.put(2, "192.0.0.0");
		ipv4NumBitsToMask.put(1, "128.0.0.0");
		ipv4NumBitsToMask.put(0, "0.0.0.0");
			
		// Builds the reverse map. It is only correct while every mask string is unique and written
		// exactly as these dotted-decimal forms.
		for(Iterator<Integer> cidrIterator = ipv4NumBitsToMask.keySet().iterator(); cidrIterator.hasNext();)
		{
		    Integer numBits = cidrIterator.next();
		
		    String mask = ipv4NumBitsToMask.get(numBits);
		
		    ipv4MaskToNumBits.put(mask, numBits);
		}

		ipv6NumBitsToMask = new HashMap<>(11);
		ipv6MaskToNumBits = new HashMap<>(11);

		// Masks use uppercase hex and unpadded zero groups. The reverse map only matches strings
		// in exactly this format.
		ipv6NumBitsToMask.put(0, "0:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(1, "8000:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(2, "C000:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(3, "E000:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(4, "F000:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(5, "F800:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(6, "FC00:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(7, "FE00:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(8, "FF00:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(9, "FF80:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(10, "FFC0:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(11, "FFE0:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(12, "FFF0:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(13, "FFF8:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(14, "FFFC:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(15, "FFFE:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(16, "FFFF:0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(17, "FFFF:8000:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(18, "FFFF:C000:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(19, "FFFF:E000:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(20, "FFFF:F000:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(21, "FFFF:F800:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(22, "FFFF:FC00:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(23, "FFFF:FE00:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(24, "FFFF:FF00:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(25, "FFFF:FF80:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(26, "FFFF:FFC0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(27, "FFFF:FFE0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(28, "FFFF:FFF0:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(29, "FFFF:FFF8:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(30, "FFFF:FFFC:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(31, "FFFF:FFFE:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(32, "FFFF:FFFF:0:0:0:0:0:0");
		ipv6NumBitsToMask.put(33, "FFFF:FFFF:8000:0:0:0:0:0");
		ipv6NumBitsToMask.put(34, "FFFF:FFFF:C000:0:0:0:0:0");
		ipv6NumBitsToMask.put(35, "FFFF:FFFF:E000:0:0:0:0:0");
		ipv6NumBitsToMask.put(36, "FFFF:FFFF:F000:0:0:0:0:0");
		ipv6NumBitsToMask.put(37, "FFFF:FFFF:F800:0:0:0:0:0");
		ipv6NumBitsToMask.put(38, "FFFF:FFFF:FC00:0:0:0:0:0");
		ipv6NumBitsToMask.put(39, "FFFF:FFFF:FE00:0:0:0:0:0");
		ipv6NumBitsToMask.put(40, "FFFF:FFFF:FF00:0:0:0:0:0");
		ipv6NumBitsToMask.put(41, "FFFF:FFFF:FF80:0:0:0:0:0");
		ipv6NumBitsToMask.put(42, "FFFF:FFFF:FFC0:0:0:0:0:0");
		ipv6NumBitsToMask.put(43, "FFFF:FFFF:FFE0:0:0:0:0:0");
		ipv6NumBitsToMask.put(44, "FFFF:FFFF:FFF0:0:0:0:0:0");
		ipv6NumBitsToMask.put(45, "FFFF:FFFF:FFF8:0:0:0:0:0");
		ipv6NumBitsToMask.put(46, "FFFF:FFFF:FFFC:0:0:0:0:0");
		ipv6NumBitsToMask.put(47, "FFFF:FFFF:FFFE:0:0:0:0:0");
		ipv6NumBitsToMask.put(48, "FFFF:FFFF:FFFF:0:0:0:0:0");
		ipv6NumBitsToMask.put(49, "FFFF:FFFF:FFFF:8000:0:0:0:0");
		ipv6NumBitsToMask.put(50, "FFFF:FFFF:FFFF:C000:0:0:0:0");
		ipv6NumBitsToMask.put(51, "FFFF:FFFF:FFFF:E000:0:0:0:0");
		ipv6NumBitsToMask.put(52, "FFFF:FFFF:FFFF:F000:0:0:0:0");
		ipv6NumBitsToMask.put(53, "FFFF:FFFF:FFFF:F800:0:0:0:0");
		ipv6NumBitsToMask.put(54, "FFFF:FFFF:FFFF:FC00:0:0:0:0");
		ipv6NumBitsToMask.put(55, "FFFF:FFFF:FFFF:FE00:0:0:0:0");
		ipv6NumBitsToMask.put(56, "FFFF:FFFF:FFFF:FF00:0:0:0:0");
		ipv6NumBitsToMask.put(57, "FFFF:FFFF:FFFF:FF80:0:0:0:0");
		ipv6NumBitsToMask.put(58, "FFFF:FFFF:FFFF:FFC0:0:0:0:0");
		ipv6NumBitsToMask.put(59, "FFFF:FFFF:FFFF:FFE0:0:0:0:0");
		ipv6NumBitsToMask.put(60, "FFFF:FFFF:FFFF:FFF0:0:0:0:0");
		ipv6NumBitsToMask.put(61, "FFFF:FFFF:FFFF:FFF8:0:0:0:0");
		ipv6NumBitsToMask.put(62, "FFFF:FFFF:FFFF:FFFC:0:0:0:0");
		ipv6NumBitsToMask.put(63, "FFFF:FFFF:FFFF:FFFE:0:0:0:0");
		ipv6NumBitsToMask.put(64, "FFFF:FFFF:FFFF:FFFF:0:0:0:0");
		ipv6NumBitsToMask.put(65, "FFFF:FFFF:FFFF:FFFF:8000:0:0:0");
		ipv6NumBitsToMask.put(66, "FFFF:FFFF:FFFF:FFFF:C000:0:0:0");
		ipv6NumBitsToMask.put(67, "FFFF:FFFF:FFFF:FFFF:E000:0:0:0");
		ipv6NumBitsToMask.put(68, "FFFF:FFFF:FFFF:FFFF:F000:0:0:0");
		ipv6NumBitsToMask.put(69, "FFFF:FFFF:FFFF:FFFF:F800:0:0:0");
		ipv6NumBitsToMask.put(70, "FFFF:FFFF:FFFF:FFFF:FC00:0:0:0");
		ipv6NumBitsToMask.put(71, "FFFF:FFFF:FFFF:FFFF:FE00:0:0:0");
		ipv6NumBitsToMask.put(72, "FFFF:FFFF:FFFF:FFFF:FF00:0:0:0");
		ipv6NumBitsToMask.put(73, "FFFF:FFFF:FFFF:FFFF:FF80:0:0:0");
		ipv6NumBitsToMask.put(74, "FFFF:FFFF:FFFF:FFFF:FFC0:0:0:0");
		ipv6NumBitsToMask.put(75, "FFFF:FFFF:FFFF:FFFF:FFE0:0:0:0");
		ipv6NumBitsToMask.put(76, "FFFF:FFFF:FFFF:FFFF:FFF0:0:0:0");
		ipv6NumBitsToMask.put(77, "FFFF:FFFF:FFFF:FFFF:FFF8:0:0:0");
		ipv6NumBitsToMask.put(78, "FFFF:FFFF:FFFF:FFFF:FFFC:0:0:0");
		ipv6NumBitsToMask.put(79, "FFFF:FFFF:FFFF:FFFF:FFFE:0:0:0");
		ipv6NumBitsToMask.put(80, "FFFF:FFFF:FFFF:FFFF:FFFF:0:0:0");
		ipv6NumBitsToMask.put(81, "FFFF:FFFF:FFFF:FFFF:FFFF:8000:0:0");
		ipv6NumBitsToMask.put(82, "FFFF:FFFF:FFFF:FFFF:FFFF:C000:0:0");
		ipv6NumBitsToMask.put(83, "FFFF:FFFF:FFFF:FFFF:FFFF:E000:0:0");
		ipv6NumBitsToMask.put(84, "FFFF:FFFF:FFFF:FFFF:FFFF:F000:0:0");
		ipv6NumBitsToMask.put(85, "FFFF:FFFF:FFFF:FFFF:FFFF:F800:0:0");
		ipv6NumBitsToMask.put(86, "FFFF:FFFF:FFFF:FFFF:FFFF:FC00:0:0");
		ipv6NumBitsToMask.put(87, "FFFF:FFFF:FFFF:FFFF:FFFF:FE00:0:0");
		ipv6NumBitsToMask.put(88, "FFFF:FFFF:FFFF:FFFF:FFFF:FF00:0:0");
		ipv6NumBitsToMask.put(89, "FFFF:FFFF:FFFF:FFFF:FFFF:FF80:0:0");
		ipv6NumBitsToMask.put(90, "FFFF:FFFF:FFFF:FFFF:FFFF:FFC0:0:0");
		ipv6NumBitsToMask.put(91, "FFFF:FFFF:FFFF:FFFF:FFFF:FFE0:0:0");
		ipv6NumBitsToMask.put(92, "FFFF:FFFF:FFFF:FFFF:FFFF:FFF0:0:0");
		ipv6NumBitsToMask.put(93, "FFFF:FFFF:FFFF:FFFF:FFFF:FFF8:0:0");
		ipv6NumBitsToMask.put(94, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFC:0:0");
		ipv6NumBitsToMask.put(95, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFE:0:0");
		ipv6NumBitsToMask.put(96, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:0:0");
		ipv6NumBitsToMask.put(97, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:8000:0");
		ipv6NumBitsToMask.put(98, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:C000:0");
		ipv6NumBitsToMask.put(99, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:E000:0");
		ipv6NumBitsToMask.put(100, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:F000:0");
		ipv6NumBitsToMask.put(101, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:F800:0");
		ipv6NumBitsToMask.put(102, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FC00:0");
		ipv6NumBitsToMask.put(103, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FE00:0");
		ipv6NumBitsToMask.put(104, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FF00:0");
		ipv6NumBitsToMask.put(105, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FF80:0");
		ipv6NumBitsToMask.put(106, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFC0:0");
		ipv6NumBitsToMask.put(107, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFE0:0");
		ipv6NumBitsToMask.put(108, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFF0:0");
		ipv6NumBitsToMask.put(109, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFF8:0");
		ipv6NumBitsToMask.put(110, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFC:0");
		ipv6NumBitsToMask.put(111, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFE:0");
		ipv6NumBitsToMask.put(112, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:0");
		ipv6NumBitsToMask.put(113, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:8000");
		ipv6NumBitsToMask.put(114, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:C000");
		ipv6NumBitsToMask.put(115, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:E000");
		ipv6NumBitsToMask.put(116, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:F000");
		ipv6NumBitsToMask.put(117, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:F800");
		ipv6NumBitsToMask.put(118, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FC00");
		ipv6NumBitsToMask.put(119, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FE00");
		ipv6NumBitsToMask.put(120, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FF00");
		ipv6NumBitsToMask.put(121, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FF80");
		ipv6NumBitsToMask.put(122, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFC0");
		ipv6NumBitsToMask.put(123, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFE0");
		ipv6NumBitsToMask.put(124, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFF0");
		ipv6NumBitsToMask.put(125, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFF8");
		ipv6NumBitsToMask.put(126, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFC");
		ipv6NumBitsToMask.put(127, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFE");
		ipv6NumBitsToMask.put(128, "FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF:FFFF");

		for(Iterator<Integer> cidrIterator = ipv6NumBitsToMask.keySet().iterator(); cidrIterator.hasNext();)
		{
		    Integer numBits = cidrIterator.next();
		
		    String mask = ipv6NumBitsToMask.get(numBits);
		
		    ipv6MaskToNumBits.put(mask, numBits);
		}
    }

	/**
	 * Converts an IP address in string format to its integer equivalent.  
	 * The valid range for IP address is from 0.0.0.0 to 255.255.255.255
	 * 
	 * @param netMask the network address in string format
	 * @return the netmask's integer equivalent
	 */
	public static int convert(String netMask) throws IPFormatException
	{
		if ((netMask == null) || (netMask.length() < 1))
		{
			return 0;
		}
		
		int start = 0;
		long sum = 0;
		long octet = 0;
		int pos = netMask.indexOf('.');
		
		for (int i = 0; i < 4; i++)
		{
			if ((pos == -1) || (start == pos))
				throw new IPFormatException(OrionCore.getResource().formatString(
					"iputil_invalid_format", OrionCore.getServerLocale(), netMask));

			// Integer.parseInt throws the unchecked NumberFormatException for non-digits. It also
			// accepts a leading '-', and the range check below then rejects that value.
			octet = Integer.parseInt(netMask.substring(start, pos));

			if ((octet > 255) || (octet < 0))
				throw new IPFormatException(OrionCore.getResource().formatString(
					"iputil_invalid_format", OrionCore.getServerLocale(), netMask));

			// Puts octet i into bits 31-8i through 24-8i. The sum is kept in a long so that a
			// first octet above 127 does not become a negative int.
			sum = sum | (octet << (24 - 8 * i));           

			start = pos + 1;
			// After the second dot, the last two octets are found by searching for the third dot.
			// The fourth octet runs to the end of the string, so trailing text after it reaches
			// parseInt and throws NumberFormatException rather than IPFormatException.
			pos = ((i < 2) ? netMask.indexOf('.', start) : netMask.length());
		}
		
		return (IPUtil.longIPToInt(sum));
	}

    public static int longIPToInt(long ipLong)
    {
    	return (int) (ipLong - MAX_IPV4_ADDRESS_INT - 1);
    }

    private static long intIPToLong(int ipInt) 
    {
		// Inverse of longIPToInt. The cast to long must happen before the addition, or adding 2^31
		// would overflow int. Example: -1979711487 + 2147483648 = 167772161.
		return (long) ipInt + MAX_IPV4_ADDRESS_INT + 1;
	}

	/**
	 * Converts an NetMask in integer form to 
	 * its string equivalent.
	 * 
	 * @param netmask in integer form
	 * @return netmask in string form
	 */
	public static String convert(int netMask) throws IPFormatException 
	{
		// The int is in the offset form made by longIPToInt, so 2^31 is added back before the
		// octets are split out. For any int input the result lies in 0..2^32-1, which means the
		// negative branch cannot be reached.
		long adjustedValue = (long) netMask + MAX_IPV4_ADDRESS_INT + 1;
		if ( adjustedValue < 0)
		{
			throw new IPFormatException(OrionCore.getResource().getString("iputil_negative_int", OrionCore.getServerLocale()));
		}
		
		StringBuilder b = new StringBuilder();
		b.append(Long.toString((adjustedValue >> 24) & 0xff)).append(".");
		b.append(Long.toString((adjustedValue >> 16) & 0xff)).append(".");
		b.append(Long.toString((adjustedValue >> 8) & 0xff)).append(".");
		b.append(Long.toString(adjustedValue & 0xff));		
		
		return b.toString();
	}


    /**
     * Total Number of bits from IP from left which makes the subnet ID for 
     * e.g. 255.255.255.0 will be returned as /24
     * 
     * @param netmask in the format 255.255.255.255
     * @return the no of t bits from left indicating the 
     * network portion in format /31 or null 
     */
    public static String getCIDRmask(String netmask)
    {
        Integer maskLength = getCIDRFromNetmask(netmask);
        if(maskLength==null)
        {
            //not a valid netmask
            return null;
        }
        
        return "/"+maskLength.intValue();
    }

    /**
     * Total Number of bits from IP from left which makes the subnet ID for 
     * e.g. 255.255.255.0 will be returned as 24
     * 
     * @param netmask in the format 255.255.255.255
     * @return the no of t bits from left indicating the network portion or null 
     */
    public static Integer getCIDRFromNetmask(String netmask)
    {
        Integer maskLength = null;
        
        InetAddress inetAddr = null;
        try
        {
            // Only for a literal address is getByName limited to parsing. A host name would
            // trigger a lookup, and a name that cannot be resolved returns null here.
            inetAddr = InetAddress.getByName(netmask);
        } 
        catch (UnknownHostException e)
        {
            //This address is clearly invalid!
            return null;
        }

        return getCIDRFromInetAddress(inetAddr);
    }

    public static Integer getCIDRFromInetAddress(InetAddress inetAddr)
    {
        // Signum 1 reads the bytes as an unsigned big-endian number, so a leading 0xFF byte does
        // not make the value negative.
        BigInteger inetInt = new BigInteger(1, inetAddr.getAddress());
        int numOneBits = inetInt.bitCount();
        int numBits = inetInt.bitLength();
        // An all-zero mask has bitLength 0 and gives prefix 0 for either address family.
        if (numOneBits == 0 && numBits == 0)
        {
            //nmask="0.0.0.0"
            return 0;
        }
        int expBits = -1;
        if (inetAddr instanceof Inet4Address)
        {
            //IPv4
            expBits = 32;
        } 
        else if (inetAddr instanceof Inet6Address)
        {
            //IPv6
            expBits = 128;
        }

        // bitLength equals the address width only when the top bit is set, and a mask with at
        // least one network bit must have its top bit set. The loop then scans from the low end.
        // After the first one bit has been seen, any zero bit means the ones are not contiguous.
        if (numBits == expBits)
        {
            //check and ensure there are no non-net bits
            boolean onesStarted = false;
            for (int i = 0; i < numBits; i++)
            {
                if (!inetInt.testBit(i))
                {
                    if (onesStarted)
                    {
                        //This address is invalid
                        return null;
                    }
                } 
                else
                {
                    onesStarted = true;
                }
            }
            //It so happens that CIDR is same as number of 1 bits!
            return numOneBits;
        }
        // Also reached when the address is neither Inet4Address nor Inet6Address, because expBits
        // stays at -1.
        return null;
    }
        
	/**
	 * @param cidr part of IP
	 * @return String with colon separated hex octet
	 */
	public static String getIPv6NetmaskFromCIDR(int cidr)
	{
		return ipv6NumBitsToMask.get(cidr);		
	}	
	
	public static String getNetmaskFromCIDR(int cidr) 
	{
		return ipv4NumBitsToMask.get(cidr);
	}

	public static IPv4Range getIPv4Range(String address, String netmask) throws IPFormatException
	{
		return getIPv4Range(convert(address), netmask);
	}
	
	public static IPv6Range getIPv6Range(String address, String netmask) throws UnknownHostException
	{
		// The netmask must parse as a 16-byte IPv6 literal. An IPv4 literal would give an
		// Inet4Address, and the cast would fail with ClassCastException. A null netmask, which
		// comes from an unknown prefix, is rejected.
		if (netmask == null)
			throw new UnknownHostException(OrionCore.getResource().formatString(
				"iputil_invalid_format", OrionCore.getServerLocale(), netmask));
		return getIPv6Range(
				getInet6Address(address),
				(Inet6Address) Inet6Address.getByName(netmask));
	}

	public static IPv4Range getIPv4Range(String address, int cidr) throws IPFormatException
	{
		// An unknown cidr value gives a null mask here, which getIPv4Range(int, String) rejects.
		return getIPv4Range(address, ipv4NumBitsToMask.get(cidr));
	}
	
	public static IPv6Range getIPv6Range(String address, int cidr) throws UnknownHostException
	{
		return getIPv6Range(address, ipv6NumBitsToMask.get(cidr));
	}
	
	public static IPv4Range getIPv4Range(int address, int cidr) throws IPFormatException
	{
		return getIPv4Range(address, ipv4NumBitsToMask.get(cidr));
	}
	
	public static IPv4Range getIPv4Range(int ipAddress, String netmask) throws IPFormatException
	{
		if (netmask == null)
			throw new IPFormatException(OrionCore.getResource().formatString(
				"iputil_invalid_format", OrionCore.getServerLocale(), netmask));
		long longAddr = intIPToLong(ipAddress);
		// The mask goes through the same offset form as the address so that both can be combined
		// as plain unsigned 32-bit values.
		long longMask = intIPToLong(IPUtil.convert(netmask));
		
		long networkAddressLong = (longAddr & longMask);
		long broadcastAddressLong = networkAddressLong | ((~longMask) & 0xFFFFFFFFL);
		
		return new IPv4Range(IPUtil.longIPToInt(networkAddressLong), (IPUtil.longIPToInt(broadcastAddressLong)));
	}
		
	/**
	 * This method is to get the broadcast and network address, given one of 
	 * the ip address and netmask
	 * @param host ipaddress of a host in the subnet
	 * @param nMask netmask of the subnet
	 * @return range from the network address to the broadcast address
	 * @throws UnknownHostException 
	 */
	public static IPv6Range getIPv6Range(Inet6Address host, Inet6Address nMask) throws UnknownHostException{
		byte[] hbytes = host.getAddress();
		byte[] mbytes = nMask.getAddress();
		// Both arrays take the host's length. This assumes the mask has at least as many bytes;
		// both are 16 for Inet6Address.
		byte[] networkAdddress = new byte[hbytes.length];
		byte[] broadCastAddress = new byte[hbytes.length];

		for(int i=0; i<hbytes.length; i++)
		{
			networkAdddress[i] = (byte) (hbytes[i] & mbytes[i]);
			// Same rule as the IPv4 range, applied byte by byte: network bits come from the host
			// and host bits are set to one. Because the value is cast back to byte, only the low 8
			// bits of ~mbytes[i] are kept.
			broadCastAddress[i] = (byte) ((hbytes[i] & mbytes[i]) 
											| ((~mbytes[i]) & 0xFFFFFFFF));
		}
		
		return new IPv6Range(networkAdddress, broadCastAddress);
	}
	
	/**
	 * Checks whether an IPv4 address lies in the subnet given by a network address and a cidr.
	 * 
	 * @param hostNetworkAddress the address to check
	 * @param networkAddress address of the subnet
	 * @param cidr number of network bits of the subnet
	 * @return true if the address is in the subnet
	 * @throws IPFormatException 
	 */
	public static boolean isInSubnet(String hostNetworkAddress, String networkAddress, int cidr) throws IPFormatException
	{
		IPv4Range range = IPUtil.getIPv4Range(networkAddress, cidr);
		// The network address is masked as well, so any host inside the subnet may be passed as
		// networkAddress.
		return range.contains(hostNetworkAddress); 
	}
	/**
	 * 
	 * @param b1 byte array.
	 * @param b2 byte array  
	 * @return -1 when b1 is bytewise lesser than b2. 0 when b1 is equal to b2, 1 when b1 is bytewise greater than b2.
	 */

    public static int compare(byte[] b1, byte[] b2) 
    {
        // Bytes are compared as unsigned values from the first byte on, so the result follows
        // numeric address order.
        if (b1.length != b2.length)
        {
            throw new IllegalArgumentException(
                "byte array lengths must be the same: "+b1.length+", "+b2.length);
        }
	    int a, b;
        for (int i=0; i<b1.length; ++i) 
        {
            a = IPUtil.asNonNegativeInt(b1[i]);
            b = IPUtil.asNonNegativeInt(b2[i]);
            if (a < b)
            {
                return -1;
            }
            else
            if (a > b)
            {
                return 1;
            }
        }
        return 0;
    }

    public static int asNonNegativeInt(byte b)
    {
        int i = b;
        // Example: byte 0xFF is -1 as a signed value and becomes 255.
        return (i >= 0) ? i : 256+i;
    }
	/**
	 * Returns the Inet6Address for an IPv4 or IPv6 address string;
	 * IPv4 addresses are mapped into IPv6.
	 * @param ipv6 the ip address
	 * @return the native inet6address
	 */
	public static Inet6Address getInet6Address(String ipv6){
				
		try {
				byte[] bytes = getIPv6Binary(ipv6);
				// A null host name and scope -1 build the address without any lookup. A 4-byte
				// input was already mapped to 16 bytes by getIPv6Binary.
				return Inet6Address.getByAddress(null, bytes, -1);
			} catch (UnknownHostException e) {
				throw new IllegalArgumentException("invalid ip adress "+ipv6, e);
			}	
	}
	
	/*
	 * Returns Inet6Address from a 4 or 16 byte binary representation
	 */
	
	public static Inet6Address getInet6Address(byte[] ipv6){
		
		try {
			byte[] bytes = getIPv6Binary(ipv6);
			return Inet6Address.getByAddress(null, bytes, -1);
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("invalid ip adress "+ipv6, e);
		}	
	}
	
	/**
	 * converts ipv6/ipv4 to ipv6 byte array.
	 * @param ip
	 * @return ip an byte array with a length of 16.
	 */
	public static byte[] getIPv6Binary(String ip)
	{
		InetAddress inetAddress;
		try {
			// Any failure, including a lookup of a host name that cannot be resolved, is rethrown
			// as IllegalArgumentException.
			inetAddress = InetAddress.getByName(ip);
			return getIPv6Binary(inetAddress.getAddress());
		} catch (Exception e) 
		{			
			throw new IllegalArgumentException("invalid address "+ip, e);
		} 
	}
		
	/**
	 * Converts a given byte array adress with either 4 or 16 elements into  
	 * ipv6 byte address.The byte array must represent either ipv4 or ipv6 address.
	 * An ipv4 address is mapped so the first 12 bytes show the following pattern in hex: 0 0 0 0 0 0 0 0 0 0 FF FF .
	 * @param ipBytes the address 
	 * @return a byte array of size 16, or null if ipBytes was null
	 */
	public static byte[] getIPv6Binary(byte[] ipBytes){
		
		byte[] result = null;
		if(ipBytes != null){
			if(ipBytes.length == 4){
				result = new byte[16];
				//leading bytes are zero
				for (int i = 0; i < 9; i++) {
					result[i] = 0x00;
				}
				// Bytes 10 and 11 set to 0xFF form the IPv4-mapped prefix that isIPv4MappedAddress
				// tests for.
				result[10] = (byte) 0xFF;
				result[11] = (byte) 0xFF;
				//copy IPV4 part
				for (int i = 12; i < 16; i++) {
					result[i] = ipBytes[i-12];
				}
			}
			else if(ipBytes.length == 16){
				// A 16-byte input is returned as the same array, not a copy, so changes to the
				// result affect the caller's array.
				result = ipBytes;
			}
			
			else {
				throw new IllegalArgumentException("byte array lengths must be either 4 or 16");
			}
		}
		
		return result;
	}

	/**
	 * Converts an inet6address to colon separated octets string.
	 * <code>
	 * static Inet6Address getInet6Address(String ip)
	 * </code>
	 * is a convenient method to get the inet6address instance for a 
	 * given string representation of the ip adress.
	 * @param inet6Adress the inet6address instance
	 * @return colon separated octets string.
	 */

	public static String getHostAddress(Inet6Address inet6Adress){
		if(inet6Adress != null){
			// Mapped addresses are reduced to 4 bytes so that they print in dotted IPv4 form
			// instead of IPv6 form.
			byte[] b = getNonMappedAdress(inet6Adress.getAddress());
			try {
				 return InetAddress.getByAddress(b).getHostAddress();
			} catch (UnknownHostException e) {
				throw new IllegalArgumentException("invalid address", e);
			}
		}
		// A null address gives an empty string rather than an exception.
		return "";
	}
	
	public static byte[] getNonMappedAdress(byte[] mappedAddress){
		if(isIPv4MappedAddress(mappedAddress)){
			byte b[] = new byte[4];
			System.arraycopy(mappedAddress, 12, b, 0, 4);
			return b;
		}
		return mappedAddress;
		
	}
	public static boolean isIPv4MappedAddress(byte[] b){
		
		// Shorter arrays, including 4-byte IPv4 arrays, are never treated as mapped.
		if(b.length < 16){
			return false;
		}
		if( b[0] == 0x00 &&
				b[ 1] ==0x00 &&  
				b[ 2] ==0x00 &&  
				b[ 3] ==0x00 &&  
				b[ 4] ==0x00 && 
				b[ 5] ==0x00 &&  
				b[ 6] ==0x00 &&  
				b[ 7] ==0x00 &&  
				b[ 8] ==0x00 &&  
				b[ 9] ==0x00 &&  
				b[ 10] == (byte)0xFF &&  
				b[11] ==(byte)0xFF  ){
			
			return true;
		}
		return false;
	}
}
