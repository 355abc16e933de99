package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.HumanReadable;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpBool;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.SexpTimestamp;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Operator Finds entities that fall before current time
 *
 */
public class SexpBeforeNow extends SexpList implements HumanReadable, TimeWindow {
    /**
     * Operator type
     */
    public static final String TYPE = "beforeNow";

    /**
     * Get type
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
     * @return Expression value
     * @throws SexpException If evaluating fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#eval(com.zenrivio.orion.core.query.sexp.EvalEnvironment)
     */
    public Sexp eval(EvalEnvironment env) throws SexpException {
        // The child must evaluate to a long timestamp, or the cast fails with a
        // ClassCastException.
        requireChildren(1);
        SexpLong ts = (SexpLong) children().get(0).eval(env);
        // The comparison is strict, so a timestamp equal to now is not before now.
        return SexpBool.valueOf(ts.getValue() < env.now());
    }

    /**
     * Generate SQL
     *
     * @param env Sql environment
     * @param stmt Result
     * @throws SexpException If generating SQL fails
     *
     * @see com.zenrivio.orion.core.query.sexp.Sexp#toSql(com.zenrivio.orion.core.query.sexp.ToSqlEnvironment, java.lang.StringBuffer)
     */
    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer stmt) throws SexpException {
        requireChildren(1);
        // SQL generation needs a property as the child, even though eval accepts any expression.
        requireType(0, "prop");
        List<Sexp> args = new ArrayList<Sexp>(2);
        args.add(children().get(0)); //Add the property
        // The current time is fixed when the SQL is generated, not when it is run.
        args.add (new SexpTimestamp (env.now())); //Add the parameter
        makeSql("<", args, env, stmt );
    }


    /**
     * Write human-readable text
     *
     * @param env Human-readable environment
     * @param stmt Result
     * @throws Exception If generating text fails
     *
     * @see com.zenrivio.orion.core.query.sexp.HumanReadable#writeToHumanReadable(com.zenrivio.orion.core.query.sexp.ToHREnvironment, java.lang.StringBuffer)
     */
    public void writeToHumanReadable(ToHREnvironment env,
                                     StringBuffer stmt) throws Exception {
        requireChildren(1);
        requireType(0, "prop");

        ((SexpProp) children().get(0)).writeToHumanReadable(env, stmt);
        stmt.append(" ");
        // The operator name is looked up as a resource key using the type string "beforeNow".
        stmt.append(env.getResource().getString(type(), env.getLocale()));
    }

    /**
     * {@inheritDoc}
     */
    public Long getFromTimeMillis(Long epoch) {
        // The window has no lower bound.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Long getToTimeMillis(Long epoch) {
        // The upper bound is the reference time passed in.
        return epoch;
    }

}
