/*
 * Refreshes a table after its filter or page size changes, then renders it. updateFilter runs
 * before updatePagination, so the length checked for the new start index is read after the filter
 * is applied. Each step is skipped when its parameter is null or the data source lacks the
 * matching interface.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.Filterable;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.util.TableUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RefreshTableAction extends AbstractTableAction {
	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getFilter() {
		return this.filter;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public Response execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ListDataSource dataSource = getDataSource(request);
		if (dataSource == null) {
			return ServletUtil.forwardToUnrecoverableErrorPage(response);
		}

		updateFilter(request, dataSource);
		updatePagination(request, dataSource);

		return createTableResponse(request, response, dataSource, getId(),
				getDatasourceAttr(request));
	}

	private void updatePagination(HttpServletRequest request,
			ListDataSource dataSource) throws Exception {
		if (this.getRows() != null && dataSource instanceof Paginated) {
			String signature = TableUtil.createTableSignature(request,
					this.getDatasourceAttr(request), this.getId());
			TableState state = TableUtil.getTableState(signature, UserUtil
					.getOrionUser(request));

			// A non-numeric rows value throws NumberFormatException out of execute.
			int rows = Integer.parseInt(this.getRows());
			// Keeps the current page number under the new page size. Page 3 with 20 rows gives
			// start 60, but if the data has 60 rows or fewer the view falls back to the first
			// page.
			int updatedIndex = state.getCurrentPage() * rows;
			((Paginated) dataSource).setNumRowsPerPage(rows);
			if (updatedIndex < dataSource.getLength()) {
				((Paginated) dataSource).setStartIndex(updatedIndex);
			} else {
				((Paginated) dataSource).setStartIndex(0);
			}
		}
	}

	private void updateFilter(HttpServletRequest request,
			ListDataSource dataSource) {
		// Unlike LoadTableRecords, the filter is applied whenever it is non-null, even when it and
		// the stored filter are both empty.
		if (getFilter() != null && dataSource instanceof Filterable) {
			Filterable filterable = (Filterable) dataSource;
			TableState tableState = getTableState(request);
			applyFilter(getFilter(), tableState, filterable);
			setTableState(request, tableState);
		}
	}

	private String filter = null;
	
	private String rows = null;
}
