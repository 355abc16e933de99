/*
 * Supplies the column, table and operator lookups that SQL serialization needs, resolving
 * qualified "table.column" names through a TableSource and caching the results. The first lookup
 * of a name splits it, resolves the table and column, records the table as referenced, and caches
 * the column info. It also caches each operator info registered for that column under
 * "name_operatorType". The environment fixes one "now" timestamp at construction, carries the
 * serialization context and locale, and uses the target table to tell whether a property crosses a
 * one-to-many relationship.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.query.table.TableSource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.log4j.Logger;

public class QueryEnvironment implements ToSqlEnvironment {

    private static final Logger log = Logger.getLogger(QueryEnvironment.class);
    
    private static final char DELIM = '.';

    /**
     * Query target table; while it is null, requiresOneToManyTraversal answers false.
     */
    private Table target;
    
    /**
     * @deprecated Target table is required to get one-to-many traversals.  Use
     * {@link #QueryEnvironment(com.zenrivio.orion.core.query.table.TableSource, com.zenrivio.orion.core.query.table.Table)} instead.
     */
    @Deprecated
    public QueryEnvironment(TableSource tableReg) {
        this(tableReg,null);
    }
    
    /**
     * Creates a QueryEnvironment.
     * 
     * @param tableReg the TableSource to use when looking up Tables and
     * ColumnInfo objects.
     * @param target the query target, or null if not known (can be null).
     */
    public QueryEnvironment(TableSource tableReg, Table target) {
        // Captured once, so every now() call on this environment returns the same time.
        m_now = System.currentTimeMillis();
        m_registry = tableReg;
        this.target = target;
    }

    /**
     * Returns the cached info, or resolves and caches it first. A malformed name or an unknown
     * table or column throws SerializationException rather than returning null.
     */
    public ColumnInfo getColumnInfo(String name) throws SerializationException {
        ColumnInfo retVal = m_columnCache.get(name);
        if (retVal != null) {
            return retVal;
        }

        cacheColumn(name);
        return m_columnCache.get(name);
    }

    /**
     * Splits at the first dot: "orders.total" gives ["orders", "total"], and "a.b.c" gives ["a",
     * "b.c"]. A name with no dot, or with a dot at the start or end, is rejected.
     */
    private static String[] splitQualifiedColumnName(String fullName) throws SerializationException {
        int dot = fullName.indexOf(QueryEnvironment.DELIM);
        if (dot == -1 || dot == 0 || dot == fullName.length() - 1) {
            throw new SerializationException("Invalid column name:" + fullName);
        }
        String tableName = fullName.substring(0, dot);
        String colName = fullName.substring(dot + 1);
        return new String[] { tableName, colName };
    }

    private void cacheColumn(String fullName) throws SerializationException {
        String[] tableAndColumn = splitQualifiedColumnName(fullName);
        String tableName = tableAndColumn[0];
        String colName = tableAndColumn[1];
        Table table = getTableByName(tableName);
        ColumnInfo ci = table.getColumn(colName);
        if (ci == null) {
            throw new SerializationException("Unknown column:" + colName + " for table:" + tableName);
        }
        m_tables.add(table);
        m_columnCache.put(fullName, ci);
        // Requires the TableSource to be a TableRegistry; any other source makes this cast throw
        // ClassCastException.
        Set<SquidOperatorInfo> operators = ((TableRegistry) m_registry).getOperatorInfo(ci);
        for (SquidOperatorInfo operatorInfo : operators) {
            // The key is the full column name, an underscore and the operator type, the same key
            // getOperatorInfo builds.
            m_opratorCache.put(fullName + "_" + operatorInfo.getOperatorType(), operatorInfo);
        }
    }

    private Table getTableByName(String tableName) throws SerializationException {
        Table table = m_registry.getTable(tableName);
        if (table == null) {
            throw new SerializationException("Reference to unknown table:" + tableName);
        }
        return table;
    }

    public Table getTable(SexpProp column) throws SerializationException {
        String[] tableAndColumn = splitQualifiedColumnName(column.getPropName());
        String tableName = tableAndColumn[0];
        return getTableByName(tableName);
    }

    /**
     * On a cache miss the whole column is resolved again, so a type with no registered operator
     * still returns null after that pass.
     */
    public SquidOperatorInfo getOperatorInfo(String fullName, String type) throws SerializationException {
        SquidOperatorInfo retVal = m_opratorCache.get(fullName + "_" + type);
        if (retVal != null) {
            return retVal;
        }

        cacheColumn(fullName);
        return m_opratorCache.get(fullName + "_" + type);
    }

    /**
     * Registers a column under its full name without any table lookup, so it adds nothing to the
     * referenced tables or the operator cache.
     */
    public void putColumnInfo(ColumnInfo col) throws SerializationException {
        m_columnCache.put(col.getFullName(), col);
    }

    public long now() {
        return m_now;
    }

    public Set<Table> getReferencedTables() {
        return m_tables;
    }

    /**
     * Empties the referenced-table set and the column cache; the operator cache and the "now" time
     * are kept.
     */
    public void clear() {
        m_tables.clear();
        m_columnCache.clear();
    }

    public ColumnInfo.ToSqlContext getContext() {
        return m_context;
    }

    public void setContext(ColumnInfo.ToSqlContext context) {
        m_context = context;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        // A null locale is replaced by the server locale, which is also the initial value.
        if ( locale == null ) { 
            locale = OrionCore.getServerLocale();
        }
        this.locale = locale;
    }

    /**
     * True when the property's owning entity is in the target's one-to-many set; a null property
     * or unset target gives false.
     */
    public boolean requiresOneToManyTraversal(SexpProp prop) {
        if ( prop == null ) { 
            return false;
        }
        if ( target == null ) {
            log.debug("warning: Cannot determine if the property "+prop.getPropName()+" " +
                    "requires traversal of a one-to-many relationship since the query's " +
                    "target table has not be specfied.   To get rid of this message, update "+
                    "the code that instantiated this object and have it set the query target.");
            return false;
        }
        String entityName = prop.getOwningEntityName();
        Set<String> nodes = target.getOneToMany();
        return nodes.contains(entityName);
    }
    
    public void setTarget(Table target) { 
        this.target = target;
    }
    
    public Table getTarget() { 
        return this.target;
    }
    /**
     * Tables referenced by resolved columns, as reported by getReferencedTables.
     */
    private HashSet<Table> m_tables = new HashSet<Table>(5);
    private HashMap<String, ColumnInfo> m_columnCache = new HashMap<String, ColumnInfo>();
    private HashMap<String, SquidOperatorInfo> m_opratorCache = new HashMap<String, SquidOperatorInfo>();

    private long m_now = 0;
    /**
     * The serialization context starts as SELECTION until setContext changes it.
     */
    private ColumnInfo.ToSqlContext m_context = ColumnInfo.ToSqlContext.SELECTION;

    private TableSource m_registry = null;
    
    private Locale locale = OrionCore.getServerLocale();
}
