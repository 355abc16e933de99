package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.EvaluationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;

/**
 * 'And' Operator.
 */
public class SexpAnd extends SexpBooleanOperator {

    /**
     * Operator Type
     */
    public static final String TYPE = "and";

    /**
     * Construction
     */
    public SexpAnd() {
        super("and");
    }

    /**
     * Construction
     *
     * @param args Arguments
     */
    public SexpAnd(Sexp... args) {
        this();
        this.addChildren(args);
    }

    /**
     * Get operator type
     *
     * @return Operator type
     * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
     */
    @Override
    public String type() {
        return TYPE;
    }

    /**
     * Evaluate
     *
     * @param env Evaluation environment
     * @return Expression value
     * @throws SexpException If evaluating fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#eval(com.zenrivio.orion.core.query.sexp.EvalEnvironment)
     */
    public Sexp eval(EvalEnvironment env) throws SexpException {
        // At least two operands are required, even though a single one would be logically valid.
        if (m_children.size() < 2) {
            throw new EvaluationException("'and' needs at least two parameters!");
        }

        // Evaluation stops at the first false operand, so later operands are not evaluated and
        // cannot raise errors.
        for (int i = 0; i < m_children.size(); i++) {
            Sexp sexp = children().get(i).eval(env);
            if (sexp instanceof SexpBool) {
                if (SexpBool.FALSE.equals(sexp)) {
                    return SexpBool.FALSE;
                }
            }
            else {
                // A non-boolean result is an error only if it is reached before any false operand.
                throw new EvaluationException("'and' got non-boolean parameter:"+sexp);
            }
        }
        return SexpBool.TRUE;
    }

}  //End of SexpAnd
