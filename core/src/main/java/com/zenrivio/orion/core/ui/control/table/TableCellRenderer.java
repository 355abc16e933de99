package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.PropertyAccessException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Used to render custom cell formats
 *
 */
public interface TableCellRenderer {
    /**
     * 
     * Gets the string to place in the cell
     * 
     * @param adapter
     * @param columnName
     * @param row
     * 
     * @return the cell content
     */
    public String formatCell(DisplayAdapter adapter, String columnName, Object row) 
        throws PropertyAccessException;

    /**
     * Gets the columns which should be displayed.
     * 
     * @param ds
     * @return the displayable column names
     */
    public String[] getDisplayableColumns(ListDataSource ds);
    
    /**
     * Renderers that read the user or locale take them from this request, so it must be set before
     * formatCell is called.
     */
    public void setRequest(HttpServletRequest request);
    
    public void setResponse(HttpServletResponse response);
}
