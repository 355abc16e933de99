package com.zenrivio.orion.core.query.sexp;

/**
 * Lets a counter, such as a result-set column index, be advanced through a method call.
 */
public class MutableInteger
{
    public MutableInteger( int value )
    {
        m_value = value;
    }

    public final int value()
    {
        return m_value;
    }

    public final void inc()
    {
        m_value++;
    }

    public final void dec()
    {
        m_value--;
    }

    public final void set( int i )
    {
        m_value = i;
    }

    // (value): get the mutable int
    // (inc): increment the mutable int
    // (dec): decrement the mutable int
    // (set INT): set the mutable int to the given integer value

    private int m_value = 0;
}
