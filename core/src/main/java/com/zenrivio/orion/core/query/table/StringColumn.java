/*
 * Maps text columns. getFromResultSet reads a string from a JDBC row at a shared index and returns
 * null for SQL NULL, and the Factory wraps the toString of in-memory values as SexpString.
 * Subclasses reuse the read and change the type name and the number flag.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;

import java.sql.ResultSet;
import java.sql.SQLException;

public class StringColumn extends ColumnBase {
    
    public StringColumn(String name) {
        super(name);
    }
    
    public StringColumn(String name, int flags) {
        super(name);
        setFlags(flags);
    }
    
    public StringColumn(String name, String tableName) {
        super(name, tableName);
    }
    
    public StringColumn(String name, String property, String tableName) {
        super(name, property, tableName);
    }
    
    @Override
    public Object getFromResultSet(ResultSet rs, MutableInteger paramIdx) throws SQLException {
        // wasNull is asked after getString because JDBC reports nulls only for the column just
        // read. inc() is applied to the shared index after the read.
        String ret = rs.getString(paramIdx.value());
        paramIdx.inc();
        return rs.wasNull() ? null : ret;
    }
    
    @Override
    public String getType() {
        return TYPE;
    }
    
    public static final String TYPE = "string";

    public static final class Factory implements ColumnFactory, MemoryPropertyType {

        @Override
        public ColumnInfo createColumn(String name) {
            return new StringColumn(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }

        @Override
        public Sexp toSexp(Object o) {
            // Any non-null object is accepted, and its toString becomes the text.
            if( o == null ) {
                return null;
            }
            return new SexpString(o.toString());
        }
    }
}
