/*
 * Compares two child expressions for equality, either by evaluating both children and comparing
 * the results with equals, or by writing them to SQL joined with "=".
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A class to represent an equals relationship between two SQL statements.
 * 
 */
public class SexpEquals extends SexpList {

    public static final String TYPE = "eq";

    public SexpEquals() {
    }

    /**
     * Children are stored in argument order, which is the order eval reads them back by index.
     */
    public SexpEquals( Sexp child1, Sexp child2 ) {
        addChild( child1 );
        addChild( child2 );
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public Sexp eval(EvalEnvironment input) throws SexpException {
        requireChildren( 2 );
        Sexp s1 = children().get( 0 ).eval( input );
        Sexp s2 = children().get( 1 ).eval( input );
        // A null from either side gives FALSE, so two nulls are never equal here, just as
        // comparing null with = in SQL is not true.
        if ( s1 == null || s2 == null ) {
            return SexpBool.FALSE;
        }
        // Equality is whatever the evaluated type's equals decides; for IPv4 values that is a
        // comparison of the stored address text.
        if ( s1.equals( s2 ) ) {
            return SexpBool.TRUE;
        }
        return SexpBool.FALSE;
    }

    @Override
    public void toSql(ToSqlEnvironment input, StringBuffer output) throws SexpException {
        requireChildren( 2 );
        makeSql("=", input, output);
    }

}
