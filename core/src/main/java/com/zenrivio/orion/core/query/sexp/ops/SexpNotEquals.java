/*
 * Inequality test between two children, evaluated with equals in memory and rendered through
 * makeSql with the SQL "<>" operator.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

public class SexpNotEquals extends SexpList {

    public static final String TYPE = "ne";    

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public Sexp eval(EvalEnvironment environment) throws SexpException {

        requireChildren(2);

        Sexp child0 = children().get(0);
        Sexp child1 = children().get(1);

        Sexp lhs = child0.eval(environment);
        Sexp rhs = child1.eval(environment);
        
        // Starts as TRUE and becomes FALSE only when both sides are non-null and equal, so a null
        // on either side yields TRUE.
        SexpBool val = SexpBool.TRUE;

        if ((lhs != null) && (rhs != null)) {
            boolean match = lhs.equals(rhs);
            if (match) {
                val = SexpBool.FALSE;
            }
        }
        
        return val;
    }

    @Override
    public void toSql(ToSqlEnvironment environment, StringBuffer buf)
        throws SexpException
    {
        requireChildren(2);
        makeSql("<>", environment, buf);
    }

}
