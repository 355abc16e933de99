/*
 * Declares a MAC address column that is read and converted like a StringColumn but reports the
 * type "mac" and is not a number. Its Factory builds columns by name and wraps in-memory values as
 * SexpString text.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpString;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;

public class MacAddressColumn extends StringColumn {
    
    public static final String TYPE = "mac";
    
    public MacAddressColumn(String name) {
        super(name);
    }
    
    public MacAddressColumn(String name, int flags) {
        super(name, flags);
    }
    
    public MacAddressColumn(String name, String tableName) {
        super(name, tableName);
    }
    
    public MacAddressColumn(String name, String property, String tableName) {
        super(name, property, tableName);
    }
    
    /**
     * Forced to false here, whatever the StringColumn base reports.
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
        public MacAddressColumn createColumn(String name) {
            return new MacAddressColumn(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }

        /**
         * The value's toString is wrapped as it is, with no check of MAC address format; null
         * input gives null.
         */
        @Override
        public Sexp toSexp(Object o) {
            if(o == null) {
                return null;
            }
            return new SexpString(o.toString());
        }
    }
}
