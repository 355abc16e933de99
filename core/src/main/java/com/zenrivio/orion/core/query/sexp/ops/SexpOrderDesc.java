/*
 * Renders one ordering term as its first child's SQL followed by ' desc', so a property rendered
 * as t.name becomes 't.name desc'. Children after the first are ignored. Evaluation returns the
 * node itself, so it only has an effect when turned into SQL.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/*
 * [ Utility operator to get order by desc for a select statement ]
 */
public class SexpOrderDesc extends SexpList {

    public static final String TYPE = "desc";

    public String type() {
        return TYPE;
    }
    
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sb)
            throws SexpException {
        requireChildren(1);
        Sexp ptyExp = children().get(0);
        ptyExp.toSql(env, sb);
        sb.append(" desc");
    }

    @Override
    public Sexp eval(EvalEnvironment evalEnv) throws SexpException {
        return this;
    }

}
