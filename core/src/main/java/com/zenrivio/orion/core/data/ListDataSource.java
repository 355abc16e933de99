package com.zenrivio.orion.core.data;

/**
 * Interface for pulling list data.
 */
public interface ListDataSource<T> extends DataSource<T> {

    /**
     * Looks up one item by the same UID that getUID returns.
     */
    public T get( String uid ) throws DataSourceException;

    public String getUID(T t);

    /** Note: returned array must not be <code>null</code>. */
    public String[] getDisplayedColumns();

    /** Note: returned array must not be <code>null</code>. */
    public String[] getAvailableColumns();

    public void setDisplayedColumns( String[] columnNames ) throws DataSourceException;

    /**
     * Total number of items across all pages; the page iterator uses it to count pages.
     */
    public int getLength() throws Exception;
}
