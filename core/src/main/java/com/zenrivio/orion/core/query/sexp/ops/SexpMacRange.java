/*
 * Holds a MAC range as two children, lower bound first; eval returns the node unevaluated, so
 * callers read the bounds through getMin and getMax.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A range of MAC addresses, holding the lower and the upper MAC as children.
 * 
 */
public class SexpMacRange extends SexpList {
	
	public static final String TYPE = "mac_range";
	
	public SexpMacRange() {
	}

	public SexpMacRange(SexpMac min, SexpMac max) {
		children().clear();
		children().add(min);
		children().add(max);
	}
	
	@Override
	public String type() {
		return TYPE;
	}
	
	@Override
	public Sexp eval(EvalEnvironment env) {
		return this;
	}

	/**
	 * Writes nothing; SexpMacMatchAny turns a range into a between test on its bounds instead.
	 */
	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		//NO-OP
	}
	
    public Sexp getMin() {
        return children().get( 0 );
    }

    public Sexp getMax() {
        return children().get( 1 );
    }

	/**
	 * Gives the two display forms joined by a dash, e.g. 00:00:00:00:00:01-00:00:00:00:00:ff, or
	 * null when the lower bound is not a SexpMac.
	 */
	public String toStringValue() {
		String result = null;
		if (getMin() instanceof SexpMac) {
			result = ((SexpMac) getMin()).getMacDisplayString() + "-"
					+ ((SexpMac)getMax()).getMacDisplayString(); 
		}
		return result;
	}
}
