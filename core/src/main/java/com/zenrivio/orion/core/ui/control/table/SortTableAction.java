/*
 * Handles a table sort request by applying a column and order to the request's list data source
 * and to the saved table state, then forwarding to the table view. Column and order are set as
 * properties before execute runs. A data source that is not Sortable is left as it is, and the
 * table is simply redrawn.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.data.Sortable;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.UIManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SortTableAction extends AbstractTableAction {

	private UIManager m_uiManager = null;
	private String column = null;
	private String order = null;

	public String getColumn() {
		return column;
	}

    public void setColumn(String column) {
        this.column = column;
    }

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
		
    /**
     * Execute the action.
     */
    public ActionResponse execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	
    	ListDataSource ds = getDataSource(request);
    	
    	// Without a data source there is nothing to sort or redraw, so the user goes to the
    	// unrecoverable error page.
    	if(ds == null)
    		return ServletUtil.forwardToUnrecoverableErrorPage(response);
    	
    	Forward forward;
    	// Locks on the data source, so the start-index reset, the sort change and the state update
    	// run as one step for any other code that synchronizes on the same object.
    	synchronized (ds) {
    	
	    	if(ds instanceof Sortable) {
	    		
	    		// A new sort starts paging again from row 0, matching the current page of 0 stored
	    		// in the state below.
	    		if(ds instanceof Paginated)
	    			((Paginated)ds).setStartIndex(0);
	    		
	    		//apply the sort to the data source
	    		Sortable sds = (Sortable)ds;
	    		
	    		// Order must be a decimal integer string; anything else makes parseInt throw
	    		// NumberFormatException out of execute.
	    		sds.setSortColumn(getColumn(), Integer.parseInt(getOrder()));
	    		
	    		//we also need to set the table state
                TableState state = getTableState(request);
                state.setSortColumn(getColumn());
                state.setSortOrder(Integer.parseInt(getOrder()));
                state.setCurrentPage(0);
                setTableState(request, state);    	
	    		
	    	}
    	
	        // The forward is built for both the sortable and the non-sortable case.
	        forward = ActionResponse.forward("/core", "/orionTable.do");
		}
        return forward;
    }
    
    
	public UIManager getUIManager() {
		return m_uiManager;
	}

	public void setUIManager(UIManager uiManager) {
		m_uiManager = uiManager;
	}

}
