/*
 * Substring match operator: evaluation checks whether the text contains the part, and SQL matching
 * wraps the value in % wildcards, so abc becomes %abc%.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;

public class SexpContains extends SexpLikeBase
{
    public static final String TYPE = "contains";

    @Override
    public String type ( )
    {
        return TYPE;
    }

    @Override
    protected Sexp doEval (String text, String part )
    {
        // The match is case-sensitive, and an empty part always matches.
        if ( text.indexOf ( part ) != -1 ) {
            return SexpBool.TRUE;
        }
        else {
            return SexpBool.FALSE;
        }
    }

    @Override
    protected String getLikePattern ( String like )
    {
        return "%" + like + "%";
    }

}
