package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpTimestamp;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/**
 * SexpBetween Operator finds entities whose value lies between a lower and an upper bound (inclusive)
 *
 */
public class SexpBetween extends SexpList implements TimeWindow {

    /**
     * Operator type
     */
    public static final String TYPE = "between";

    /**
     * Get operator type
     *
     * @return Operator type
     * @see com.zenrivio.orion.core.query.sexp.SexpList#type()
     */
    @Override
    public String type() {
        return TYPE;
    }

    /**
     * Evaluate
     *
     * @param env Evaluation environment
     * @return Result
     * @throws SexpException If evaluating fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#eval(com.zenrivio.orion.core.query.sexp.EvalEnvironment)
     */
    @Override
    public Sexp eval(EvalEnvironment env) throws SexpException {
        requireChildren(3);

        Sexp value = children().get(0).eval(env);
        Sexp lower = children().get(1).eval(env);
        Sexp upper = children().get(2).eval(env);

        // Both bounds are inclusive. A null value never matches, but a null bound is passed to
        // compare unchanged.
        if ((value != null) && (compare(lower, value) <= 0) && (compare(value, upper) <= 0)) {
            return SexpBool.TRUE;
        }
        else {
            return SexpBool.FALSE;
        }
    }

    /**
     * Generate Sql from the 'between' operator. The sql generated should be of the form e.g. "startprop between start_timestamp and
     * end_timestamp"
     *
     * @param env Sql environment
     * @param stmt Result
     * @throws SexpException If generating SQL fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#toSql(com.zenrivio.orion.core.query.sexp.ToSqlEnvironment, java.lang.StringBuffer)
     */
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer stmt) throws SexpException {
        requireChildren(3);

        // Each operand is rendered into its own buffer first, and the three are then joined into a
        // single between clause.
        StringBuffer targetBuf = new StringBuffer();
        children().get(0).toSql(env, targetBuf);
        String targetProp = targetBuf.toString();

        StringBuffer fromBuf = new StringBuffer();
        children().get(1).toSql(env, fromBuf);
        String fromTs = fromBuf.toString();

        StringBuffer toBuf = new StringBuffer();
        children().get(2).toSql(env, toBuf);
        String toTs = toBuf.toString();

        stmt.append("( ").append(targetProp).append(" between ").append(fromTs).append(" and ").append(toTs).append(" )");

    }

    /**
     * {@inheritDoc}
     */
    public Long getFromTimeMillis(Long epoch) {
        // These getters assume that the bounds are timestamp literals; any other child type causes
        // a ClassCastException.
        return ((SexpTimestamp) children().get(1)).getMillis();
    }

    /**
     * {@inheritDoc}
     */
    public Long getToTimeMillis(Long epoch) {
        return ((SexpTimestamp) children().get(2)).getMillis();
    }

}
