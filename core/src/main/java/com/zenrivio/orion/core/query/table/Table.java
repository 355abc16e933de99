/*
 * Describes a queryable table: its name and SQL form, its columns, its links to other tables
 * through foreign keys, join resolvers and one-to-many relations, its display data and its query
 * settings. init and shutdown both take a TableSource. JoinSqlResolver places toSql output after
 * the join keyword, and ReachableTableVisitor sorts tables by their getDisplayName in a locale.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.QueryCreationStrategy;
import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.SquidEnum;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.ui.PropertyFormatter;
import com.zenrivio.orion.core.ui.QueryTargetGroupInfo;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public interface Table extends Nameable {
    void init(TableSource dbManager) throws QueryException;
    void shutdown(TableSource dbManager);
    
    String getName();
    String getDatabaseTableName();
    String toSql();
    
    ColumnInfo[] getColumns();

    Set<String> getRelatedTables();
    boolean isRelatedTo(String tableName);
    
    @Deprecated
    String getJoinSql(String tableName);
    
    /**
     * getJoinSql above is deprecated; this returns a SqlResolver for the join to the named table.
     */
    SqlResolver getJoinSqlResolver(String tableName);
    
    /**
     * A foreign key can be added with a fixed SQL join expression or with a SqlResolver that
     * produces that SQL when resolved.
     */
    void addForeignKey(Table destTable, String sqlExpressionToJoinSrcWithDest);
    void addForeignKey(Table destTable, SqlResolver sqlResolverToJoinSrcWithDest);
    void removeForeignKey(String destTableName);
    
    void addOneToMany(String otherTableName);
    boolean removeOneToMany(String tableName);
    boolean isOneToMany(String tableName);
    Set<String> getOneToMany();
    
    ColumnInfo getColumn(String columnName);
    
    String getDisplayDescription(Locale locale);
    PropertyFormatter getDisplayer();
    
    ColumnInfo getUniqueIdColumn();
    
    String getRegisteredTypeUID();
    
    String getTableType();
    
    ForeignKey[] getForeignKeys();
    List<SquidEnum> getEnums();
    
    QueryCreationStrategy getQueryCreationStrategy();
    QueryTargetGroupInfo getQueryTargetGroup();
}
