/*
 * Moves a paginated table back one page through the inherited shiftIndex, which moves the start
 * index and builds the response. A missing or non-paginated data source goes to the unrecoverable
 * error page.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.util.ServletUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowPreviousTablePageAction extends AbstractTableAction {
    public ActionResponse execute(HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        ListDataSource dataSource = getDataSource(request);
        if (dataSource == null || ! (dataSource instanceof Paginated)) {
            return ServletUtil.forwardToUnrecoverableErrorPage(response);
        }
        // The page size is negated so that the same shiftIndex used for the next page moves the
        // index backward, for example by -10 with 10 rows per page.
        int rowsPerPage = -((Paginated)dataSource).getNumRowsPerPage();
        return shiftIndex(dataSource, rowsPerPage, request);
    }
}
