/*
 * Provides a do-nothing ToSqlEnvironment for tests. Lookups of context, columns, tables and target
 * yield null, column registration and context changes are discarded, the clock reads zero, the
 * locale is English and one-to-many traversal is never required. Subclasses can override just the
 * lookups a test depends on.
 */
package com.zenrivio.orion.core.test.mock.query.sexp;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.query.table.Table;

import java.util.Locale;

public class ToSqlEnvironmentAdapter implements ToSqlEnvironment {

    /**
     * {@inheritDoc}
     */
    @Override
    public ColumnInfo.ToSqlContext getContext() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ColumnInfo getColumnInfo(String propertyName) throws SerializationException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Table getTable(SexpProp property) throws SerializationException {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putColumnInfo(ColumnInfo columnInfo) throws SerializationException {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContext(ColumnInfo.ToSqlContext context) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long now() {
        // A constant zero clock keeps any time-relative SQL output identical between runs.
        return 0;
    }

	/**
     * {@inheritDoc}
     */
	@Override
	public Locale getLocale() {
		// A fixed locale keeps locale-sensitive output independent of the default locale of the
		// machine running the tests.
		return Locale.ENGLISH;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean requiresOneToManyTraversal(SexpProp left) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Table getTarget() {
        return null;
    }
}
