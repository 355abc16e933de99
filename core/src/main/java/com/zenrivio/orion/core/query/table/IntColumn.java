/*
 * Maps integer database columns to expression values. getFromResultSet pulls one int per call from
 * a JDBC row at a caller-held index, and objectToSexp or the Factory turn in-memory values into
 * SexpLong. Subclasses such as the ipv4 and non-arithmetic columns reuse this and change only the
 * type name and the number flag.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Values are read from JDBC as int and wrapped as SexpLong; constructors only forward name, flags,
 * property or table name to the base.
 */
public class IntColumn extends ColumnBase {
    
    public IntColumn(String name) {
        super(name);
    }
    
    /**
     * Flags are applied after the name-only base constructor rather than passed to it.
     */
    public IntColumn(String name, int flags) {
        super(name);
        setFlags(flags);
    }
    
    public IntColumn(String name, String tableName) {
        super(name, tableName);
    }
    
    public IntColumn(String name, String property, 
            String tableName) {
        super(name, property, tableName);
    }

    /**
     * A Number is narrowed with intValue before being widened, so 4294967301L becomes 5. Anything
     * else must parse as an int, or NumberFormatException is thrown.
     */
    @Override
    public Sexp objectToSexp(Object o) {
        return new SexpLong(o instanceof Number ? ((Number)o).intValue() : Integer.parseInt(o.toString()));
    }
    
    @Override
    public Integer getFromResultSet(ResultSet rs, MutableInteger paramIdx) throws SQLException {
        // JDBC getInt gives 0 for SQL NULL, so wasNull on this same column is what turns that into
        // a null result. inc() is called on paramIdx only after its value has been used for the
        // read.
        int ret = rs.getInt(paramIdx.value());
        paramIdx.inc();
        return rs.wasNull() ? null : ret;
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public String getType() {
        return TYPE;
    }
    
    public static final String TYPE = "int";
    
    public static final class Factory implements ColumnFactory, MemoryPropertyType {

        @Override
        public ColumnInfo createColumn(String name) {
            return new IntColumn(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }

        /**
         * Unlike objectToSexp, this keeps the full long value and returns null for null input.
         */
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
