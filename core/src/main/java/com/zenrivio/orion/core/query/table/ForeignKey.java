package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.OrionCore;

/**
 * Foreign key information.
 * <p>
 * The following is a list of foreign key semantics:
 * <p>
 * <ul>
 * <li>"source" is the table in which the foriegn key is defined ("src column(s)").</li>
 * <li>"destination" is the table that the foreign key points to ("destination column(s)").</li>
 * <li>"many-to-one" is the default type, meaning the source table can have multiple rows pointing to one row in the destination table.</li>
 * <li>"one-to-many" means that the source table can have multiple rows but the destination table can only have one.  This can only occur if
 * a many-to-one relationship exists from the destination to source and inverse cardinality is allowed.</li>
 * <li>"one-to-one" means that the source table can have only one instance.  Basically, this means that the associated column(s) in the source table 
 * must be UNIQUE.</li>
 * <li>"inner" join (default) means that if the referencing table does not have a corresponding row, then do not return any row.</li>
 * <li>"left" join means that if the referencing table does not have a corresponding row, then return the table row anyway (with NULL data).</li>
 * </ul>
 * <p>
 * Note, this only supports a single table per source or destination (i.e., it does not support nested joins).
 */
public class ForeignKey {
    /**
     * Binary value for a left join.
     */
    public static final int JOIN_LEFT = 1;

    /**
     * Binary value for a one-to-one relationship.
     */
    public static final int ONE_TO_ONE = JOIN_LEFT << 1;

    /**
     * String value for a one-to-one relationship.
     */
    public static final String STR_ONE_TO_ONE = "one-to-one";

    /**
     * String value for a many-to-one relationship.
     */
    public static final String STR_MANY_TO_ONE = "many-to-one";

    /**
     * String value for an inner join.
     */
    public static final String STR_JOIN_INNER = "inner";

    /**
     * String value for a left join.
     */
    public static final String STR_JOIN_LEFT = "left";

    /**
     * Create an empty foreign key object.
     */
    public ForeignKey() {

    }

    /**
     * Initialize a foreign key.
     * @param srcColumn The name of the column in the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumn The name of the column in the destination table.
     */
    public ForeignKey(String srcColumn, String dstTable, String dstColumn) {
        // A source table of "" means the source table is not named in the key.
        this("", srcColumn, dstTable, dstColumn, 0);
    }

    /**
     * Initialize a foreign key.
     * @param srcColumn The name of the column in the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumn The name of the column in the destination table.
     * @param flags the foreign key flag (e.g., ForeignKey.ONE_TO_ONE)
     */
    public ForeignKey(String srcColumn, String dstTable, String dstColumn, int flags) {
        this("", srcColumn, dstTable, dstColumn, flags);
    }

    /**
     * Initialize a foreign key.
     * @param srcTable The name of the source table.
     * @param srcColumn The name of the column in the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumn The name of the column in the destination table.
     * @param flags the foreign key flag (e.g., ForeignKey.ONE_TO_ONE)
     */
    public ForeignKey(String srcTable, String srcColumn, String dstTable, String dstColumn, int flags) {
        // Single columns are wrapped in one-element arrays so every key is stored as parallel
        // column arrays.
        this(srcTable, new String[] { srcColumn }, dstTable, new String[] { dstColumn }, flags);
    }

    /**
     * Initialize a foreign key.
     * @param srcTable The name of the source table.
     * @param srcColumn The name of the column in the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumn The name of the column in the destination table.
     */
    public ForeignKey(String srcTable, String srcColumn, String dstTable, String dstColumn) {
        this(srcTable, srcColumn, dstTable, dstColumn, 0);
    }

    /**
     * Initialize a foreign key.
     * @param srcTable The name of the source table.
     * @param srcColumns An array of columns to reference, in the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumns An array of columns to reference, in the destination table. 
     * @param flags the foreign key flag (e.g., ForeignKey.ONE_TO_ONE)
     */
    public ForeignKey(String srcTable, String[] srcColumns, String dstTable, String[] dstColumns, int flags) {
        m_srcTable = srcTable;
        // The arrays are kept as passed, not copied; source and destination arrays are meant to
        // pair up by index.
        m_srcColumns = srcColumns;
        m_dstTable = dstTable;
        m_dstColumns = dstColumns;
        m_flags = flags;
    }

    /**
     * Initialize a foreign key.
     * @param srcTable The name of the source table.
     * @param srcColumn The name of the column in the source table.
     * @param srcCondition a optional condition associated with the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumn The name of the column in the destination table.
     * @param dstCondition a optional condition associated with the destination table.
     * @param flags the foreign key flag (e.g., ForeignKey.ONE_TO_ONE)
     */
    public ForeignKey(String srcTable, String srcColumn, String srcCondition, String dstTable, String dstColumn, String dstCondition, int flags) {
        this(srcTable, new String[] { srcColumn }, srcCondition, dstTable, new String[] { dstColumn }, dstCondition, flags);
    }

