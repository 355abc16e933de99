/*
 * Gives tests a named Table that resolves any column name to a fresh string column and exposes no
 * column list, foreign keys or one-to-many links. Its other Table methods fall back to
 * TableAdapter's defaults.
 */
package com.zenrivio.orion.core.test.mock.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.ForeignKey;
import com.zenrivio.orion.core.query.table.StringColumn;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MockTable extends TableAdapter {

    private String m_tableName;

    public MockTable(String tableName)
    {
        m_tableName = tableName;
    }

    @Override
    public String getName() {
        return m_tableName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public String getDisplayName(Locale locale) {
        // Appends the locale's string form to the name, so tests can check which locale was
        // passed. For example, table "host" with Locale.ENGLISH yields "hosten". A null locale
        // throws NullPointerException.
        return getName()+locale.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ColumnInfo[] getColumns() {
        return new ColumnInfo[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ColumnInfo getColumn(String colName) {
        return new StringColumn(colName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public ForeignKey[] getForeignKeys() {
        return new ForeignKey[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<String> getOneToMany() {
        return new HashSet<String>();
    }
}
