package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.query.sexp.ops.SexpGroup;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;

/**
 * The type of all query objects.
 */
public class SexpQuery extends SexpList {

    /**
     * @see Sexp#type()
     */
    public String type() {
        // A query holds six fixed slots in the order select, where, order, group, drill-out
        // select, drill-out order.
        return TYPE;
    }

    /**
     * Not supported on query objects, only on their members.
     * 
     * @see Sexp#toSql(ToSqlEnvironment, StringBuffer)
     */
    public void toSql(ToSqlEnvironment environment, StringBuffer buffer) throws SexpException {
        throw new EvaluationException("toSql not implemented for SexpQuery.");
    }

    /**
     * Query objects are not evaluated, only their members; always returns false.
     * 
     * @see Sexp#eval(EvalEnvironment)
     */
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        // FALSE also marks an empty slot, see add and get.
        return SexpBool.FALSE;
    }

    /**
     * Sets all members of the query in one step.
     */
    public final void set(SexpSelect select, SexpWhere where, SexpOrder order, SexpGroup group, SexpSelect drillDownSelection,
            SexpOrder drillDownOrder) {
        // Clears first so that slot positions always line up with the indexes used by the getters.
        children().clear();
        add(select);
        add(where);
        add(order);
        add(group);
        add(drillDownSelection);
        add(drillDownOrder);
    }

    /**
     * Returns the selection clause of the query. Can return null.
     */
    public final SexpSelect getSelection() {
        // Each getter casts on its slot, so a query read from text with the wrong kind of child
        // there throws ClassCastException.
        return (SexpSelect) get(0);
    }

    /**
     * Returns the where clause of the query. Can return null.
     */
    public final SexpWhere getCondition() {
        return (SexpWhere) get(1);
    }

    /**
     * Returns the order by clause of the query. Can return null.
     */
    public final SexpOrder getOrder() {
        return (SexpOrder) get(2);
    }

    /**
     * Returns the group by clause of the query. Can return null.
     */
    public final SexpGroup getGroupBy() {
        return (SexpGroup) get(3);
    }

    /**
     * Returns the drill out selection clause of the query. Can return null.
     */
    public final SexpSelect getDrillDownSelection() {
        return (SexpSelect) get(4);
    }

    /**
     * Returns the drill out order clause of the query. Can return null.
     */
    public final SexpOrder getDrillDownOrder() {
        return (SexpOrder) get(5);
    }

    /**
     * Both a missing slot, as in a short query read from text, and the FALSE placeholder come back
     * as null.
     */
    private final Sexp get(int i) {
        if (i >= children().size()) {
            return null;
        }

        Sexp ret = children().get(i);
        // An identity check against the shared constant; a separately created false value would
        // come back as is.
        if (ret == SexpBool.FALSE) {
            return null;
        }
        return ret;
    }

    private final void add(Sexp exp) {
        if (exp != null) {
            addChild(exp);
        } else {
            // A placeholder keeps the later slots at their indexes, because a null child could not
            // be written out.
            addChild(SexpBool.FALSE);
        }
    }

    public static final String TYPE = "query";
}
