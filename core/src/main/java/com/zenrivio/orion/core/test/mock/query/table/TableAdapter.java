/*
 * Implements the whole Table contract with inert defaults, so test doubles such as MockTable can
 * extend it and override only what they need. Lifecycle and mutation calls (init, shutdown, adding
 * or removing foreign keys and one-to-many entries) do nothing, and queries answer null, false or
 * an empty array. Several collection getters return null rather than empty collections, so a
 * subclass must override them before any caller iterates the result.
 */
package com.zenrivio.orion.core.test.mock.query.table;

import com.zenrivio.orion.core.query.QueryCreationStrategy;
import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.SquidEnum;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.ForeignKey;
import com.zenrivio.orion.core.query.table.SqlResolver;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.ui.PropertyFormatter;
import com.zenrivio.orion.core.ui.QueryTargetGroupInfo;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TableAdapter implements Table
{
    @Override
    public void init(TableSource registry) throws QueryException {}

    @Override
    public void shutdown(TableSource registry) {}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDatabaseTableName() {
        return null;
    }

    @Override
    public String toSql() {
        return null;
    }

    @Override
    public ColumnInfo[] getColumns() {
        // Columns and foreign keys come back as a new empty array on each call, so callers can
        // loop over them without null checks.
        return new ColumnInfo[0];
    }

    @Override
    public Set<String> getRelatedTables() {
        // Returns null, not an empty set, so iterating related tables on an adapter that doesn't
        // override this throws NullPointerException.
        return null;
    }

    @Override
    public boolean isRelatedTo(String tableName) {
        return false;
    }

    @Override
    @Deprecated
    public String getJoinSql(String fromTable) {
        return null;
    }

    @Override
    public SqlResolver getJoinSqlResolver(String fromTable) {
        return null;
    }

    @Override
    public void addForeignKey(Table fromTable, String column) {}

    @Override
    public void addForeignKey(Table fromTable, SqlResolver resolver) {}

    @Override
    public void removeForeignKey(String fromTable) {}

    @Override
    public void addOneToMany(String tableName) {}

    /**
     * Reports false because addOneToMany stores nothing, so there is never anything to remove.
     */
    @Override
    public boolean removeOneToMany(String tableName) {
        return false;
    }

    @Override
    public boolean isOneToMany(String tableName2) {
        return false;
    }

    @Override
    public Set<String> getOneToMany() {
        // Returns null rather than an empty set; MockTable overrides this with a fresh empty set.
        return null;
    }

    @Override
    public ColumnInfo getColumn(String name) {
        // Unknown columns yield null here, while MockTable overrides this to build a string column
        // for any name.
        return null;
    }

    @Override
	public String getDisplayDescription(Locale locale) {
        return null;
    }

	@Override
	public PropertyFormatter getDisplayer(){
        return null;
    }

    @Override
    public ColumnInfo getUniqueIdColumn() {
        return null;
    }

    @Override
    public String getRegisteredTypeUID() {
        return null;
    }

    @Override
    public String getTableType() {
        return null;
    }

    @Override
    public ForeignKey[] getForeignKeys() {
        return new ForeignKey[0];
    }

    @Override
    public List<SquidEnum> getEnums() {
        return null;
    }

    @Override
    public QueryCreationStrategy getQueryCreationStrategy() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayName(Locale locale) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QueryTargetGroupInfo getQueryTargetGroup() {
        return null;
    }
}
