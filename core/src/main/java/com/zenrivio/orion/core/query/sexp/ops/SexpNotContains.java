/*
 * Negated substring match, done as an indexOf test in memory and as a SQL "not like" with a
 * pattern that allows any text before and after the value.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;

/**
 * 
 * Implements a "not contains" comparison such as:
 * 
 *  ( "notContains" ( prop "name" ) ( string "myname" ) )
 */
public class SexpNotContains extends SexpLikeBase {

    public static final String TYPE = "notContains";    
    
    public SexpNotContains() {
       
    }
    
    @Override
    public String type() {
        return TYPE;
    }

    @Override
    protected Sexp doEval(String column, String val) {

        // indexOf is case-sensitive, so "Name" does not count as containing "name" and the result
        // is TRUE.
        int pos = column.indexOf(val);
        if (pos == -1)
            return SexpBool.TRUE;
        else 
            return SexpBool.FALSE;
    }
    
    @Override
    protected String getLikePattern(String val) {
        return "%" + val + "%";
    }

    @Override
    protected String getSqlOp() {
        return "not like";
    }

}
