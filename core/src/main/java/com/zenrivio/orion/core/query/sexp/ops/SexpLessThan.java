package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Checks if value is less than another value. The first child value must
 * be of the same type as the second. Type is determined by the implementation
 * of compareTo.
 * 
 */
public class SexpLessThan extends SexpList {

	public static final String TYPE = "lt";

	@Override
	public String type() {
		return TYPE;
	}

	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		requireChildren(2);

		// The left child is compared against the right, so swapping children turns this into a
		// greater-than test.
		int cmp = compare(children().get(0).eval(env), children().get(1)
				.eval(env));

		// Strictly negative only; equal values give FALSE, matching SQL <.
		if( cmp < 0){
			return SexpBool.TRUE;
		} else {
			return SexpBool.FALSE;
		}
	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		requireChildren(2);
		makeSql("<", env, buffer);
	}
}
