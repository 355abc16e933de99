/*
 * A property expression that, in an order-by clause, refers to a summed column instead of the raw
 * column by adding ".sum" to the property's full name. In every other context it writes SQL as a
 * plain property does.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

public class SexpAggSumOrderProp extends SexpProp {

    /**
     * Operator type
     */
    public static final String TYPE = "aggsumprop";

    public SexpAggSumOrderProp() {

    }

    public SexpAggSumOrderProp(String id) {
        super(id);
    }

    @Override
    public String type() {
        return TYPE;
    }

    @Override
    public void toSql(ToSqlEnvironment env, StringBuffer stmt) throws SexpException {
        if (env.getContext() == ColumnInfo.ToSqlContext.ORDER) {
            // order by summarized columns
            ColumnInfo cInfo = getColumnInfo(env);
            // For example, full name x.amount is written as 'x.amount.sum'.
            stmt.append("'").append(cInfo.getFullName()).append(".sum'");
        }
        else {
            super.toSql(env, stmt);
        }
    }

    @Override
    public ColumnInfo getColumnInfo(ToSqlEnvironment env) throws SexpException {
        return super.getColumnInfo(env);
    }

    @Override
    public void addAlias(ToSqlEnvironment e) {
        super.addAlias(e);
    }

}
