/*
 * Supplies the column mapping, tables and time that expressions need while writing SQL.
 */
package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.query.table.Table;

import java.util.Locale;

/**
 * Environment variables used for serializing sexp objects into SQL.
 * 
 *
 */
public interface ToSqlEnvironment {
    long now();

    Locale getLocale();

    /**
     * SexpProp.toSql looks up a column here, then writes it using getContext().
     */
    ColumnInfo getColumnInfo(String propName) throws SerializationException;

    void putColumnInfo(ColumnInfo ci) throws SerializationException;

    /**
     * This context is passed to each ColumnInfo.toSql call.
     */
    void setContext(ColumnInfo.ToSqlContext context);

    ColumnInfo.ToSqlContext getContext();

    boolean requiresOneToManyTraversal(SexpProp propSexp);

    Table getTarget();

    Table getTable(SexpProp sexpProp) throws SerializationException;
}
