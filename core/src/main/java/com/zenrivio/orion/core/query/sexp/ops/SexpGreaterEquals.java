/*
 * Evaluates the ge operator: both children are evaluated, ordered by the compare helper inherited
 * from the list class, and the result is TRUE when the first is at least the second; in SQL the
 * two children are joined with ">=".
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A class to represent a greater than or equal relationship between two SQL statements.
 */
public class SexpGreaterEquals extends SexpList {

    public static final String TYPE = "ge";

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public Sexp eval(EvalEnvironment input) throws SexpException {
        requireChildren( 2 );
        // Both operands are evaluated before the comparison; null handling and type mismatches are
        // left to compare.
        int compare = compare( children().get( 0 ).eval( input ), children().get( 1 ).eval( input ) );
        // Equal values count as a match: comparing 5 with 5 gives 0 and so TRUE, where gt returns
        // FALSE.
        if ( compare >=0 ) {
            return SexpBool.TRUE;
        }
        return SexpBool.FALSE;
    }

    @Override
    public void toSql(ToSqlEnvironment input, StringBuffer output) throws SexpException {
        requireChildren( 2 );
        makeSql(">=", input, output);
    }

}
