package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Selectable;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * Column aggregate operator base class
 *
 */
abstract public class SexpAgg extends SexpList implements Selectable {

    /**
     * Builds the column alias for this aggregate; it is also used as the key under which the
     * column info is registered and looked up.
     */
    protected abstract String getAlias(ToSqlEnvironment env) throws SexpException;

    /**
     * Evaluate
     *
     * @param env Evaluation environment
     * @return Expression value
     * @throws SexpException If evaluating fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#eval(com.zenrivio.orion.core.query.sexp.EvalEnvironment)
     */
    @Override
    public Sexp eval(EvalEnvironment env) throws SexpException {
        // Aggregates cannot be computed row by row, so evaluation returns the expression itself
        // unchanged.
        return this;
    }

    /**
     * Get column info
     *
     * @param env Sql environment
     * @return Column info
     * @throws SexpException If getting information fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Selectable#getColumnInfo(com.zenrivio.orion.core.query.sexp.ToSqlEnvironment)
     */
    @Override
    public ColumnInfo getColumnInfo(ToSqlEnvironment env) throws SexpException {
        // This only finds an entry after addAlias has registered one under the same alias.
        return env.getColumnInfo(getAlias(env));
    }

    /**
     * Add alias name for sql environment
     *
     * @param env Sql environment
     * @throws SexpException If adding alias fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Selectable#addAlias(com.zenrivio.orion.core.query.sexp.ToSqlEnvironment)
     */
    @Override
    public void addAlias(ToSqlEnvironment env) throws SexpException {
        // Null when there are no children or the first child is not selectable, as with a bare
        // count.
        ColumnInfo cInfo = getChildColumnInfo(env);

        ColumnInfo alias = null;
        if (cInfo != null) {
            // Keeps the source property name and displayer so the aggregate is formatted like the
            // column it summarizes.
            alias = new AggColumnInfo(
                getAlias(env),
                cInfo.getPropertyName(),
                cInfo.getDisplayer()
            );
        }
        else {
            alias = new AggColumnInfo(getAlias(env));
        }

        env.putColumnInfo(alias);
    }

    /**
     * Get child column info
     *
     * @param env Sql environment
     * @return Column info
     * @throws SexpException If getting column info fails
     */
    protected ColumnInfo getChildColumnInfo(ToSqlEnvironment env) throws SexpException {
        ColumnInfo colInfo = null;
        // Only the first child is considered; any further children are ignored here.
        if ((children().size() > 0) && (children().get(0) instanceof Selectable)) {
            Selectable prop = (Selectable)children().get(0);
            colInfo = prop.getColumnInfo(env);
        }

        return colInfo;
    }

}
