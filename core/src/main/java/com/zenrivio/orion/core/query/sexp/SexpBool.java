/*
 * A boolean leaf expression. It writes t or f when serialized, 1 or 0 in SQL, and the localized
 * common_true or common_false text when made human readable. TRUE and FALSE are shared immutable
 * instances returned by valueOf, while the public constructors create mutable ones.
 */
package com.zenrivio.orion.core.query.sexp;

public class SexpBool extends SexpBase implements HumanReadable
{
    // (SexpBool)

    public SexpBool()
    {

    }

    public SexpBool( boolean value )
    {
        m_value = value;
    }

    // (valueOf VALUE)

    public static SexpBool valueOf( boolean value )
    {
        // valueOf reuses the shared constants instead of allocating, so callers must not try to
        // change what it returns.
        if( value )
        {
            return SexpBool.TRUE;
        }
        else
        {
            return SexpBool.FALSE;
        }
    }

    /**
     * setValue throws on these instances so the shared TRUE and FALSE can never be flipped.
     * Cloning one keeps this class, since Object.clone preserves the runtime type.
     */
    private static class ImmutableSexpBool extends SexpBool
    {
        public ImmutableSexpBool( boolean value )
        {
            super( value );
        }

        @Override
        public void setValue( boolean value )
        {
            throw new UnsupportedOperationException( "mutation operations are not supported on this instance" );
        }
    }

    // (toSql ENV SQL)

    @Override
    public void toSql( ToSqlEnvironment env, StringBuffer sb ) throws SexpException
    {
        if( m_value )
        {
            sb.append( "1" );
        }
        else
        {
            sb.append( "0" );
        }
    }

    // (type)

    @Override
    public String type()
    {
        return TYPE;
    }

    // (equals OTHER)

    @Override
    public boolean equals( Object other )
    {
        if( this == other )
        {
            return true;
        }
        // Any SexpBool, mutable or immutable, compares by value alone, so new
        // SexpBool(true).equals(TRUE) is true.
        if( other == null || ((other instanceof SexpBool) == false) )
        {
            return false;
        }
        SexpBool that = (SexpBool) other;
        return that.getValue() == this.m_value;
    }

    // (write SB)

    @Override
    public void write( StringBuffer sb )
    {
        if( m_value )
        {
            sb.append( "t" );
        }
        else
        {
            sb.append( "f" );
        }
    }

    // (getValue)

    public boolean getValue()
    {
        return m_value;
    }

    // (setValue VALUE)

    public void setValue( boolean value )
    {
        m_value = value;
    }

    @Override
    public String toString()
    {
        return Boolean.toString( this.getValue() );
    }

    @Override
    public void writeToHumanReadable( ToHREnvironment env, StringBuffer buffer ) throws Exception
    {
        if( m_value )
        {
            // The text comes from the environment's resource bundle in its locale, unlike write,
            // which always emits t or f.
            buffer.append( env.getResource().getString( "common_true", env.getLocale() ) );
        }
        else
        {
            buffer.append( env.getResource().getString( "common_false", env.getLocale() ) );
        }
    }

    /**
     * Starts as false, so the no-argument constructor yields a false value.
     */
    private boolean m_value = false;

    public static final String TYPE = "bool";

    public static final SexpBool TRUE = new ImmutableSexpBool( true );
    public static final SexpBool FALSE = new ImmutableSexpBool( false );
}
