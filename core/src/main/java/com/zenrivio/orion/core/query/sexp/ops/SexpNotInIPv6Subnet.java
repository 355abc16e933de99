/*
 * Negation operator built on SexpInIPv6Subnet as the expression to negate.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.Sexp;

public class SexpNotInIPv6Subnet extends SexpNegationOperator {

    @Override
    protected Sexp createSexpToNegate() {
        return new SexpInIPv6Subnet();
    }

}
