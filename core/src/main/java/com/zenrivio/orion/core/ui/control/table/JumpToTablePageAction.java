/*
 * Moves a paginated table to a page number given as a one-based string. validate requires the
 * page. getRealPage turns it into a zero-based number, and execute records that number in the
 * table state and sets the data source's start index to the page's first row, clamped to the
 * data's length.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.MissingParameterException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class JumpToTablePageAction extends AbstractTableAction {
	private static final Logger m_log = Logger
			.getLogger(JumpToTablePageAction.class);

	public void setPage(String page) {
		this.page = page;
	}

	public String getPage() {
		return this.page;
	}

	/**
	 * Any value that cannot be parsed, such as non-numeric text, falls back to page 1 with a
	 * warning instead of failing the request.
	 */
	private int getPageAsInt() {
		int result = 1;
		try {
			result = Integer.parseInt(this.page);
		} catch (Exception e) {
			m_log.warn("could not parse page number( " + this.page
					+ "). Assuming first page", e);
		}
		return result;
	}

	/**
	 * Converts to zero-based and clamps below at 0, so "0" and "-3" both give page 0.
	 */
	public int getRealPage() {
		int result = getPageAsInt() - 1;
		if (result < 0)
			result = 0;
		return result;
	}

	public void validate(HttpServletRequest request) throws ValidateException {
		super.validate(request);
		if (page == null)
			throw new MissingParameterException(
					"a page number must be provided");
	}

	/**
	 * Example: with 10 rows per page and 25 rows, page "5" gives index 40, which is past the end,
	 * so it becomes 25 - 5 = 20, the start of the last partial page.
	 */
	private int getResultIndex(ListDataSource dataSource) throws Exception {
		int rowsPerPage = ((Paginated) dataSource).getNumRowsPerPage();
		int total = dataSource.getLength();
		int index = getRealPage() * rowsPerPage;

		if (index >= total) {
			index = total - (total % rowsPerPage);
		} else if (index < 0) {
			index = 0;
		}

		return index;
	}

	public ActionResponse execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ListDataSource dataSource = getDataSource(request);
		if (dataSource == null || !(dataSource instanceof Paginated)) {
			return ServletUtil.forwardToUnrecoverableErrorPage(response);
		}
		// Locks the data source so that the page number and start index change together with
		// respect to other requests that also lock it.
		synchronized (dataSource) {
			setTableStatePageNumber(request, getRealPage());
			((Paginated) dataSource).setStartIndex(this.getResultIndex(dataSource));
		}
		return ActionResponse.forward("/core", "/orionTable.do");
	}

	private String page = null;
}
