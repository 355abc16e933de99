/*
 * Applies the table settings sent with the request to the data source, then renders the table.
 * These settings are sort, filter, quick search, start index and page size. Each one is applied
 * only when the data source implements the matching interface, and they run in a fixed order:
 * sort, filter, quick search, paging. The fields default to empty strings or zero.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.Filterable;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.data.QuickSearchable;
import com.zenrivio.orion.core.data.Sortable;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class LoadTableRecords extends AbstractTableAction {
	private int index = 0;

	private int count = 0;

	private String sortProperty = "";

	private String quickSearch = "";

	private int sortOrder = 0;

	private String filter = "";

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getSortProperty() {
		return sortProperty;
	}

	public void setSortProperty(String sortProperty) {
		this.sortProperty = sortProperty;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getQuickSearch() {
		return quickSearch;
	}

	public void setQuickSearch(String quickSearch) {
		this.quickSearch = quickSearch;
	}

	public Response execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ListDataSource dataSource = getDataSource(request);

		if (dataSource == null) {
			return ServletUtil.forwardToUnrecoverableErrorPage(response);
		}

		// Re-sorts only when the requested column or order differs from the current one, so a
		// repeated request leaves the sort untouched.
		if (dataSource instanceof Sortable) {
			if (!this.getSortProperty().equals(
					((Sortable) dataSource).getSortColumn())
					|| this.getSortOrder() != ((Sortable) dataSource)
							.getSortOrder()) {
				((Sortable) dataSource).setSortColumn(this.getSortProperty(),
						this.getSortOrder());
			}
		}

		// The filter is applied when either the new filter or the stored one is non-empty, so an
		// empty filter still clears a stored one, while two empty filters skip the work. The table
		// state is saved back in either case.
		if (getFilter() != null && dataSource instanceof Filterable) {
			TableState tableState = getTableState(request);
			Filterable filterable = (Filterable) dataSource;
			if (!StringUtils.isEmpty(getFilter())
					|| !StringUtils.isEmpty(tableState.getFilter())) {
				applyFilter(getFilter(), tableState, filterable);
			}
			setTableState(request, tableState);
		}

		// An empty string is still passed to the data source; only null skips the quick search.
		if (this.getQuickSearch() != null
				&& dataSource instanceof QuickSearchable) {
			((QuickSearchable) dataSource).setSearchString(this
					.getQuickSearch());
		}

		// A count of 0, the default, leaves paging alone. Otherwise, for example with index 40 and
		// count 20, rows are shown from 40 with 20 per page, and the page size is set only if it
		// differs.
		if (this.getCount() > 0 && dataSource instanceof Paginated) {
			((Paginated) dataSource).setStartIndex(this.getIndex());
			if (((Paginated) dataSource).getNumRowsPerPage() != this.getCount()) {
				((Paginated) dataSource).setNumRowsPerPage(this.getCount());
			}
		}

		return createTableResponse(
				request,
				response,
				dataSource, getId(),
				getDatasourceAttr(request));
	}
}
