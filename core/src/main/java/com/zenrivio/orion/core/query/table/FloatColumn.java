/*
 * Maps a float database column. JDBC reads give a Float, or null for SQL NULL. Condition values,
 * whether a Number or numeric text, become SexpFloat. The Factory makes "float" columns and
 * converts in-memory values the same way, returning null for null. It reports itself as a number.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpFloat;
import com.zenrivio.orion.core.sexp.property.memory.MemoryPropertyType;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Represents database table column of float type.
 */


public class FloatColumn extends ColumnBase 
{
    public static final String TYPE = "float";

    public FloatColumn(String name)
    {
        super(name);
    };

    /**
     * Flags are set after super(name), which uses an empty table name, replacing the default of no
     * flags.
     */
    public FloatColumn(String name, int flags)
    {
        super(name);
        setFlags(flags);
    };

    public FloatColumn(String name, String tableName)
    {
        super(name, tableName);
    }

    public FloatColumn(String name, String property, String tableName)
    {
        super(name, property, tableName);
    }

    @Override
    public Sexp objectToSexp(Object o) {
        // The -1 start is always overwritten. A Number is narrowed with floatValue, so a Double
        // 1.5 gives 1.5f. Anything else is parsed from its toString, so "2.25" gives 2.25f, and
        // text that is not a float throws NumberFormatException.
        float f = -1;
        if (o instanceof Number) {
            f=((Number)o).floatValue();
        }
        else {
            String string=o.toString();
            f= Float.parseFloat(string);
        }
        return new SexpFloat(f);
    }

    @Override
    public Float getFromResultSet(ResultSet rs, MutableInteger index)
            throws SQLException {
        // getFloat returns 0 for SQL NULL, so wasNull after the read decides the result; the index
        // still advances so the next column reads from the following position.
        float value = rs.getFloat(index.value());
        index.inc();
        return rs.wasNull() ? null : value;
    }
    
    @Override
    public String getType()
    {
        return TYPE;
    }
    
    @Override
    public boolean isNumber()
    {
        return true;
    }
    
    public static final class Factory implements ColumnFactory, MemoryPropertyType
    {

        @Override
        public ColumnInfo createColumn(String name) 
        {
            return new FloatColumn(name);
        }

        @Override
        public String getType() 
        {
            return FloatColumn.TYPE;
        }

        @Override
        public Sexp toSexp(Object value) 
        {
            // Unlike the column's objectToSexp, a null value gives null here instead of failing.
            if (value == null)
            {
                return null;
            }

            if (value instanceof Number)
            {
                return new SexpFloat(((Number)value).floatValue());
            }

            // Other objects go through toString, so the string "3.5" becomes SexpFloat 3.5, and
            // unparsable text throws NumberFormatException.
            return new SexpFloat(Float.parseFloat(value.toString()));
        }
        
    }
}
