package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import org.apache.commons.lang.StringUtils;

public abstract class SexpNegationOperator extends SexpList {
	/**
	 * Derived classes should override this to create an instance of the Sexp
	 * they negate, e.g. SexpContains for SexpContainsNot
	 */
	abstract protected Sexp createSexpToNegate();

	/**
	 * The type stays null until type() fills it in the first time it is called.
	 */
	private String type = null;

	public SexpNegationOperator(String type) {
		super();
		this.type = type;
	}

	public SexpNegationOperator() {
		this(null);
	}

	/**
	 * Returns type. If the constructor was called with type=null, the negation
	 * of the sexp returned by createSexpToNegate() is returned, e.g. not_ +
	 * contains for SexpContainsNot.
	 */
	@Override
	public String type() {
		// The type is derived once and cached, e.g. "not_contains", so createSexpToNegate runs
		// only the first time.
		if (StringUtils.isEmpty(type)) { // don't create sexp more often than
											// needed
			type = "not_" + createSexpToNegate().type();
		}
		return type;
	}

	/**
	 * Return a Sexp of the type (not (negatedSexpType)). If this instance was
	 * created with child sexps, they are put as children into negatedSexpType.
	 */
	private SexpNot createNegatedForm() {
		Sexp sexp = createSexpToNegate();
		if (sexp instanceof SexpList) {
			// The children of this instance are shared, not cloned, with the new inner Sexp; a
			// Sexp that is not a list gets no children.
			sexp.children().addAll(this.children());
		}
		SexpNot notSexp = new SexpNot();
		notSexp.addChild(sexp);
		return notSexp;
	}

	@Override
	public void toSql(ToSqlEnvironment env, StringBuffer buffer)
			throws SexpException {
		SexpNot notSexp = createNegatedForm();
		notSexp.toSql(env, buffer);
	}

	@Override
	public Sexp eval(EvalEnvironment env) throws SexpException {
		// A new not form is built on every call, so this operator keeps no evaluated state.
		SexpNot notSexp = createNegatedForm();
		return notSexp.eval(env);
	}

}
