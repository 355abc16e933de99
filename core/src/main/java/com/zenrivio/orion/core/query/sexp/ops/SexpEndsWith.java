/*
 * Tests whether the first string ends with the second: in memory through String.endsWith, and in
 * SQL through a like pattern that this class supplies to its base class.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;

/**
 * A class implementing the "endsWith" operator.
 * 
 * 
 */
public class SexpEndsWith extends SexpLikeBase {
    public static final String TYPE = "endsWith";

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    protected Sexp doEval( String arg1, String arg2 ) {
        if ( arg1.endsWith( arg2 ) ) {
            return SexpBool.TRUE;
        }
        return SexpBool.FALSE;
    }

    @Override
    protected String getLikePattern( String string ) {
        // Only a leading wildcard is added, so "abc" becomes "%abc" and matches any value ending
        // in abc; an empty suffix gives "%".
        return "%" + string;
    }

}
