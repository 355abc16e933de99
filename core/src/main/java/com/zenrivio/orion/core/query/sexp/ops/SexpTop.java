/*
 * Renders a row-limit prefix as 'top ' followed by the first child's SQL, so a child rendering as
 * 10 yields 'top 10'. No leading space is added before 'top', and evaluation returns the node
 * unchanged.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

public class SexpTop extends SexpList {
    public static final String TYPE = "top";

    public String type() {
        return TYPE;
    }
    
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sb)
            throws SexpException {
        requireChildren(1);
        sb.append("top ");
        children().get(0).toSql(env, sb);
    }

    @Override
    public Sexp eval(EvalEnvironment evalEnv) throws SexpException {
        return this;
    }

}
