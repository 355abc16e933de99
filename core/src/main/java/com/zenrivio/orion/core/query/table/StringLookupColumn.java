/*
 * Declares a string_lookup column that reads its value from a JDBC row as text and returns null
 * for SQL NULL, calling inc() on the shared index after the read. Its Factory only builds columns
 * by name.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.MutableInteger;

import java.sql.ResultSet;
import java.sql.SQLException;

public class StringLookupColumn extends ColumnBase {
    
    public StringLookupColumn(String name) {
        super(name);
    }
    
    public StringLookupColumn(String name, String tableName) {
        super(name, tableName);
    }
    
    public StringLookupColumn(String name, String property, 
            String tableName) {
        super(name, property, tableName);
    }
    
    @Override
    public Object getFromResultSet(ResultSet rs, MutableInteger paramIdx) throws SQLException {
        // This is the same read as StringColumn's, but the class extends ColumnBase directly, so
        // it inherits nothing from StringColumn and has no flags constructor.
        String ret = rs.getString(paramIdx.value());
        paramIdx.inc();
        return rs.wasNull() ? null : ret;
    }

    @Override
    public String getType() {
        return TYPE;
    }
    
    public static final String TYPE = "string_lookup";

    public static final class Factory implements ColumnFactory {

        @Override
        public ColumnInfo createColumn(String name) {
            return new StringLookupColumn(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }
    }
}
