package com.zenrivio.orion.core.data;

/**
 * This interface declares the implementor of this interface supports sortable.
 */
public interface Sortable {
    /**
     * Sort order values returned by getSortOrder; implementations may treat any other value as
     * descending.
     */
    public static final int ORDER_ASC = 0;
    public static final int ORDER_DESC = 1;

    public String getSortColumn();

    /**
     * Get sort order which should be one of two above values.
     *
     * @return
     */
    public int getSortOrder();


    public void setSortColumn(String column, int order);

    /**
     * Get the sortable columns. Similar to the available columns.
     * @return
     */
    public String[] getSortableColumns();
}
