/*
 * Evaluates the query language 'or' over its children in order and requires each result to be a
 * SexpBool. It stops at the first TRUE and returns TRUE, so later children are never evaluated: in
 * (or false true x), x is skipped. If no child gives TRUE, the result is FALSE.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.EvaluationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;

/*
 * Boolean function for the S-expression query language: 'or'
 */
public class SexpOr extends SexpBooleanOperator {

    public static final String TYPE = "or";

    public SexpOr() {
        super(TYPE);
    }

    public String type() {
        return TYPE;
    }

    public Sexp eval(EvalEnvironment env) throws SexpException {
        // Fewer than two operands is rejected before any child is evaluated.
        if (m_children.size() < 2) {
            throw new EvaluationException("'or' needs at least two parameters!");
        }

        for (int i = 0; i < m_children.size(); i++) {
            Sexp sexp0 = children().get(i).eval(env);
            if (!(sexp0 instanceof SexpBool)) {
                throw new EvaluationException("'or' got non-boolean parameter:" + sexp0);
            }

            if (SexpBool.TRUE.equals(sexp0)) {
                return SexpBool.TRUE;
            }
        }
        return SexpBool.FALSE;
    }
}
