package com.zenrivio.orion.core.ui.control.detail;

import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceException;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.ui.DisplayAdapter;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Model object representing the detail page's state
 * <p>
 * Tracks the UID and index of the item that the user elected to show details about.
 * The index is tracked so that the selected UID's neighboring UIDs, and as a result
 * the previous and next links, can be looked up in the pagination datasource.
 */
public class DetailState {

    /** The UID at index */
    private String currentUID = null;
    /** The currentUID's position in the rows list */
    private int currentIndex = 0;
    /** The dataSource being used to fetch details information about item */
    private final ListDataSource detailDataSource;
    /** The dataSource being used to show the UID and it's neighbors */
    private final ListDataSource paginationDataSource;

    /**
     * Either datasource may be null here; callers that read them dereference without checks.
     */
    public DetailState(ListDataSource detail, ListDataSource pagination) {
        this.detailDataSource = detail;
        this.paginationDataSource = pagination;
    }

    /**
     * Return the currently selected UID
     */
    public String getCurrentUID() {
        return this.currentUID;
    }

    /**
     * Set the currently selected UID and it's position in the rows list
     */
    public void setCurrentUID(String currentUID, int index) {
        this.currentUID = currentUID;
        this.currentIndex = index;
    }

    /**
     * Return the index of the selected item.
     */
    private int getCurrentIndex() throws Exception {
        return currentIndex;
    }
    /** Return the DataSource used to get object details and adapt for display */
    public ListDataSource getDetailDataSource() {
        return detailDataSource;
    }

    /** Return the datasource used to figure out UID and neighboring UID's */
    public ListDataSource getPaginationDataSource() {
        return paginationDataSource;
    }
    /**
     * Return the currently selected item from the detail datasource.
     */
    public Object getCurrentItem() throws DataSourceException {
        return getDetailDataSource().get(getCurrentUID());
    }

    /**
     * Return the display adapter that should be used to display the currently selected UIItem
     */
    public DisplayAdapter getDisplayAdapter()throws DataSourceException {
        return getDetailDataSource().getDisplayAdapter(DataSource.DisplayAdapterType.DETAILS);
    }

    /**
     * Return a pair of String UID values for the UID's appearing previous and after the currently
     * selected UID in the pagination datasource.
     *<p>
     * The pair will be a length 2 array of String's with null, meaning the absence of one (Next or Previous).
     * Absence occurs because the current selected object is either first or last in the datasource.
     * Otherwise the object that comes before in the list will be contained in first and the object that
     * comes next will be in second.
     */
    public String[] getPreviousAndNextUids() {
        return new String[] {getAdjecentUid(false),getAdjecentUid(true)};
    }

    /**
     * Lookup the UID of which ever object is immediately previous or after the currently selected
     * object in the paginationDataSource.  If there is no such object or there is no pagination due
     * to the paginationDataSource not implementing Paginated then null.
     *<p>
     * The object that comes previous in line if showNext is false; otherwise the object that comes after
     */
    public String getAdjecentUid(boolean showNext) {
        // Without paging support a neighbour cannot be fetched one row at a time, so there is no
        // previous or next.
        if (!(this.paginationDataSource instanceof Paginated)) {
            return null;
        }
        try {
            return getAdjacentUidImpl(showNext);
        }
        catch(Exception ex) {
            // Failures are logged and treated as no neighbour, so navigation stays on the current
            // item.
            getLog().error("error while determining adjacent UID",ex);
            return null;
        }
    }

    /**
     * the actual driver for getAdjecentUid
     */
    private String getAdjacentUidImpl(boolean showNext) throws Exception {

        // Where to look for the UID
        int adjIndex = getCurrentIndex() + (showNext ? 1 : -1);

        // Does the object fall within the legal range
        int datasourceSize = paginationDataSource.getLength();
        // With five rows, index 4 asking for next gives 5, which is out of range, so the result is
        // null.
        return getUid(adjIndex,paginationDataSource,datasourceSize);

    }

    /**
     * Selects the UID for a particular data source index. First, the method checks to make sure the
     * index falls within the legal range. If so, the datasource's starting row index and row count are
     * temporarily modified and the adjacent UID found and returned. Use of a paginated
     * datasource is assumed.
     */
    private static String getUid(int index, ListDataSource datasource, int datasourceSize) throws Exception {
        if (index < 0 || index >= datasourceSize) {
            return null;
        }
        Paginated paging = (Paginated) datasource;
        int startIndex = paging.getStartIndex();
        int numRowsPerPage = paging.getNumRowsPerPage();
        try {
            // Temporarily narrows the datasource to the single row at the index; this changes
            // shared state, so concurrent readers may see the one-row window.
            paging.setStartIndex(index);
            paging.setNumRowsPerPage(1);
            List rows = datasource.get();
            if (rows == null || rows.size() < 1) {
                return null;
            }
            Object row = rows.get(0);
            return datasource.getUID(row);
        } finally {
            // Restored in finally so the caller's page position survives even when get() or
            // getUID() throws.
            paging.setStartIndex(startIndex);
            paging.setNumRowsPerPage(numRowsPerPage);
        }
    }
    private Logger getLog() {
        return Logger.getLogger(this.getClass());
    }

}
