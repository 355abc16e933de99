package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Checks if a value is less than or equals to another value. The first child value must
 * be of the same type as the second. Type is determined by the implementation
 * of compareTo.
 * 
 */
public class SexpLessEquals extends SexpList  {

	public static final String TYPE = "le";

	@Override
	public String type() {
		return TYPE;
	}

	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		requireChildren(2);

		// Both children are evaluated before comparing; compare decides how mixed or null values
		// are handled, and this only maps its sign.
		int cmp = compare(children().get(0).eval(env), children().get(1)
				.eval(env));
		
		// Zero counts as a match, so equal values give TRUE, the same as SQL <=.
		if( cmp <= 0){
			return SexpBool.TRUE;
		} else {
			return SexpBool.FALSE;
		}
	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		requireChildren(2);
		makeSql("<=", env, buffer);
	}
}
