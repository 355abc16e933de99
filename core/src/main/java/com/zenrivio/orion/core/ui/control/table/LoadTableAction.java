/*
 * Renders a table from its data source as it is currently configured, with no change to sorting,
 * filtering or paging. A missing data source sends the response to the unrecoverable error page.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoadTableAction extends AbstractTableAction {

	public Response execute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ListDataSource dataSource = getDataSource(request);

		if (dataSource == null) {
			return ServletUtil.forwardToUnrecoverableErrorPage(response);
		}

		return createTableResponse(
				request,
				response,
				dataSource, getId(),
				getDatasourceAttr(request));
	}
}
