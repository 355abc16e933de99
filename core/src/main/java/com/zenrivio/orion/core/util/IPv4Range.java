/*
 * Holds an inclusive IPv4 range as two int bounds: membership is tested by int comparison, and the
 * bounds are turned back into text through IPUtil.convert.
 */
package com.zenrivio.orion.core.util;

public class IPv4Range
{
    private final int min;
    private final int max;

    public IPv4Range(int min, int max)
    {
        super();
        this.min = min;
        this.max = max;
    }

    public int getMinAsInt()
    {
        return min;
    }

    public int getMaxAsInt()
    {
        return max;
    }

	/**
	 * Rewraps IPFormatException as RuntimeException so the getter needs no throws clause.
	 */
	public String getMin() {
		try {
			return IPUtil.convert(min);
		} catch (IPFormatException e) {
			throw new RuntimeException(e);		
		}
	}

	public String getMax() {
		try {
			return IPUtil.convert(max);
		} catch (IPFormatException e) {
			throw new RuntimeException(e);				}
	}
	
	/**
	 * Uses signed Java int comparison, inclusive at both ends: with min 5 and max 9, both 5 and 9
	 * pass and 10 fails.
	 */
	public boolean contains(int test) {
		return getMinAsInt() <= test && test <= getMaxAsInt();
	}

	public boolean contains(String test) throws IPFormatException {
		return contains(IPUtil.convert(test));
	}
}
