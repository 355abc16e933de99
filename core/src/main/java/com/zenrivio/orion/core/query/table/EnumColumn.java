package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpLong;
import com.zenrivio.orion.core.query.sexp.SexpToObjectConvertible;

/**
 * Column that represents database table column of integer type, whose column values are enums
 * <p>
 */


public class EnumColumn extends IntColumn implements SexpToObjectConvertible
{
    public static final String TYPE = "enum";

    public EnumColumn(String name)
    {
        super(name);
    };

    public EnumColumn(String name, int flags)
    {
        super(name, flags);
    };

    public EnumColumn(String name, String tableName)
    {
        super(name, tableName);
    }

    public EnumColumn(String name, String property, String tableName)
    {
        super(name, property, tableName);
    }

    /**
     * Override the behavior to convert it back to an int
     */
    @Override
    public Object sexpToObject(Sexp exp) 
    {
        int intValue = 0;
        if (exp instanceof SexpLong)
        {
            // Long values are narrowed to int, so values outside the int range wrap around.
            intValue = (int)((SexpLong)exp).getValue();
        }
        // Anything other than a SexpLong, including null, gives 0.
        return intValue;
    }
    
    /**
     * Return false for enum values
     */
    @Override
    public boolean isNumber() 
    {
        // Enum columns use integer storage but are reported as non-numeric.
        return false;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    public static final class Factory implements ColumnFactory
    {
        @Override
        public EnumColumn createColumn(String name) 
        {
            return new EnumColumn(name);
        }

        @Override
        public String getType() {
            return EnumColumn.TYPE;
        }
    }
}
