/*
 * Maps a qualified property such as "[events].[src]" and an operator to a display type. It asks
 * the table registry for the column's display-type name and creates that type, falling back to
 * TextDT on failure.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.TableRegistry;

import org.apache.log4j.Logger;

public class SquidTableDTProvider implements DisplayTypeProvider
{
    private static final Logger m_log = Logger.getLogger(SquidTableDTProvider.class);
    
    public DisplayType getDisplayType(String qualifiedProperty, String operator)
    {
        DisplayType dt = new TextDT();
        
        String parts[] = qualifiedProperty.split("\\.");
        
        // The split runs before the try, so a property with no dot throws
        // ArrayIndexOutOfBoundsException to the caller instead of falling back.
        String tableName = removeBrackets(parts[0]);
        String propName = removeBrackets(parts[1]);        
        try
        {

            // A null registry or table raises NullPointerException here. That exception, like any
            // other, is caught below and leaves the TextDT default.
            ColumnInfo prop = m_tableRegistry.getTable(tableName).getColumn(propName);
            
            String name = m_tableRegistry.getDisplayType(prop, operator);            
            dt = m_tableRegistry.createDisplayType(name);
        }
        catch (Exception e)
        {
            m_log.error("Could not find DisplayType, using default", e);
        }
        
        return dt;
    }

    private static String removeBrackets(String text)
    {
        if (text == null)
            return "";
        
        // Brackets are removed only at the very start and end after trimming: " [src] " gives
        // "src", and "src]" gives "src".
        text = text.trim();
        if (text.startsWith("["))
            text = text.substring(1);
        
        if (text.endsWith("]"))
            text = text.substring(0, text.length() - 1);
        
        return text;
    }
    
    TableRegistry m_tableRegistry = null;
    
    public TableRegistry getTableRegistry()
    {
        return m_tableRegistry;
    }

    public void setTableRegistry(TableRegistry tableRegistry)
    {
        m_tableRegistry = tableRegistry;
    }    
}
