package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.ui.DefaultDisplayAdapter;
import com.zenrivio.orion.core.ui.DisplayAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A no-op adapter that makes it easy to pass an empty list into a ListDataSource interface.
 */
public class ListDataSourceAdapter implements ListDataSource, Sortable, Paginated {
    private static final String[] EMPTY_ARRAY = new String[0];
    
    /**
     * Each instance builds its own default adapter and returns it whatever display type is asked
     * for.
     */
    private DisplayAdapter displayAdapter = new DefaultDisplayAdapter();
    
    public Object get(String uid) throws DataSourceException { return null; }
    
    public String getUID(Object item) { return null; }
    
    public String[] getDisplayedColumns()   { return EMPTY_ARRAY; }
    
    public String[] getAvailableColumns()   { return EMPTY_ARRAY; }
    
    public void setDisplayedColumns( String[] columnNames ) throws DataSourceException { }
    
    public String getSortColumn()   { return null; }
    
    public int getSortOrder()   { return ORDER_ASC; }
    
    public void setSortColumn( String sortColumn, int sortOrder ) { }
    
    public String[] getSortableColumns()   { return EMPTY_ARRAY; }
    
    public int getLength() throws Exception   { return 0; }
    
    public void setStartIndex(int startIndex) { }
    
    public int getStartIndex()   { return 0; }
    
    public void setNumRowsPerPage(int numRowsPerPage) { }
    
    /**
     * Rows per page follows getLength, so it is always 0 here.
     */
    public int getNumRowsPerPage() throws Exception   { return getLength(); }
    
    public List get() throws Exception   { return Collections.emptyList(); }
    
    public String getRegisteredTypeName() { return null; }
    
    public DisplayAdapter getDisplayAdapter( DataSource.DisplayAdapterType displayType )    { return displayAdapter; }
    
    public void setLocale(Locale locale) { }
    
    /**
     * The return type is narrowed to ListDataSource, and the failure case is wrapped unchecked.
     * DataSource extends Cloneable, so Object.clone does not throw here. The copy is shallow and
     * shares the display adapter with the original.
     */
    public ListDataSource clone()
    {
        try
        {
            return (ListDataSource)super.clone();
        }
        catch( CloneNotSupportedException cnse )
        {
            // shouldn't happen
            throw new RuntimeException( cnse );
        }
    }
}
