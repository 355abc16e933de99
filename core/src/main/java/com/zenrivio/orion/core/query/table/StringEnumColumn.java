/*
 * Declares a text column, read like StringColumn, that reports the type "string_enum" and is not a
 * number. Its Factory builds columns by name only and offers no in-memory conversion.
 */
package com.zenrivio.orion.core.query.table;

public class StringEnumColumn extends StringColumn {
    
    public static final String TYPE = "string_enum";

    public StringEnumColumn(String name) {
        super(name);
    }
    
    public StringEnumColumn(String name, int flags) {
        super(name, flags);
    }
    
    public StringEnumColumn(String name, String tableName) {
        super(name, tableName);
    }
    
    public StringEnumColumn(String name, String property, String tableName) {
        super(name, property, tableName);
    }
    
    /**
     * Set to false here, whatever the StringColumn base reports.
     */
    @Override
    public boolean isNumber() {
       return false;
    }


    @Override
    public String getType() {
        return TYPE;
    }

    public static final class Factory implements ColumnFactory {

        @Override
        public StringEnumColumn createColumn(String name) {
            return new StringEnumColumn(name);
        }

        @Override
        public String getType() {
            return TYPE;
        }
    }
}
