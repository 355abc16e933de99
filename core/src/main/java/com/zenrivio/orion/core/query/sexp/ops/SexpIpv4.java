/*
 * Wraps an IPv4 address as a literal expression node whose single SexpString child holds the
 * dotted text. Equality, write and the human-readable form use that text. toSql, getIpAsInt and
 * compareTo first convert it to an int through IPUtil.convert, so ordering is numeric and SQL sees
 * an integer.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.util.IPFormatException;
import com.zenrivio.orion.core.util.IPUtil;

/**
 * A class for IPv4 values.
 * 
 * Supports one child.
 */
public class SexpIpv4  extends SexpList implements Comparable {

    public static final String TYPE = "ipv4";

    public SexpIpv4() {
        this( null );
    }

    /**
     * The text is trimmed before it is stored; null leaves the node without children, so getIp
     * returns null until setIp is called.
     */
    public SexpIpv4(String ip) {
        if( ip != null) {
            setIp( ip.trim() );
        }
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal.
        if ( obj == null || !this.getClass().equals(obj.getClass() ) ) {
            return false;
        }
        SexpIpv4 that = (SexpIpv4) obj;
        // Compares the stored text, not the numeric value.
        return getIp().equals( that.getIp() );
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public void write( StringBuffer buffer ) {
        // The serialized form is ( ipv4 <child> ), with the type name kept in front of the address
        // child.
        buffer.append( "( " );
        buffer.append( type() ).append( " " );
        getChild( 0 ).write( buffer );
        buffer.append( " )" );
    }

    @Override
    public void writeToHumanReadable( ToHREnvironment env, StringBuffer buffer ) throws Exception {
        // The human-readable form leaves out the type name and shows only the address.
        buffer.append( "( " );
        getChild( 0 ).write( buffer );
        buffer.append( " )" );
    }

    @Override
    public Sexp eval(EvalEnvironment input) {
        // A literal evaluates to itself.
        return this;
    }

    @Override
    public void toSql(ToSqlEnvironment input, StringBuffer output) throws SexpException {
        requireChildren( 1 );
        try {
            // the address is written as its integer value
            output.append( IPUtil.convert( getIp() ) );
        } catch ( IPFormatException e ) {
            throw new SexpException( e );
        }
    }

    public String getIp() {
        if ( children().size() > 0 ) {
            return ( (SexpString) getChild( 0 ) ).getValue();
        }
        return null;
    }

    public int getIpAsInt() throws IPFormatException {
        return IPUtil.convert( getIp() );
    }

    public void setIp(String ip) {
    	// Replaces any earlier value, so the node always holds exactly one child after this call.
    	children().clear();
        children().add( new SexpString( ip ) );
    }

	@Override
	public int compareTo(Object arg0) {
		try {
			int myIp = this.getIpAsInt();
			// A non-IPv4 argument throws ClassCastException; IPFormatException is rethrown
			// unchecked because compareTo cannot declare it.
			int otherIp = ((SexpIpv4) arg0).getIpAsInt();
			if( myIp == otherIp ) { 
				return 0; 
			}
			if( myIp > otherIp ) { 
				return 1; 
			}
			return -1;
		} catch ( IPFormatException e ) {
			throw new RuntimeException( e );
		}
	}

}
