/*
 * Builds SQL for a count, either of all rows or of the distinct values of the first child column.
 * With no children the alias is "count"; otherwise it is the child's full name plus ".count".
 * Order-by clauses refer back to that quoted alias.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Selectable;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Column aggregate operator: calculating the count of a column
 *
 */
public class SexpAggCount extends SexpAgg implements Selectable {

    /**
     * Operator type
     */
    public static final String TYPE = "count";

    @Override
    protected String getAlias(ToSqlEnvironment env) throws SexpException {
        // Unlike average, having no children is allowed and gives the plain alias "count".
        if (children().size() == 0) {
            return "count";
        }
        else if (children().get(0) instanceof Selectable) {
            Selectable prop = (Selectable)children().get(0);
            return prop.getColumnInfo(env).getFullName() + ".count";
        }
        else {
            throw new SexpException(
                "Can't generate alias name for count column: invalid children."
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
        String countField = StringEscapeUtils.escapeSql(getAlias(env));
        if (env.getContext() == ColumnInfo.ToSqlContext.ORDER) {
            // When ordering, only the quoted alias is written, e.g. 'count'.
            stmt.append("'").append(countField).append("'");
        }
        else {
            if (children().size() > 0) {
                // Distinct values are counted, so repeats count once; for example, values 3, 3 and
                // 5 give 2.
                stmt.append("count(distinct ");
                children().get(0).toSql(env, stmt);
                stmt.append(")");
            }
            else {
                // With no column, every row is counted, giving count(*) as 'count'.
                stmt.append("count(*)");
            }
            stmt.append(" as '").append(countField).append("'");
        }
    }
}
