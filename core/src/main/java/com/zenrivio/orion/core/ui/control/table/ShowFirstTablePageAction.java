/*
 * Moves a paginated table to its first page. While holding the data source's lock, it records page
 * 0 in the table state and sets the start index to 0, then forwards to the table view. A missing
 * or non-paginated data source goes to the unrecoverable error page.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.util.ServletUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowFirstTablePageAction  extends AbstractTableAction {

	    public ActionResponse execute(HttpServletRequest request, HttpServletResponse response)
	        throws Exception {
	        ListDataSource dataSource = getDataSource(request);
	        if (dataSource == null || ! (dataSource instanceof Paginated)) {
	            return ServletUtil.forwardToUnrecoverableErrorPage(response);
	        }
	        synchronized (dataSource) {
	        	this.setTableStatePageNumber(request, 0);
	            ((Paginated)dataSource).setStartIndex(0);
	        }
	        
			return ActionResponse.forward("/core", "/orionTable.do");
	    }
}
