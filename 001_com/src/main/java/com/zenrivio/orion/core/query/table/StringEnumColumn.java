package com.zenrivio.orion.core.query.table;

/**
 * A string column typed "string_enum" and not treated as a number; its factory has no toSexp.
 */
public class StringEnumColumn extends StringColumn {
    
    public static final String TYPE = "string_enum";

    public StringEnumColumn(String name) {
        super(name);
    }
    
    public StringEnumColumn(String name, int flags) {
        super(name, flags);
    }
    
    public StringEnumColumn(String name, String type) {
        super(name, type);
    }
    
    public StringEnumColumn(String name, String displayName, String displayDescription) {
        super(name, displayName, displayDescription);
    }
    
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
