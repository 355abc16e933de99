package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Selectable;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.sexp.SexpUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * [ query language: "select" ]
 */
public class SexpSelect extends SexpList {
    public static final String TYPE = "select";

    public String type() {
        return TYPE;
    }

    public SexpSelect() {

    }

    public SexpSelect(Sexp... args) {
        SexpUtil.addChildren(this, args);
    }
    
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sb)
            throws SexpException {
        env.setContext(ColumnInfo.ToSqlContext.SELECTION);
        sb.append("select ");
        // Child count is read before the loop; an empty select throws only after "select " was
        // already appended to the buffer.
        int nsels = children().size();
        if (nsels == 0) {
            throw new SexpException("Select must have at least one child!");
        }
        
        // The arguments of select consist of 0 or more SQL expresions followed by 1 or more selectables.
        // The SQL expressions might contain embedded aggregate computations, but also "fragments"
        // that wrap up-selectables -- stuff like "case aliases.etcTable.etcColumn when " embedded
        // in front of and behind a value expression.
        //
        // So, we compute the SQL for all the arguments up to the first selectable, and then go
        // back and compute the SQL for the rest -- the selectables.  This ensures that we don't
        // hit 1->n traversals in a part of the SQL that's an embedded expression.
        int idx=0, count = nsels-1;
        
        // Stage 1: up to the first Selectable, exclusive
        for(;idx <= count; idx++) {
            // Stage 1 writes leading non-selectable expressions with no separator between them or
            // after them.
            Sexp arg = children().get(idx);
            if (arg instanceof Selectable)
                break;
            arg.toSql(env, sb);
        }
        // Stage 2:
        for(; idx <= count; idx++) {
            Sexp arg = children().get(idx);
            // After the first Selectable every remaining child is cast, so a non-selectable child
            // placed after a selectable throws ClassCastException.
            Selectable selPty = (Selectable) arg;
            // The alias is registered before the SQL is written so the column can be referenced by
            // it.
            selPty.addAlias(env);
            arg.toSql(env, sb);
            // The comma goes between selectables only, so the last one has none.
            if (idx < count) {
                sb.append(", ");
            }
        }
    }

    @Override
    public Sexp eval(EvalEnvironment evalEnv) throws SexpException {
        return this;
    }

    /**
     * Returns a list of {@link ColumnInfo} instances generated for the Selectable instances within this expression
     * @param env the current sql environment
     * @return the column infos of the selectable children
     * @throws SexpException
     */
    public List<ColumnInfo> getColumnInfo(ToSqlEnvironment env)throws SexpException {
        List<ColumnInfo> list = new ArrayList<ColumnInfo>();
        for(Sexp child : children()) {
            if(!(child instanceof Selectable)) {
                continue;
            }
            ((Selectable)child).addAlias(env);
            list.add(((Selectable) child).getColumnInfo(env));
        }
        return list;
    }

}
