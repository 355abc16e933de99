/*
 * Implements a prefix match on top of the like-style base operator. During evaluation it tests
 * whether the text starts with the value, and for SQL it builds a pattern by appending '%', so
 * 'abc' becomes 'abc%'.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;

public class SexpStartsWith extends SexpLikeBase {

    public final static String TYPE = "startsWith";

    public String type() {
        return TYPE;
    }

    @Override
    protected Sexp doEval(String opText, String opValueStr) {
        if(opText.startsWith(opValueStr)) {
            return SexpBool.TRUE;
        } else {
            return SexpBool.FALSE;
        }
    }

    @Override
    protected String getLikePattern(String opValueStr) {
        return opValueStr + "%";
    }

}
