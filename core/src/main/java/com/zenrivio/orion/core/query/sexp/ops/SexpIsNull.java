/*
 * Mirror of the not-null check: eval answers TRUE only when its one child evaluates to a Java
 * null, and toSql renders the child's SQL followed by is null, with requireChildren(1) guarding
 * both paths.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Checks if the value of its child is null, e.g. ( isNull (prop threats))
 * 
 */
public class SexpIsNull extends SexpList {

	public static final String TYPE = "isNull";

	public SexpIsNull() {
		super();
	}

	public SexpIsNull(Sexp property) {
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

		if (children().get(0).eval(env) == null) {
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
		// The child writes its own SQL straight into the shared buffer between the opening paren
		// and the suffix, so the output is ( <child SQL> is null ).
		children().get(0).toSql(env, buffer);
		buffer.append(" is null )");

	}
}
