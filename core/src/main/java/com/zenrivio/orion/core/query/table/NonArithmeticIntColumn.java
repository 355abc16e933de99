/*
 * Declares an int-backed column that keeps IntColumn's JDBC read and SexpLong conversion but
 * reports itself as not a number, under its own type name. Its Factory only builds columns by name
 * and supplies no in-memory value conversion.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;

public class NonArithmeticIntColumn extends IntColumn {
    
    public static final String TYPE = "non_arithmetic_int";
    
    public NonArithmeticIntColumn(String name) {
        super(name);
    }
    
    /**
     * Calls the name-only super constructor and then sets flags, the same order as IntColumn's
     * flags constructor.
     */
    public NonArithmeticIntColumn(String name, int flags) {
        super(name);
        setFlags(flags);
    }
    
    public NonArithmeticIntColumn(String name, String tableName) {
        super(name, tableName);
    }
    
    public NonArithmeticIntColumn(String name, String property, 
            String tableName) {
        super(name, property, tableName);
    }

    
    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isNumber() {
        return false;
    }

    public static final class Factory implements ColumnFactory {

        @Override
        public ColumnInfo createColumn(String name) {
            return new NonArithmeticIntColumn(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }
    }
}
