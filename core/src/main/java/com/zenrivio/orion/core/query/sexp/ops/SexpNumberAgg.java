/*
 * Renders a SQL aggregate call such as min, max, sum or count over its first child column, naming
 * the result with a generated alias. The same name string serves as the SQL function, as the value
 * of type(), and as the alias suffix. In ORDER context only the quoted alias is written, so
 * ordering refers to the already selected aggregate.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Selectable;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;

/*
 * Implements one of the SQL number aggregate functions including
 * MIN, MAX, SUM, COUNT. They look as follows:
 * 
 * ( min _columnspec_ )
 * ( max _columnspec_ )
 * ( sum _columnspec_ )
 * ( count _columnspec_ )
 *  
 */
public class SexpNumberAgg extends SexpAgg implements Selectable {

    private String type = null;
    
    public SexpNumberAgg(String type) {
        this.type = type;
    }
    
    @Override
    public void toSql(ToSqlEnvironment environment, StringBuffer buf)
            throws SexpException {

        // The alias is computed before the branch, so a missing or non-Selectable first child
        // throws from getAlias whatever the context.
        String alias = getAlias(environment);
        if (environment.getContext() == ColumnInfo.ToSqlContext.ORDER) {
            buf.append("'").append(alias).append("'");

        } else if (children().size() > 0) {
            buf.append(type + "( ");
            Sexp column = children().get(0);
            column.toSql(environment, buf);
            buf.append(")");
            // If the column's full name is event.size and type is max, this writes "max( ...) as
            // 'event.size.max'".
            buf.append(" as '").append(alias).append("'");

        } else {
            throw new SexpException(type + " requires a column!");
        }
    }
    
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.query.sexp.Sexp#type()
     */
    @Override
    public String type() {
        return type;
    }
    
    @Override
    protected String getAlias(ToSqlEnvironment environment) throws SexpException {
        // The first child must be Selectable so that its ColumnInfo can supply the full name used
        // as the alias prefix.
        if ((children().size() > 0)  && children().get(0) instanceof Selectable) {
            Selectable columnSE = (Selectable) children().get(0);
            ColumnInfo columnInfo = columnSE.getColumnInfo(environment);
            return columnInfo.getFullName() + "." + type;
        } else {
            throw new SexpException("Can't generate alias name for " + type + " column: invalid children.");
        }
    }
}