    /**
     * 
     * Initialize a foreign key.
     * @param srcTable The name of the source table.
     * @param srcColumns An array of columns to reference, in the source table.
     * @param srcCondition a optional condition associated with the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumns An array of columns to reference, in the destination table. 
     * @param dstCondition a optional condition associated with the destination table.
     * @param flags the foreign key flag (e.g., ForeignKey.ONE_TO_ONE)
     */
    public ForeignKey(String srcTable, String[] srcColumns, String srcCondition, String dstTable, String[] dstColumns, String dstCondition, int flags) {
        this(srcTable, srcColumns, dstTable, dstColumns, flags);
        // Conditions are wrapped in resolvers here; how null or empty text is handled is up to
        // SimpleSqlResolver.create.
        m_sourceConditionResolver = SimpleSqlResolver.create(srcCondition);
        m_dstConditionResolver = SimpleSqlResolver.create(dstCondition);
    }

    /**
     * Initialize a foreign key.
     * @param srcTable The name of the source table.
     * @param srcColumns An array of columns to reference, in the source table.
     * @param dstTable The name of the destination table.
     * @param dstColumns An array of columns to reference, in the destination table. 
     */
    public ForeignKey(String srcTable, String[] srcColumns, String dstTable, String[] dstColumns) {
        this(srcTable, srcColumns, dstTable, dstColumns, 0);
    }

    /**
     * Set the source (sometimes referred to as referencing) table.
     * @param srcTable the source table
     */
    public void setSrcTable(String srcTable) {
        setSourceTable(srcTable);
    }

    /**
     * Return the source (sometimes referred to as referencing) table.
     * @return the source table.
     */
    public String getSrcTable() {
        return m_srcTable;
    }

    /**
     * Return an array of source columns.
     * @return an array of source columns
     */
    public String[] getSrcColumns() {
        return m_srcColumns;
    }

    /**
     * Return the destination table.
     * @return the destination table
     */
    public String getDestTable() {
        return m_dstTable;
    }

    /**
     * Return an array of destination columns.
     * @return an array of destination columns
     */
    public String[] getDestColumns() {
        return m_dstColumns;
    }

    /**
     * Return flags associated with this foreign key.
     * @return flags associated with this foreign key
     */
    public int getFlags() {
        return m_flags;
    }

    /**
     * Return true if this is an inner join, otherwise false.
     * @return true if this is an inner join, otherwise false
     */
    public final boolean isInnerJoin() {
        return ((m_flags & JOIN_LEFT) == 0);
    }

    /**
     * Return true if this is a left join, otherwise false.
     * @return true if this is a left join, otherwise false
     */
    public final boolean isLeftJoin() {
        return ((m_flags & JOIN_LEFT) != 0);
    }

    /**
     * Return true if this is a many-to-one relationship, otherwise false (then it is a one-to-one relationship).
     * @return true if this is a many-to-one relationship, otherwise false (then it is a one-to-one relationship)
     */
    public final boolean isManyToOne() {
        return ((m_flags & ONE_TO_ONE) == 0);
    }

    /**
     * Return true if this is a one-to-one relationship, otherwise false (then it is a many-to-one relationship).
     * @return true if this is a one-to-one relationship, otherwise false (then it is a many-to-one relationship)
     */
    public final boolean isOneToOne() {
        return ((m_flags & ONE_TO_ONE) != 0);
    }
    
    /**
     * Return true if the reverse ONE_TO_MANY cardinality is allowed
     */
    boolean isAllowOneToMany() {
        // One-to-many is only offered as the reverse of a many-to-one key that allows inverse
        // cardinality; a one-to-one key never gives it.
        return (isManyToOne() && isAllowInverseCardinality());
    }

    /**
     * Set the join type.
     * @param joinType the join type; STR_JOIN_LEFT selects a left join, any other value an inner join.
     */
    public void setJoinType(String joinType) {
        // The cardinality bit is kept, so setting the join type never resets one-to-one.
        final int flags = (m_flags & ONE_TO_ONE);
        // Matching is exact and case-sensitive: "LEFT" gives an inner join. A null value throws.
        if (joinType.equals(STR_JOIN_LEFT)) {
            m_flags =  flags | JOIN_LEFT;
        } else {
            m_flags = flags;
        }
    }

    /**
     * Set the cardinality.
     * @param cardinality the cardinality; STR_ONE_TO_ONE selects one-to-one, any other value many-to-one.
     * @deprecated use {@link ForeignKey#setCardinality(String)} instead.
     */
    @Deprecated
    public void setCardnality(String cardinality) {
        setCardinality(cardinality);
    }

