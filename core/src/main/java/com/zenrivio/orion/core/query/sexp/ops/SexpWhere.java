/*
 * Holds one criterion as its first child and renders it after ' where ' in the condition context.
 * If the criterion needs a one-to-many traversal, it is wrapped in a SexpOneToManySubselect and
 * that wrapper is rendered instead. Evaluation returns the criterion's own result.
 * appendAndCriteria folds extra criteria into a single and-node.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/*
 * [ query language: "where" ]
 */
public class SexpWhere extends SexpList {
    public static final String TYPE = "where";

    public SexpWhere() {
    }

    public SexpWhere(Sexp crit) {
        addChild(crit);
    }

    public String type() {
        return TYPE;
    }

    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sb) throws SexpException {
        requireChildren(1);
        // The context is set before the clause is rendered so that the columns it writes use their
        // condition form.
        env.setContext(ColumnInfo.ToSqlContext.CONDITION);
        sb.append(" where ");
        Sexp clause = children().get(0);
        if (SexpOneToManySubselect.requiresOneToManyTraversal(clause, env))  {
            SexpOneToManySubselect oneToManySubselect = new SexpOneToManySubselect(clause) ;
            oneToManySubselect.toSql(env, sb);
        } else {
            clause.toSql(env, sb);
        }
    }
    
    /**
     * Keeps a single child. With x present, adding y gives (and x y), and adding z then extends
     * that same and-node to (and x y z).
     */
    public void appendAndCriteria(Sexp addedExp) {
        if (children().size() == 0) {
            addChild(addedExp);
        } else {
            Sexp prev = children().get(0);
            if (prev instanceof SexpAnd) {
                SexpAnd and = (SexpAnd) prev;
                and.addChild(addedExp);
            } else {
                clearChildren();
                addChild(new SexpAnd(prev, addedExp));
            }
        }
    }

    @Override
    public Sexp eval(EvalEnvironment evalEnv) throws SexpException {
        requireChildren(1);
        return children().get(0).eval(evalEnv);
    }

    @Override
    public void writeToHumanReadable(ToHREnvironment env, StringBuffer sb) throws Exception
    {
        ((SexpList) children().get(0)).writeToHumanReadable(env, sb);
    }
}
