package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.Sexp;

/**
 * The negation of the "isBlank" operator.
 * 
 */
public class SexpIsNotBlank extends SexpNegationOperator {

    @Override
    protected Sexp createSexpToNegate() {
        return new SexpIsBlank();
    }
}
