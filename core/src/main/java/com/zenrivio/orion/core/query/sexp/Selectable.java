/*
 * Implemented by expressions that can supply a ColumnInfo and add an alias against a
 * ToSqlEnvironment.
 */
package com.zenrivio.orion.core.query.sexp;

public interface Selectable
{
    // (getColumnInfo ENV)
    public ColumnInfo getColumnInfo( ToSqlEnvironment env ) throws SexpException;

    // (addAlias ENV)
    public void addAlias( ToSqlEnvironment env ) throws SexpException;
}
