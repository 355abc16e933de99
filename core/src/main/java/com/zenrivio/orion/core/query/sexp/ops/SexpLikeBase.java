package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import java.util.ArrayList;
import java.util.List;

public abstract class SexpLikeBase extends SexpList
{

    @Override
    public Sexp eval(EvalEnvironment env)
            throws SexpException
    {
        requireChildren( 2 );
        Sexp left = children().get( 0 ).eval( env );
        Sexp right = children().get( 1 ).eval( env );

        // Any non-string side, including null, yields FALSE instead of an error.
        Sexp ret = SexpBool.FALSE;

        if (left instanceof SexpString && right instanceof SexpString)
        {
            // Both sides are lowercased so in-memory matching ignores case.
            ret = doEval( ( (SexpString) left ).getValue().toLowerCase(), ( (SexpString) right ).getValue()
                    .toLowerCase() );
        }

        return ret;
    }

    /** A string should be passed into the like statement so that that SQL knows that this is supposed to allow for wildcard. */
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sql)
            throws SexpException
    {
        requireChildren( 2 );
        // SQL generation accepts only a property on the left and a literal string on the right,
        // unlike eval, which takes any expressions.
        requireType( 0, "prop" );
        requireType( 1, "string" );

        List<Sexp> sexps = new ArrayList<Sexp>( 2 );
        SexpString ss = (SexpString) getChild( 1 );

        sexps.add( children().get( 0 ) );
        // Wildcards in the user's text are escaped first so that only the wildcards added by
        // getLikePattern act as patterns.
        sexps.add( new SexpString( getLikePattern( escapeWildcards( ss.getValue() ) ) ) );
        makeSql( getSqlOp(), sexps, env, sql );
    }

    protected String getSqlOp()
    {
        return "like";
    }

    /** Escapes any SQL wildcards. */
    private static String escapeWildcards(final String value)
    {
        // Each '[', '%' or '_' is wrapped in brackets, e.g. "a_b%" becomes "a[_]b[%]", which
        // bracket-style LIKE reads as literal characters.
        return value.replaceAll( "([\\[%_])", "[$1]" );
    }

    protected abstract Sexp doEval(String left, String right);

    /**
     * @param right The pattern to turn into a SQL LIKE pattern.
     * @return The LIKE pattern.
     */
    protected abstract String getLikePattern(String right);

}
