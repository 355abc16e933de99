/*
 * Declares an ipv4 column type whose values are stored as ints: it keeps IntColumn's JDBC read and
 * SexpLong conversion but reports the type "ipv4" and is not a number. Its Factory builds these
 * columns by name and, as a memory property type, turns raw values into SexpIpv4 expressions.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv4;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;
import com.zenrivio.orion.core.util.IPFormatException;
import com.zenrivio.orion.core.util.IPUtil;

public class IPv4Column extends IntColumn {

    public static final String TYPE = "ipv4";
    
    public IPv4Column(String name) {
        super(name);
    }
    
    public IPv4Column(String name, int flags) {
        super(name, flags);
    }
    
    public IPv4Column(String name, String tableName) {
        super(name, tableName);
    }
    
    public IPv4Column(String name, String property, String tableName) {
        super(name, property, tableName);
    }
    
    /**
     * Returning false overrides IntColumn's true, so this int-backed value is not classed as a
     * number.
     */
    @Override
    public boolean isNumber() {
       return false;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public static final class Factory implements ColumnFactory, MemoryPropertyType {

        @Override
        public IPv4Column createColumn(String name) {
            return new IPv4Column(name);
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
            // Only an Integer takes this path; a Long or other Number falls to the toString
            // branch. An IPFormatException from IPUtil.convert is rethrown unchecked as
            // IllegalArgumentException.
            if( o instanceof Integer ) {
            // map integer values into IP strings
                try {
                    return new SexpIpv4(IPUtil.convert(((Integer)o).intValue()));
                } catch( IPFormatException e ) {
                    throw new IllegalArgumentException(e);
                }
            }
            else {
                return new SexpIpv4(o.toString());
            }
        }
    }
}
