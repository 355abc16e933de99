/*
 * Emits the SQL distinct keyword for a query built from expression nodes; the node takes no
 * operands and cannot be evaluated in memory, so it only matters when the tree is rendered to SQL.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A class to represent SQL distinct conditions.
 * 
 * Takes no children.
 * 
 */
public class SexpDistinct extends SexpList {

    public static final String TYPE = "distinct";

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sql) throws SexpException {
        // Checks the child count against zero before anything is written, so a malformed node adds
        // nothing to the buffer.
        requireChildren( 0 );
        // The trailing space keeps the keyword apart from whatever the caller appends next, such
        // as a column list.
        sql.append( "distinct " );
    }

    @Override
    public Sexp eval(EvalEnvironment env) throws SexpException {
        throw new UnsupportedOperationException( "in-memory evaluation is not current supported" );
    }

}