    /**
     * Set the cardinality.
     * @param cardinality the cardinality; STR_ONE_TO_ONE selects one-to-one, any other value many-to-one.
     */
    public void setCardinality(String cardinality) {
        // The join bit is kept, so changing the cardinality never resets a left join.
        final int flags = m_flags & JOIN_LEFT;
        // Exact, case-sensitive match; a null value throws.
        if (cardinality.equals(STR_ONE_TO_ONE)) {
            m_flags = flags | ONE_TO_ONE;
        } else {
            m_flags = flags;
        }
    }

    /**
     * Set the source (sometimes referred to as referencing) table.
     * @param srcTable the source table
     */
    public void setSourceTable(String srcTable) {
        m_srcTable = srcTable;
    }

    /**
     * Set the destination table.
     * @param dstTable the destination table
     */
    public void setDestinationTable(String dstTable) {
        m_dstTable = dstTable;
    }

    /**
     * Set the source columns to reference.  Note, this must be a comma separated string.
     * @param srcColumns a comma separated string of column names.
     */
    public void setSourceColumns(String srcColumns) {
        // "a, b" gives ["a", "b"] because of the trim. A null string throws, and an empty string
        // gives one empty name.
        m_srcColumns = srcColumns.split(",");
        for (int i = 0; i < m_srcColumns.length; ++i) {
            m_srcColumns[i] = m_srcColumns[i].trim();
        }
    }

    /**
     * Set the destination columns to reference.  Note, this must be a comma separated string.
     * @param dstColumns a comma separated string of column names.
     */
    public void setDestinationColumns(String dstColumns) {
        m_dstColumns = dstColumns.split(",");
        for (int i = 0; i < m_dstColumns.length; ++i) {
            m_dstColumns[i] = m_dstColumns[i].trim();
        }
    }

    /**
     * Set an optional source condition.
     * @param aCondition a SQL simple condition.
     */
    public void setSourceCondition(String aCondition) {
        m_sourceConditionResolver = SimpleSqlResolver.create(aCondition);
    }

    /**
     * Set an optional destination condition.
     * @param aCondition a SQL simple condition.
     */
    public void setDestinationCondition(String aCondition) {
        m_dstConditionResolver = SimpleSqlResolver.create(aCondition);
    }

    /**
     * Return the optional source condition.
     * @return the optional source condition
     * @deprecated use {@link ForeignKey#getSourceConditionResolver()} instead
     */
    @Deprecated
    public String getSourceCondition() {
        // Resolved with the server locale, not the user's, and null when no condition is set.
        return toSql(m_sourceConditionResolver);
    }

    /**
     * Return the optional destination condition.
     * @return the optional destination condition
     * @deprecated use {@link ForeignKey#getDestinationConditionResolver()} instead
     */
    @Deprecated
    public String getDestinationCondition() {
        return toSql(m_dstConditionResolver);
    }

    /**
     * Return the optional source condition resolver.
     * @return the optional source condition resolver
     */
    public SqlResolver getSourceConditionResolver() {
        return m_sourceConditionResolver;
    }

    /**
     * Set the optional source condition resolver.
     * @param rs the optional source condition resolver
     */
    public void setSourceConditionResolver(SqlResolver rs) {
        m_sourceConditionResolver = rs;
    }

    /**
     * Returns the optional destination condition resolver.
     * @return the optional destination condition resolver
     */
    public SqlResolver getDestinationConditionResolver() {
        return m_dstConditionResolver;
    }

    /**
     * Set the optional destination condition resolver.
     * @param rs the optional destination condition resolver
     */
    public void setDestinationConditionResolver(SqlResolver rs) {
        m_dstConditionResolver = rs;
    }

    // Resolver to sql
    private static String toSql(SqlResolver r) {
        // An unset condition gives null rather than an empty string.
        if (r == null) {
            return null;
        }
        BasicSqlResolverContext ctx = new BasicSqlResolverContext();
        ctx.setLocale(OrionCore.getServerLocale());
        return r.resolve(ctx);
    }
    
    public boolean isAllowInverseCardinality() {
        return allowInverseCardinality;
    }

    public void setAllowInverseCardinality(boolean allowInverseCardinality) {
        this.allowInverseCardinality = allowInverseCardinality;
    }

    private String m_srcTable = "";
    private boolean allowInverseCardinality = false;
    private String[] m_srcColumns = null;
    private String m_dstTable = "";
    private String[] m_dstColumns = null;
    private int m_flags = 0;
    private SqlResolver m_sourceConditionResolver = null;
    private SqlResolver m_dstConditionResolver = null;
}
