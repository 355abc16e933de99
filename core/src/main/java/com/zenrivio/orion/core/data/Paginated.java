package com.zenrivio.orion.core.data;

/**
 * Paging settings applied to the rows returned by get().
 */
public interface Paginated {
    /**
     * Set starting point to be returned by get() operation.
     *
     * The result data set will start with this position
     *
     * @param start
     */
    public void setStartIndex(int start);

    /**
     * Return start index
     *
     * @return
     */
    public int getStartIndex();

    /**
     * Returns max rows per page, or throws Exception
     * if number of rows per page can not be determined.
     * @return int
     * @throws Exception if rows per page can not be determined
     */
    public int getNumRowsPerPage() throws Exception;

    /**
     * set number of rows per page
     * @param rows
     */
    public void setNumRowsPerPage(int rows);
}
