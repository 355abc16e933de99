/*
 * Adapts a DatabaseMapper to the list data source interfaces by holding paging, sorting and column
 * state and turning that state into mapper calls. Each data call borrows a connection from the
 * IDatabase given to setDatabase and closes it in a finally block, so the database must be set
 * before get, get(String) or getLength is called. get() fetches one page using the start index,
 * page size, sort column and sort order, get(String) loads one row by numeric id, and getLength
 * counts every row of the mapper's table. Displayed columns start as the display adapter's
 * property names.
 */
package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.Nameable;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class MapperDataSource<T> implements ListDataSource, Sortable, Paginated, ErrorMessageResolver, HasDefaultColumn,
        Nameable {

    private static final Logger m_log = Logger.getLogger(MapperDataSource.class);

    private DatabaseMapper<T> m_databaseMapper = null;
    private DisplayAdapter m_displayAdapter = null;
    private String[] m_displayedColumns = null;
    private String[] m_availableColumns = null;
    /**
     * Snapshot of the first displayed columns seen, taken lazily by setDisplayedColumns or
     * getDefaultColumns; once captured, later column changes leave it alone.
     */
    private String[] defaultColumns = null;
    private String m_sortColumn = null;
    /**
     * Holds Sortable.ORDER_ASC or ORDER_DESC; get() treats every value other than ORDER_ASC as
     * descending.
     */
    private int m_sortOrder = ORDER_ASC;
    private String m_registeredType = null;
    /**
     * Zero-based; get() adds one before handing it to the mapper.
     */
    private int m_startIndex = 0;
    private int m_numRowsPerPage = 20;
    private IDatabase m_db = null;
    private Locale locale = null;
    private ErrorMessage errorMessage=null;
    /**
     * Create a new MapperDataSource for the given mapper and display adapter.
     *
     * @param mapper
     * @param displayAdapter
     */
    public MapperDataSource(DatabaseMapper<T> mapper,
                            DisplayAdapter displayAdapter) {
        m_databaseMapper = mapper;
        m_displayAdapter = displayAdapter;
        // The display adapter must be non-null, since its property names seed the displayed
        // columns.
        m_displayedColumns = m_displayAdapter.getPropertyNames();
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#get(java.lang.String)
     */
    public Object get(String uniqueId) throws DataSourceException {
        if ( uniqueId == null ) {
            m_log.warn( "Called get(uniqueId) without a uniqueId!" );
            return null;
        } else if ( "".equals( uniqueId.trim() ) ) {
            m_log.warn( "Called get(uniqueId) without a uniqueId!" );
            return null;
        }
        Connection conn = null;
        try {
            conn = getDatabase().getConnection();
            // The id must parse as an int; text such as "abc" raises NumberFormatException, which
            // is not wrapped in DataSourceException, though the finally block still closes the
            // connection.
            return m_databaseMapper.getByUniqueId(conn, Integer.parseInt(uniqueId));
        } catch (SQLException e) {
            // Only SQL failures are wrapped, so callers see one checked exception type for
            // database errors.
            throw new DataSourceException(e);
        } finally {
            getDatabase().close(conn);
        }
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#get()
     */
    @SuppressWarnings("unchecked")
    public List get() throws Exception {
        Connection conn = null;
        try {
            // Maps the int sort order onto the mapper's enum, for example ORDER_DESC (1) becomes
            // SortOrder.DESC.
            DatabaseMapper.SortOrder sortOrder = (getSortOrder() == ORDER_ASC) ? DatabaseMapper.SortOrder.ASC: DatabaseMapper.SortOrder.DESC;
            conn = getDatabase().getConnection();
            // With start index 40 and 20 rows per page, the mapper is asked for 20 rows beginning
            // at row 41, sorted by the current sort column.
            return m_databaseMapper.getAll(conn, getStartIndex()+1, getNumRowsPerPage(),getSortColumn(),sortOrder);
        }
        finally {
            // Runs whether or not the query succeeded, so a failed page fetch does not hold the
            // connection.
            getDatabase().close( conn );
        }
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#getDisplayName(java.util.Locale)
     */
    public String getDisplayName(Locale locale) {
        // The locale argument is ignored; the table name is the display name in every locale.
        return m_databaseMapper.getTableName();
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMsg) {
        this.errorMessage = errorMsg;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#getUID(java.lang.Object)
     */
    public String getUID(Object obj) {
        // Concatenation turns the mapper's id into text, the form get(String) parses back.
        return ""+m_databaseMapper.getUniqueId(obj);
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#getDisplayAdapter(com.zenrivio.orion.core.data.DataSource.DisplayAdapterType)
     */
    public DisplayAdapter getDisplayAdapter(DataSource.DisplayAdapterType type) {
        return m_displayAdapter;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#getDisplayedColumns()
     */
    public String[] getDisplayedColumns() {
        return m_displayedColumns;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#setDisplayedColumns(java.lang.String[])
     */
    public void setDisplayedColumns(String[] columns) {
        m_displayedColumns = columns;
        if (defaultColumns == null) {
            // Only the first call records defaults, copying the array so later edits to the
            // caller's array do not reach them.
            defaultColumns = Arrays.copyOf(m_displayedColumns, m_displayedColumns.length);
        }
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#getAvailableColumns()
     */
    public String[] getAvailableColumns() {
        // An explicitly set non-empty list wins; null or an empty array falls back to the mapper's
        // columns, rebuilt on each call.
        if (m_availableColumns != null && m_availableColumns.length != 0) {
            return m_availableColumns;
        }
        DatabaseMapper.Column[] cols = m_databaseMapper.getColumns();
        String[] colStrs = new String[cols.length];
        for (int i=0; i<cols.length; i++) {
            String propertyName = cols[i].getColumnName();
            String firstChar = propertyName.substring(0,1);
            // Lower-cases just the first character, so "UserName" becomes "userName";
            // Locale.ENGLISH keeps the result independent of the default locale.
            colStrs[i] = firstChar.toLowerCase(Locale.ENGLISH) + propertyName.substring(1,propertyName.length());
        }
        return colStrs;
    }

    public String[] getDefaultColumns() {
        if (defaultColumns == null) {
            // Same lazy capture as setDisplayedColumns, so defaults exist even if columns were
            // never set explicitly.
            defaultColumns = Arrays.copyOf(m_displayedColumns, m_displayedColumns.length);
        }
        return defaultColumns;
    }


    public void setAvailableColumns(String[] columns) {
        m_availableColumns = columns;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Sortable#setSortColumn(java.lang.String, int)
     */
    public void setSortColumn(String column, int order) {
        m_sortColumn = column;
        m_sortOrder = order;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Sortable#getSortColumn()
     */
    public String getSortColumn() {
        return m_sortColumn;
    }

    public void setSortColumn(String column) {
        m_sortColumn = column;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Sortable#getSortOrder()
     */
    public int getSortOrder() {
        return m_sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        m_sortOrder = sortOrder;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#getLength()
     */
    public int getLength() throws Exception {
        Connection conn = null;
        try {
            conn = getDatabase().getConnection();
            // Counts the whole table, ignoring start index and page size, so callers can work out
            // the page count.
            return DatabaseUtil.countRows(conn, m_databaseMapper.getTableName());
        }
        finally {
            getDatabase().close( conn );
        }
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Paginated#setStartIndex(int)
     */
    public void setStartIndex(int start) {
        m_startIndex = start;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Paginated#getStartIndex()
     */
    public int getStartIndex() {
        return m_startIndex;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Paginated#getNumRowsPerPage()
     */
    public int getNumRowsPerPage() {
        return m_numRowsPerPage;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Paginated#setNumRowsPerPage(int)
     */
    public void setNumRowsPerPage(int rows) {
        m_numRowsPerPage = rows;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.DataSource#setLocale(java.util.Locale)
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public DatabaseMapper<T> getMapper() {
        return m_databaseMapper;
    }

    public IDatabase getDatabase() {
        return m_db;
    }

    public void setDatabase(IDatabase db) {
        m_db = db;
    }

    /**
     * @deprecated use getDatabase() instead
     * @return
     */
    @Deprecated
    public Database getDb() {
        // Throws ClassCastException when the stored database is an IDatabase that is not a
        // Database.
        return (Database)m_db;
    }

    /**
     *
     * @param db
     * @deprecated use setDatabase( IDatabase ) instead
     */
    @Deprecated
    public void setDb(Database db) {
        Logger.getLogger(getClass()).debug("setDb( Database ) is deprecated.  Use setDatabase( IDatabase ) instead.");
        m_db = db;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow, so the clone shares the mapper, adapter and database; only the
        // column arrays below are copied.
        MapperDataSource clonedSource = (MapperDataSource) super.clone();
        if (this.getDisplayedColumns() != null) {
            String[] columns = this.getDisplayedColumns().clone();
            // Going through the setter leaves the clone's default columns as the original's array
            // if they were already captured, otherwise it captures them from the copied columns.
            clonedSource.setDisplayedColumns( columns );
        }
        if (m_availableColumns != null) {
            String[] columns = m_availableColumns.clone();
            clonedSource.setAvailableColumns( columns );
        }
        return clonedSource;
    }

    public String getRegisteredTypeName() {
        return m_registeredType;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.data.Sortable#getSortableColumns()
     */
    public String[] getSortableColumns() {
        // Any column the data source can show may be sorted on, so this reuses the
        // available-column logic.
        return getAvailableColumns();
    }

    public void setRegisteredTypeName(String registeredType) {
        m_registeredType = registeredType;
    }

	public Locale getLocale() {
		return this.locale;
	}
}
