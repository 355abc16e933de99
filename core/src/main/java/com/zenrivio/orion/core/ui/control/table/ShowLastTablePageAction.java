/*
 * Moves a paginated table to its last page. It computes the start index of the final page and
 * records that page's number in the table state while holding the data source's lock, then
 * forwards to the table view. A missing or non-paginated data source goes to the unrecoverable
 * error page.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.util.ServletUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowLastTablePageAction extends AbstractTableAction {
    public ActionResponse execute(HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        ListDataSource dataSource = getDataSource(request);
        if (dataSource == null || ! (dataSource instanceof Paginated)) {
            return ServletUtil.forwardToUnrecoverableErrorPage(response);
        }
        synchronized (dataSource) {
            int rowsPerPage = ((Paginated)dataSource).getNumRowsPerPage();
            int total = dataSource.getLength();
            // Example with 10 rows per page: 25 rows leave 5 on the last page, so it starts at 20,
            // page 2. 30 rows leave 0, so the start would be 30, past the end, and steps back to
            // 20, page 2. Zero rows give start 0, page 0.
            int lastrows = total % rowsPerPage;
            int lastPageStartIndex = total - lastrows;
            if (lastPageStartIndex == total && total > 0) {
            	lastPageStartIndex = lastPageStartIndex - rowsPerPage;
            }
            int page = lastPageStartIndex / rowsPerPage;
            this.setTableStatePageNumber(request, page);
            ((Paginated)dataSource).setStartIndex(lastPageStartIndex);
            
            return ActionResponse.forward("/core", "/orionTable.do");
        }
    }
}
