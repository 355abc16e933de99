package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Selectable;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/*
 * [ Utility operator to get order by for a select statement ]
 */
public class SexpOrder extends SexpList {
    public static final String TYPE = "order";

    public String type() {
        return TYPE;
    }

    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer sb)
            throws SexpException {
        // The context is set before any child writes SQL, so selectables render themselves for an
        // order by clause.
        env.setContext(ColumnInfo.ToSqlContext.ORDER);
        StringBuffer myBuf = new StringBuffer(" order by ");

        // Counts only the children that passed the orderable check, so the separator goes before
        // every accepted term after the first.
        int length = 0;
        for(Sexp child: children()) {
            if(!isOrderable(child, env)) {
                getLog().debug("SexpOrder contains a non-orderable Sexp, which will not be used for ordering: " + child.getClass());
                continue;
            }
            if(length > 0) {
                myBuf.append(", ");
            }
            child.toSql(env, myBuf);
            length++;
        }
        // If every child was skipped, nothing is appended, so no dangling " order by " reaches the
        // SQL.
        if(length > 0) {
            sb.append(myBuf);
        }
    }

    @Override
    public Sexp eval(EvalEnvironment evalEnv) throws SexpException {
        // Ordering has no value of its own; evaluation returns the node unchanged.
        return this;
    }

    /**
     * Checks if the child sql is orderable. This is done by inspecting the first child of the child
     * to determine if it is a Selectable instance and uses {@link Selectable#getColumnInfo(ToSqlEnvironment)} to determine
     * if properties of this type can be used to order by.
     * @param sexp the child fragment that will be contained by an order by statement.
     * @param env the current {@link com.zenrivio.orion.core.query.sexp.ToSqlEnvironment}
     * @return true is this is orderable
     */
    private boolean isOrderable(Sexp sexp, ToSqlEnvironment env) {
        //check if we have children
        if(sexp.children().size() < 1) {
            getLog().warn("Sexp property is not orderable since its order operation does not have a child identifying a property: " + sexp.getClass());
            return false;
        }
        //get the first child since it's probably identifying the sql property
        Sexp child = sexp.children().get(0);
        if(child == null) {
            getLog().warn("Sexp property is not orderable since its order operation's child is null: " + sexp.getClass());
            return false;
        }
        //only Selectable properties can be ordered by
        if(!(child instanceof Selectable)) {
            getLog().warn("Property is not orderable since it is not Selectable: " + child.getClass());           
            return false;
        }

        //we need to check if we can order by this property, so ask our child
        Selectable selectable = (Selectable)child;
        // A failed column lookup is logged and treated like a missing ColumnInfo, so the term is
        // skipped rather than failing the whole query.
        ColumnInfo ci = null;
        try {
            ci = selectable.getColumnInfo(env);
        } catch (SexpException e) {
            getLog().error("error retieving ColumnInfo for Selectable instance of" + selectable.getClass(), e);
        }

        if(ci == null) {
            getLog().warn("Property is not orderable since does not have a corresponding ColumnInfo: " + child.getClass());
            return false;
        }
        // Even with column info, the column itself decides; a false value drops the term silently
        // apart from the debug log.
        return ci.isOrderable();
    }
}
