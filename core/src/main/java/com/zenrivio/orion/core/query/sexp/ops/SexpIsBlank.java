/*
 * Implements isBlank both as an in-memory check on the evaluated child and as a SQL condition
 * covering the same two cases, null and whitespace-only text. SexpIsNotBlank builds its negation
 * from a fresh instance of this class.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * A class that evaluates to true if its child is null, or if it is a
 * string comprised only of whitespace.
 * 
 * Supports a single child.
 * 
 */
public class SexpIsBlank extends SexpList {

    public static final String TYPE = "isBlank";

    public SexpIsBlank() {
        super();
    }

    public SexpIsBlank( Sexp child ) {
        super();
        addChild( child );
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public Sexp eval(EvalEnvironment input) throws SexpException {
        requireChildren( 1 );

        SexpBool output = SexpBool.FALSE;
        // The child is evaluated once, and its result may be null.
        Sexp possiblyNull = children().get( 0 ).eval( input );

        if ( possiblyNull == null ) {
            output = SexpBool.TRUE;
        } else if ( possiblyNull instanceof SexpString ) {
            String s = ( (SexpString) possiblyNull ).getValue();
            // String.trim strips spaces, tabs and other control characters, so "  \t" gives TRUE
            // and " a " gives FALSE; a string node with a null value is blank too.
            if ( s == null || s.trim().length() == 0 ) {
                output = SexpBool.TRUE;
            }
        }

        return output;
    }

    @Override
    public void toSql(ToSqlEnvironment input, StringBuffer output) throws SexpException {
        requireChildren( 1 );

        Sexp child = children().get( 0 );
        output.append( "( " );
        // The child is rendered twice, so for a column c the output is ( c is null or ltrim(
        // rtrim( c ) ) = '' ).
        child.toSql( input, output );
        output.append( " is null or ltrim( rtrim( " );
        child.toSql( input, output );
        output.append( " ) ) = '' )" );
    }

}
