package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Column aggregate operator: calculating the sum of a column
 *
 */
public class SexpAggSum extends SexpNumberAgg {

    /**
     * Operator type
     */
    public static final String TYPE = "sum";

    /**
     * The type string is passed up to the number-aggregate base.
     */
    public SexpAggSum() {
        super(TYPE);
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
        String sumField = StringEscapeUtils.escapeSql(getAlias(env));
        if (env.getContext() == ColumnInfo.ToSqlContext.ORDER) {
            stmt.append("'").append(sumField).append("'");
        }
        else {
            if (children().size() > 0) {
                // The column is cast to bigint before summing, so the SQL sum is computed as
                // bigint instead of in the column's own type.
                stmt.append("sum( cast( ");
                children().get(0).toSql(env, stmt);
                stmt.append(" as bigint ) )");
            }
            else {
                throw new SexpException("Sum requires a column!");
            }
            // This alias is the name that ORDER context and the registered column info refer to.
            stmt.append(" as '").append(sumField).append("'");
        }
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
        ColumnInfo cInfo = getChildColumnInfo(env);

        ColumnInfo alias = null;
        if (cInfo != null) {
            // A sum column info is registered here instead of an aggregate column info.
            alias = new SumColumnInfo(
                getAlias(env),
                cInfo.getPropertyName(),
                cInfo.getDisplayer()
            );
        }
        else {
            alias = new SumColumnInfo(getAlias(env));
        }

        env.putColumnInfo(alias);
    }

}
