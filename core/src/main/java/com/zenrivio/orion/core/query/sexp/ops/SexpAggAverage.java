/*
 * Builds SQL for an average over the first child column. The alias is the child's full column name
 * plus ".avg", and both the select clause and the order-by clause use it. When ordering, the sort
 * refers to the computed column by its quoted alias rather than computing it again. Column info
 * comes from the child's lookup in the SQL environment.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Selectable;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Column aggregate operator: calculating the avg of a column
 *
 */
public class SexpAggAverage extends SexpAgg implements Selectable {

    /**
     * Operator type
     */
    public static final String TYPE = "avg";

    @Override
    protected String getAlias(ToSqlEnvironment env) throws SexpException {
        // Needs a Selectable first child; with no children or a non-selectable one, no alias can
        // be formed, so this throws.
        if ((children().size() > 0) && (children().get(0) instanceof Selectable)) {
            Selectable prop = (Selectable)children().get(0);
            return prop.getColumnInfo(env).getFullName() + ".avg";
        }
        else {
            throw new SexpException(
                "Can't generate alias name for average column: invalid children."
            );
        }
    }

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
        // escapeSql doubles single quotes, which matters because the alias is written inside
        // quotes below.
        String avgField = StringEscapeUtils.escapeSql(getAlias(env));
        // When ordering, only the quoted alias is written, e.g. 'x.price.avg'.
        if (env.getContext() == ColumnInfo.ToSqlContext.ORDER) {
            stmt.append("'").append(avgField).append("'");
        }
        else {
            if (children().size() > 0) {
                stmt.append("avg( ");
                children().get(0).toSql(env, stmt);
                stmt.append(")");
            }
            else {
                throw new SexpException("Average requires a column!");
            }
            // The select form reads, for example, avg( x.price) as 'x.price.avg'.
            stmt.append(" as '").append(avgField).append("'");
        }
    }
}
