/*
 * Wraps an IPv6 address as a literal expression node with one SexpString child holding upper-case
 * text from InetAddress.getHostAddress. Every constructor goes through setAddress, which produces
 * that text. Comparisons and SQL output work on the binary form from IPUtil.getIPv6Binary: equals
 * and compareTo order addresses byte by byte, and toSql writes a hex literal, which
 * SexpInIPv6Subnet also uses for its range bounds.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpRuntimeException;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.util.IPUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * A class for IPv6 values.
 * 
 * Supports one child.
 */
public class SexpIpv6 extends SexpList implements Comparable<SexpIpv6> {

    public static final String TYPE = "ipv6";

    /**
     * Writes "0x" followed by two upper-case hex digits per byte, so the bytes 10 and -1 give
     * "0x0AFF"; an empty array gives "0x".
     */
    public static String toSqlHexLiteral(byte[] data) {
        StringBuilder hexString = new StringBuilder("0x");

        for (byte b : data) {
            hexString.append(toHex(b));
        }

        return hexString.toString();
    }

    private static String toHex(byte b) {
        // Java bytes are signed, so adding 256 maps -1 to 255, which prints as "FF".
        int i = (b < 0 ? b + 256 : b);
        String ret =
            Integer.toHexString(i).toUpperCase( Locale.ENGLISH );
        // Pads single digits so every byte takes two characters: 10 gives "a", then "A", then
        // "0A".
        if (ret.length() < 2) {
            ret = "0"+ret;
        }
        return ret;
    }

    public SexpIpv6() {
        // The cast selects the Inet6Address overload; null gives a node with no children.
        this((Inet6Address)null);
    }

    public SexpIpv6(Inet6Address addr) {
        setAddress( addr );
    }

    public SexpIpv6(InetAddress addr) {
        setAddress( addr );
    }

    public SexpIpv6(String addr) throws UnknownHostException {
        // InetAddress.getByName parses literal text and resolves a host name by lookup; a failure
        // throws UnknownHostException.
        this(InetAddress.getByName(addr));
    }

    public SexpIpv6(byte[] addr) throws UnknownHostException {
        // A null array gives an empty node instead of being passed to getByAddress.
        if (addr != null) {
            setAddress(addr);
        } else {
            setAddress((InetAddress)null);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null || !this.getClass().equals(obj.getClass() ) ) {
            return false;
        }
        // Equality is by binary value, so two text forms of the same address, such as compressed
        // and full notation, are equal.
        return compareTo((SexpIpv6)obj)==0;
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public void write( StringBuffer buffer ) {
        buffer.append( "( " );
        buffer.append( type() ).append( " " );
        getChild( 0 ).write( buffer );
        buffer.append( " )" );
    }

    @Override
    public void writeToHumanReadable( ToHREnvironment env, StringBuffer buffer ) throws Exception {
        buffer.append( "( " );
        getChild( 0 ).write( buffer );
        buffer.append( " )" );
    }

    @Override
    public Sexp eval(EvalEnvironment input) {
        return this;
    }

    @Override
    public void toSql(ToSqlEnvironment input, StringBuffer output) throws SexpException {
        requireChildren( 1 );
        byte[] binAddr = IPUtil.getIPv6Binary(getAddress());
        // A space follows the literal so the next token appended is kept separate.
        output.append(toSqlHexLiteral(binAddr)).append(" ");
    }

    public String getAddress() {
        if ( children().size() > 0 ) {
            return ( (SexpString) getChild(0) ).getValue();
        }
        return null;
    }

    public void setAddress(byte[] address) throws UnknownHostException {
        // InetAddress.getByAddress accepts 4 or 16 bytes; other lengths throw
        // UnknownHostException.
        setAddress( InetAddress.getByAddress( address ) );
    }

    public void setAddress( InetAddress address ) {
        // Clearing first keeps the node at no more than one address; a null address leaves it with
        // no children.
        children().clear();
        if (address != null) {
            // Upper-casing with an English locale gives the same hex text whatever the default
            // locale is.
            String addrStr =
                address.getHostAddress().toUpperCase( Locale.ENGLISH );
            children().add( new SexpString( addrStr ) );
        }
    }

    public byte[] getAddressBytes() throws SexpException {
        return IPUtil.getIPv6Binary(getAddress());
    }

    @Override
    public int compareTo(SexpIpv6 arg0) {
        try {
            // The checked SexpException is wrapped in SexpRuntimeException because compareTo
            // cannot declare it.
            return IPUtil.compare(getAddressBytes(),arg0.getAddressBytes());
        } catch ( SexpException e ) {
            throw new SexpRuntimeException( e );
        }
    }

}
