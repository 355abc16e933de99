/*
 * Holds a pair of final Inet6Address bounds. The byte-array constructor turns each array into an
 * address through IPUtil.getInet6Address and passes on its UnknownHostException.
 */
package com.zenrivio.orion.core.util;

import java.net.Inet6Address;
import java.net.UnknownHostException;

public class IPv6Range
{
    private final Inet6Address min;
    private final Inet6Address max;

    public IPv6Range(Inet6Address min, Inet6Address max)
    {
        super();
        this.min = min;
        this.max = max;
    }
    
    public IPv6Range(byte[] min, byte[] max ) throws UnknownHostException
    {
        this( IPUtil.getInet6Address(min), IPUtil.getInet6Address(max) );
    }

    public Inet6Address getMin()
    {
        return min;
    }

    public Inet6Address getMax()
    {
        return max;
    }
}
