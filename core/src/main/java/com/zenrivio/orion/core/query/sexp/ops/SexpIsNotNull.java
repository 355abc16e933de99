/*
 * Null-check operator over one child: eval evaluates the child and answers TRUE when the result is
 * a non-null Java reference, and toSql wraps the child's SQL in an is not null test. Both paths
 * call requireChildren(1) before touching the child.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Checks if the value of its child is not null, e.g. ( isNotNull (prop threats))
 * 
 */
public class SexpIsNotNull extends SexpList {

	public static final String TYPE = "isNotNull";

	public SexpIsNotNull() {
		super();
	}

	public SexpIsNotNull(Sexp property) {
		super();

		addChild(property);
	}

	@Override
	public String type() {
		return TYPE;
	}

	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		requireChildren(1);

		// Only a Java null counts as null here; a child that evaluates to any Sexp object gives
		// TRUE.
		if (children().get(0).eval(env) != null) {
			return SexpBool.TRUE;
		} else {
			return SexpBool.FALSE;
		}
	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		requireChildren(1);
		buffer.append("( ");
		children().get(0).toSql(env, buffer);
		buffer.append(" is not null )");

	}
}
