/*
 * Holds two IP literal nodes as an inclusive range. The children are the minimum and then the
 * maximum, eval returns the node itself, and toStringValue formats the pair as text.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A class to represent an IP range, whose min and max children are
 * ipv4 or ipv6 values.
 * 
 */
public class SexpIpRange extends SexpList {

    public static final String TYPE = "iprange";

    public SexpIpRange() {
    }

    /**
     * Existing children are cleared first so that min and max end up at positions 0 and 1, which
     * the getters rely on.
     */
    public SexpIpRange( Sexp min, Sexp max ) {
        children().clear();
        children().add( min );
        children().add( max );
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public Sexp eval(EvalEnvironment env) {
        // Evaluates to itself, like a literal.
        return this;
    }

    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer buffer) throws SexpException {
    }

    public Sexp getMin() {
        return children().get( 0 );
    }

    public Sexp getMax() {
        return children().get( 1 );
    }

    public String toStringValue() {
        String value = null;
        if ( getMin() instanceof SexpIpv4 ) {
            value = ( (SexpIpv4) getMin() ).getIp() + "-" + ( (SexpIpv4) getMax() ).getIp();
        } else if ( getMin() instanceof SexpIpv6 ) {
            value = ( (SexpIpv6) getMin() ).getAddress() + "-" + ( (SexpIpv6) getMax() ).getAddress();
        }
        return value;
    }

}
