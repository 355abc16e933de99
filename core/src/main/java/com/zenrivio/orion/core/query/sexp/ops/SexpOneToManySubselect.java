/*
 * Rewrites a condition on a related table into a membership test against the query's target table,
 * of the form "target unique id in ( subselect )". Static helpers find the first property inside a
 * condition and ask the environment whether that property needs a one-to-many traversal, which
 * callers such as SexpNot use to decide whether to wrap. When rendered, the join table is taken
 * from that first property and the foreign key from it to the target's unique id column is
 * located. A nested QueryBuilder then selects that key column from the join table under the
 * original condition. The wrapper exists only for SQL; eval is unsupported.
 */
package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.EvalEnvironment;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.query.table.ForeignKey;
import com.zenrivio.orion.core.query.table.Table;

public class SexpOneToManySubselect extends SexpList {

    public static final String TYPE = "1toN_subselect";    
    
    /**
     * Depth-first search that checks each child in order and recurses into it before moving to the
     * next sibling; op itself is never returned, and null is returned when no SexpProp is found.
     */
    static SexpProp getFirstSexpPropChild(Sexp op) {
        
        if (op == null || op.children() == null || op.children().size() < 1) {
            return null;
        }
        
        for (Sexp c : op.children()) {
            
            if (c instanceof SexpProp) {
                return (SexpProp) c;
            }
            
            SexpProp childProp = getFirstSexpPropChild(c);
            if (childProp != null) {
                return childProp;
            }
        }
        
        return null;
    }
    
    public static boolean requiresOneToManyTraversal(Sexp op, ToSqlEnvironment environment) {
        return getFilterPropIfRequiresOneToManyTraversal(op, environment) != null;
    }
    
    public static SexpProp getFilterPropIfRequiresOneToManyTraversal(Sexp op, ToSqlEnvironment environment) {

        // Operators that implement OneToManySqlHandler are skipped because they wrap their own
        // children, and only the first property found decides whether traversal is needed.
        if (op != null && !(op instanceof OneToManySqlHandler)) {

            SexpProp first = getFirstSexpPropChild(op);

            if (first != null && environment.requiresOneToManyTraversal(first)) {
                return first;
            }
        }

        return null;
    }
    
    @Override
    public String type() {
        return TYPE;
    }
    
    public SexpOneToManySubselect(Sexp condition) {
        
        addChild(condition);
    }
    
    @Override
    public void toSql(ToSqlEnvironment environment, StringBuffer buf)
        throws SexpException {
        
        // The subselect is built before anything is written, so a missing foreign key throws
        // before buf is changed.
        String subselectSql = getSubselectSql(environment);
        
        buf.append(" ( "); 
        environment.getTarget().getUniqueIdColumn().toSql(buf, environment.getContext());
        buf.append(" in ( "); 
        buf.append(subselectSql); 
        buf.append(" ) "); 
        buf.append(" ) "); 
        
    }
    
    private String getSubselectSql(ToSqlEnvironment environment) throws SexpException {
        
        requireChildren(1);
        Sexp child0 = getChild(0);
        
        // The join table comes from the first property in the condition, so the condition must
        // reference the related table through that first property.
        Table joinTable = environment.getTable(getFirstSexpPropChild(child0));
        
        String joinTableForeignKeyToParentColumn = getForeignKeyColumnToTarget(environment, joinTable);
        
        SexpSelect select = new SexpSelect(new SexpProp(joinTableForeignKeyToParentColumn));
        
        // The nested builder targets the join table, so the original condition is evaluated
        // against the related rows, and the selected key column maps each of them back to a target
        // row id.
        QueryBuilder qb = new QueryBuilder();
        qb.setTarget(joinTable);
        qb.setSelection(select);
        qb.setCondition(child0);
        qb.setLocale(environment.getLocale());
        
        return qb.getQuerySQL();
    }

    private static String getForeignKeyColumnToTarget(ToSqlEnvironment environment, Table joinTable)
            throws SerializationException {
        String joinTableForeignKeyToTargetTableColumn = null;
        
        ColumnInfo targetTableUniqueIdColumnInfo = environment.getTarget().getUniqueIdColumn();
        // Only the first destination and source column of each key are compared, and the first key
        // that matches wins; the result has the form "srcTable.srcColumn".
        for (ForeignKey fk : joinTable.getForeignKeys()) {
            if (environment.getTarget().getName().equals(fk.getDestTable())
                    && targetTableUniqueIdColumnInfo.getName().equals(
                            fk.getDestColumns()[0])) {
                joinTableForeignKeyToTargetTableColumn = fk.getSrcTable() + "." + fk.getSrcColumns()[0];
                break;
            }
        }
        
        // No key from the join table to the target's unique id column leaves the value null, which
        // is reported as a SerializationException naming both tables.
        if (joinTableForeignKeyToTargetTableColumn == null) {
            throw new SerializationException("The table " + joinTable.getName()
                    + " does not have a registered ForeignKey into the query's target table "
                    + environment.getTarget().getName());
        }
        return joinTableForeignKeyToTargetTableColumn;
    }
   
    
    @Override
    public Sexp eval(EvalEnvironment environment) throws SexpException {
        // The wrapper has no in-memory meaning; it only produces SQL.
        throw new UnsupportedOperationException();
    }

}
