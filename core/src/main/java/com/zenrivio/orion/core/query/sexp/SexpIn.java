package com.zenrivio.orion.core.query.sexp;

/**
 * SexpIn is an "in" operator. The first argument is tested for membership in
 * the list made of the remaining arguments.
 */
public class SexpIn extends SexpList {

	/**
	 * @see Sexp#type()
	 */
	public String type() {
		return TYPE;
	}

	/**
	 * @see Sexp#toSql(ToSqlEnvironment, StringBuffer)
	 */
	public void toSql(ToSqlEnvironment environment, StringBuffer buf)
			throws SexpException {
		// The whole test is wrapped in parentheses so it can be nested inside and/or clauses
		// without precedence surprises.
		buf.append(" ( ");
		// Needs at least one child; an empty list throws IndexOutOfBoundsException here.
		Sexp p = children().get(0);
		p.toSql(environment, buf);
		buf.append(" in ( ");
		// Children from index 1 on form the value list. With only one child this emits "in ( )",
		// which most databases reject.
		for (int i = 1; i < children().size(); i++) {
			if (i != 1) {
				buf.append(", ");
			}
			Sexp s = children().get(i);
			s.toSql(environment, buf);
		}
		buf.append(") ) ");
	}

	/**
	 * @see Sexp#eval(EvalEnvironment)
	 */
	public Sexp eval(EvalEnvironment environment) throws SexpException {
		// Membership can only be checked in SQL, never evaluated in memory.
		throw new UnsupportedOperationException();
	}

	public static final String TYPE = "in";
}
