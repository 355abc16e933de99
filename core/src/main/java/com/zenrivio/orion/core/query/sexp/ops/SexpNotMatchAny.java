/*
 * Negation operator built on SexpMatchAny as the expression to negate.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.Sexp;

public class SexpNotMatchAny extends SexpNegationOperator {

    @Override
    protected Sexp createSexpToNegate() {
        return new SexpMatchAny();
    }

}
