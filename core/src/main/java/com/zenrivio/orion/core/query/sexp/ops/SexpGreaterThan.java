/*
 * Evaluates the gt operator by ordering the two evaluated children with the inherited compare
 * helper, and in SQL joins them with ">".
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A class to represent an greater than relationship between two SQL statements.
 * 
 */
public class SexpGreaterThan extends SexpList {

    public static final String TYPE = "gt";

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public Sexp eval(EvalEnvironment input) throws SexpException {
        requireChildren( 2 );
        int compare = compare( children().get( 0 ).eval( input ), children().get( 1 ).eval( input ) );
        // Only a strictly positive result matches: 6 against 5 gives TRUE, while 5 against 5 gives
        // 0 and so FALSE.
        if ( compare > 0 ) {
            return SexpBool.TRUE;
        }
        return SexpBool.FALSE;
    }

    @Override
    public void toSql(ToSqlEnvironment input, StringBuffer output) throws SexpException {
        requireChildren( 2 );
        makeSql(">", input, output);
    }

}
