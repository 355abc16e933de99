package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Returns true only if a value is not contained in any of a set of lists. The first child value must be
 * a sexp property. All other children must be mac strings or mac ranges of the
 * form (mac_range "min" "max").
 * 
 */
public class SexpMacNotMatchAny extends SexpMacMatchAny {
	public static final String TYPE = "mac_not_match_any";

	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		// The negation is applied to the evaluated result.
		Sexp result = super.eval(env);
		SexpNot not = new SexpNot();
		not.addChild(result);
		return not.eval(env);
	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		// The whole OR of the parent is negated as one group in the SQL.
		buffer.append("( not ");
		super.toSql(env, buffer);
		buffer.append(")");
	}

	@Override
	public String type() {
		return TYPE;
	}
}
