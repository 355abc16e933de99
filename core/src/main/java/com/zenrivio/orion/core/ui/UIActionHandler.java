package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.data.DatasourcePageIterator;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.data.UIDDataSource;
import com.zenrivio.orion.core.servlet.util.ServletUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Carries the user's selection for a UI action. With the ALL selection type the identifiers come
 * from a datasource instead of the UIDs string.
 */
public class UIActionHandler {
    public static final String SELECTION_ANY = "ANY";
    public static final String SELECTION_SINGLE = "SINGLE";
    public static final String SELECTION_MULTIPLE = "MULTIPLE";
    public static final String SELECTION_ALL = "ALL";

    private String UIDs = "";
    private String datasourceAttr = null;
    private String selectionType = "";
    /**
     * Defaults to 100. This is the step size for reading identifiers, not the datasource's own
     * page size.
     */
    private int pageSize = 100;

    /**
     * Returns the selected UIDs. No UIDs are available when the ALL selection type is used.
     */
    public String getUIDs() {
        if ("ALL".equals(this.getSelectionType())) {
            getLog().debug(
                    "UIActionHandler.getUIDs() called when "
                            + "'All items on all pages' was selected (no UIDs are available in this case)");
        }

        return this.UIDs;
    }

    public void setUIDs(final String UIDs) {
        this.UIDs = UIDs;
    }

    public String getDatasourceAttr() {
        return datasourceAttr;
    }

    public void setDatasourceAttr(final String datasourceAttr) {
        this.datasourceAttr = datasourceAttr;
    }

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(final String selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * Splits the comma-separated UIDs. An empty UIDs string gives an array with one empty element
     * rather than an empty array, and only a null string gives a zero-length array.
     */
    public String[] getUIDList() {
        String[] res = new String[0];
        if (getUIDs() != null)
            res = getUIDs().split(",");
        return res;
    }

    public ListDataSource getDatasource(final HttpServletRequest request) throws Exception {
        // Works on a clone so that resetting the paging below leaves the shared datasource in the
        // request untouched.
        ListDataSource datasource = (ListDataSource) ServletUtil.find(getDatasourceAttr(), request);
        if (datasource != null) {
            datasource = (ListDataSource) datasource.clone();
        }
        // Makes one page cover every row starting at index zero, so a single read sees the whole
        // list. For example, 250 rows become one page of 250.
        if (datasource instanceof Paginated) {
            ((Paginated) datasource).setNumRowsPerPage(datasource.getLength());
            ((Paginated) datasource).setStartIndex(0);
        }
        return datasource;
    }

    /**
     * Collects all UIDs of the datasource named by "datasourceAttr". A UIDDataSource supplies them directly; any other datasource is
     * read page by page, using the "pageSize" property of this class as the number of identifiers per page.
     */
    private String[] getUIDsFromDatasource(final HttpServletRequest request) throws Exception {
        final ListDataSource datasource = getDatasource(request);

        if (datasource instanceof UIDDataSource) {
            return ((UIDDataSource) datasource).getAllUids().toArray(new String[0]);
        } else {
            // For other datasources, pageSize only controls how many identifiers are read per
            // step. It does not change the result.
            return DatasourcePageIterator.getAllUids(datasource, getPageSize());
        }
    }

    /**
     * Returns the current page size which is by default 100. Note: this is not the datasource page size.
     * 
     * @return int pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Sets the maximum number of items allowed on a page for the ALL selection type
     * 
     * @param pageSize
     *            int allowed page size for constructing the identifier list
     * @throws IllegalArgumentException
     *             if pageSize is less than 1
     */
    public void setPageSize(final int pageSize) {
        // Rejects zero and negative values, because page-wise reading needs at least one item per
        // page.
        if (pageSize < 1) {
            throw new IllegalArgumentException("page size cannot be less than 1");
        }
        this.pageSize = pageSize;
    }

    /**
     * Returns the selected identifiers. For the ALL selection type they are read from the datasource, otherwise from the UIDs
     * property.
     * 
     * @return String[] uids
     */
    protected String[] getUids(final HttpServletRequest request) throws Exception {
        String[] uids;

        // The selection type compares exactly against "ALL" and is case-sensitive. Any other
        // value, including "", falls back to the UIDs string.
        if ("ALL".equals(getSelectionType())) {
            uids = getUIDsFromDatasource(request);
        } else {
            uids = getUIDList();
        }
        return uids;
    }

    protected Logger getLog() {
        return Logger.getLogger(this.getClass());
    }
}
