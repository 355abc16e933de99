/*
 * Backs the table filter editor with two request handlers. execute finds the table's TableState
 * through a signature built from the request, the datasource attribute and the table id. It turns
 * any stored filter condition into client XML for the page, stores a new OrionQuery for the data
 * source's target on the user under LoadTableFilterPropertiesAction.QUERY_ATTRIBUTE_KEY, and
 * forwards to the filter configuration JSP. updateFilter parses the edited condition XML with the
 * injected SexpSerializer into the same TableState and redirects to the last table page.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryDataSource;
import com.zenrivio.orion.core.query.QueryUtil;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Redirect;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.util.TableUtil;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class EditTableFilterActions implements ContextInjectible, UserAware,
		LocaleAware {
	/**
	 * Rejects the request unless the user attribute named by datasourceAttr exists and is a
	 * QueryDataSource, the type that execute casts it to without checking.
	 */
	public void validate(HttpServletRequest request) throws Exception {
		if (user.getAttribute(this.getDatasourceAttr()) == null)
			throw new ValidateException("datasource attribute is null.");
		if (!(user.getAttribute(this.getDatasourceAttr()) instanceof QueryDataSource))
			throw new ValidateException(
					"datasource is not instance of QueryDataSource.");
	}

	public Response execute(HttpServletRequest request,
			HttpServletResponse response) throws SerializationException {
		// Read through the injected user field. The local user declared next is taken from the
		// request instead and is used for the table state and the query attribute.
		QueryDataSource ds = (QueryDataSource) user
				.getAttribute(this.getDatasourceAttr());
		OrionUser user = UserUtil.getOrionUser(request);

		// updateFilter builds the signature from the same datasource attribute and table id, so
		// both handlers reach the same TableState.
		String signature = TableUtil.createTableSignature(request,
				this.getDatasourceAttr(), this.getTableId());
		TableState state = TableUtil.getTableState(signature, user);

		// Stays empty when no filter is set, so the page receives an empty savedXML instead of
		// null.
		String filterCondition = "";
		if (state.getFilterCondition() != null) {
			StringBuffer sb = new StringBuffer();
			// The condition is first written in its s-expression form, then converted to the XML
			// that the client editor reads.
			state.getFilterCondition().write(sb);
			filterCondition = sb.toString();
			filterCondition = QueryUtil.convertSexpToClientXml(filterCondition);
		}

		request.setAttribute("savedXML", filterCondition);
		request.setAttribute("datasourceAttr", this.getDatasourceAttr());
		request.setAttribute("tableId", this.getTableId());

		// Only the target is set. LoadTableFilterPropertiesAction reads this query back from the
		// user to find the table whose columns can be filtered.
		OrionQuery query = new OrionQuery();
		query.setTarget(ds.getQueryBuilder().getTargetName());
		user.setAttribute(LoadTableFilterPropertiesAction.QUERY_ATTRIBUTE_KEY,
				query);

		request.setAttribute("tbName", ds.getQueryBuilder().getTarget()
				.getDisplayName(getLocale()));

		return new Forward("/core", "/table/configureTableFilter.jsp");
	}

	public Response updateFilter(HttpServletRequest request,
			HttpServletResponse response) throws SexpException {
		OrionUser user = this.getUser();

		String signature = TableUtil.createTableSignature(request,
				this.getDatasourceAttr(), this.getTableId());
		TableState state = TableUtil.getTableState(signature, user);

		// A non-empty conditionXML replaces the filter and sets the user's useFilter flag. An
		// empty or missing one clears the filter and leaves useFilter as it was.
		if (StringUtils.isNotEmpty(request.getParameter("conditionXML"))) {
			state.setFilterCondition(QueryUtil.convertConditionXml(
					request.getParameter("conditionXML"), this
							.getSexpSerializer()));
			user.setAttribute("useFilter", true);
		} else {
			state.setFilterCondition(null);
		}
		return new Redirect("/core/showLastTablePage.do");
	}

	public OrionUser getUser() {
		return user;
	}

	public void setUser(OrionUser user) {
		this.user = user;
	}

	public SexpSerializer getSexpSerializer() {
		return sexpSerializer;
	}

	public void setSexpSerializer(SexpSerializer sexpSerializer) {
		this.sexpSerializer = sexpSerializer;
	}

	public String getDatasourceAttr() {
		return datasourceAttr;
	}

	public void setDatasourceAttr(String datasourceAttr) {
		this.datasourceAttr = datasourceAttr;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	private SexpSerializer sexpSerializer = null;

	private OrionUser user = null;

	/**
	 * Defaults to an empty string until injected; the signature and the validate lookup both
	 * depend on it.
	 */
	private String datasourceAttr = "";

	private String tableId = "";

	private Locale locale = null;

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	protected Locale getLocale() {
		return locale;
	}
}
