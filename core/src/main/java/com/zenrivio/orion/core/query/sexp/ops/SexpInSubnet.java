/*
 * Evaluates in_subnet over IPv4 values. eval casts the three evaluated children and leaves the
 * membership test to IPUtil.isInSubnet. toSql instead computes the subnet's integer bounds while
 * rendering and writes an inclusive range test around the address expression. Both paths wrap
 * IPFormatException in SexpException.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.util.IPFormatException;
import com.zenrivio.orion.core.util.IPUtil;
import com.zenrivio.orion.core.util.IPv4Range;

/**
 * Translates expressions like ( in_subnet ip_address network_ip cidr_mask ), which are true
 * when ip_address lies in the range given by network_ip and cidr_mask, e.g.
 * ( in_subnet ip_address 192.168.18.0 24 ) represents the range 192.168.18.0 to 192.168.18.255.
 * 
 * In SQL this becomes ( min <= ip_address and ip_address <= max ), with the range bounds
 * written as integers.
 * 
 */
public class SexpInSubnet extends SexpList {

    public static final String TYPE = "in_subnet";

    @Override
    public String type() {
        return TYPE;
    }

    private Sexp getIp() {
        return children().get( 0 );
    }

    private Sexp getNetworkIp() {
        return children().get( 1 );
    }

    private Sexp getCidrMask() {
        return children().get( 2 );
    }

    @Override
    public Sexp eval(EvalEnvironment env) throws SexpException {
        requireChildren( 3 );

        // The casts expect an IPv4 value, an IPv4 value and a long in that order; any other
        // evaluated type throws ClassCastException.
        SexpIpv4 ip = (SexpIpv4) getIp().eval( env );
        SexpIpv4 networkIp = (SexpIpv4) getNetworkIp().eval( env );
        SexpLong cidrMask = (SexpLong) getCidrMask().eval( env );

        try {
            // The prefix length is narrowed from long to int before the subnet test.
            return SexpBool.valueOf( IPUtil.isInSubnet( ip.getIp(), networkIp.getIp(), (int) cidrMask.getValue() ) );
        } catch ( IPFormatException e ) {
            throw new SexpException( e );
        }
    }

    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer stringBuffer) throws SexpException {
        requireChildren( 3 );

        // The address expression is rendered once and then reused on both sides of the range test.
        StringBuffer tempBuffer = new StringBuffer();
        getIp().toSql( env, tempBuffer );
        String ipColumn = tempBuffer.toString();

        tempBuffer = new StringBuffer();
        getNetworkIp().toSql( env, tempBuffer );
        // The network child is rendered to SQL and parsed back, which works because SexpIpv4.toSql
        // writes the address as a bare integer; any other text throws NumberFormatException.
        int networkIpInt = Integer.parseInt( tempBuffer.toString() );

        tempBuffer = new StringBuffer();
        getCidrMask().toSql( env, tempBuffer );
        // The prefix text is trimmed before parsing, so whitespace around its SQL form is
        // tolerated.
        int cidrMaskInt = Integer.parseInt( tempBuffer.toString().trim() );

        IPv4Range r = null;

        try {
            r = IPUtil.getIPv4Range( networkIpInt, cidrMaskInt );
        } catch ( IPFormatException e ) {
            throw new SexpException( e );
        }

        // Both bounds are inclusive, giving ( min <= ip and ip <= max ) with the bounds as integer
        // literals.
        stringBuffer.append( "( " );
        stringBuffer.append( r.getMinAsInt() );
        stringBuffer.append( " <= " );
        stringBuffer.append( ipColumn );

        stringBuffer.append( " and " );

        stringBuffer.append( ipColumn );
        stringBuffer.append( " <= " );
        stringBuffer.append( r.getMaxAsInt() );
        stringBuffer.append( " )" );

    }
}
