/*
 * Maps 64-bit integer columns. getFromResultSet reads a long from a JDBC row at a shared index and
 * returns it boxed or as null. objectToSexp and the Factory wrap numbers or numeric text in
 * SexpLong without narrowing. It is the long counterpart of IntColumn and reports itself as
 * numeric.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LongColumn extends ColumnBase {
    
    public LongColumn(String name) {
        super(name);
    }
    
    public LongColumn(String name, int flags) {
        super(name);
        setFlags(flags);
    }
    
    public LongColumn(String name, String tableName) {
        super(name, tableName);
    }
    
    public LongColumn(String name, String property, 
            String tableName) {
        super(name, property, tableName);
    }

    @Override
    public Sexp objectToSexp(Object o) {
        // Any Number keeps its full long value; other objects must parse with Long.parseLong, or
        // NumberFormatException is thrown.
        return new SexpLong(o instanceof Number ? ((Number)o).longValue() : Long.parseLong(o.toString()));
    }
    
    @Override
    public boolean isNumber() {
        return true;
    }
    
    @Override
    public Object getFromResultSet(ResultSet rs, MutableInteger paramIdx) throws SQLException {
        // getLong gives 0 for SQL NULL, so wasNull, asked after the read, is what separates a
        // stored 0 from a null.
        long ret = rs.getLong(paramIdx.value());
        paramIdx.inc();
        return rs.wasNull() ? null : ret;
    }

    @Override
    public String getType() {
        return TYPE;
    }
    
    /**
     * Private, unlike the TYPE constants of the other columns; callers reach it through getType.
     */
    private static final String TYPE = "long";
    
    public static final class Factory implements ColumnFactory, MemoryPropertyType {

        @Override
        public ColumnInfo createColumn(String name) {
            return new LongColumn(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }

        @Override
        public Sexp toSexp(Object o) {
            if( o == null ) {
                return null;
            }
            if( o instanceof Number ) {
                return new SexpLong(((Number)o).longValue());
            }
            else {
                return new SexpLong(Long.parseLong(o.toString()));
            }
        }
    }
}
