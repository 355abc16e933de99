/*
 * Wraps one query executor as a data source of rows that tables and other UI code can list, name
 * and group. Construction, and each later setQueryBuilder call, reads the executor's selected
 * columns into parallel name arrays and name-to-index maps, plus a second set when the executor
 * has a details query. getDisplayAdapter hands one of these sets to a new QueryDisplayAdapter. get
 * runs the query through the injected QueryBuilderService as the stored user, so both must be set
 * before rows are fetched. Display name and group are resolved lazily from the optional saved
 * query or the registered type, then cached.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.RegisteredTypeAware;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.Groupable;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * QueryDataSource represents an object behind the table where data are
 * stored in the big query table. It implements DataSource so it can be used in
 * many places as a collection of database rows.
 * 
 */
public class BaseQueryDataSource implements QueryDataSource, DataSource<Row>, RegisteredTypeAware, Nameable, Groupable {
	private static final Logger log = Logger.getLogger(BaseQueryDataSource.class);

	protected QueryExecutor queryExecutor = null;
	protected QueryBuilderService queryBuilderService = null;
	protected UIManager uiManager = null;
	private TableService tableService = null;
	protected OrionUser user = null;
	protected Locale locale = null;
	protected Resource resource = null;

	/**
	 * columnInfo, columnNames and columnMap are parallel: for columns a.x and a.y the names are
	 * ["a.x", "a.y"] and the map is {a.x=0, a.y=1}.
	 */
	protected List<ColumnInfo> columnInfo = null;
	protected String[] columnNames = null;
	protected HashMap<String, Integer> columnMap = null;

	/**
	 * Only written when the executor reports a details query, so they stay null for an executor
	 * without one.
	 */
	protected List<ColumnInfo> detailsColumnInfo = null;
	protected String[] detailsColumnNames = null;
	protected HashMap<String, Integer> detailsColumnMap = null;

	/**
	 * If this data source is created based on a query, remember this query
	 */
	protected OrionQuery query = null;

	protected String displayName = null;

	protected String displayGroup = null;

	public BaseQueryDataSource(QueryExecutor queryExecutor) throws SexpException {
		this.queryExecutor = queryExecutor;
		extractColumnInfo();
	}

	/**
	 * The query is stored only after the delegated constructor has already read the columns from
	 * the executor.
	 */
	public BaseQueryDataSource(OrionQuery query, QueryExecutor queryExecutor) throws SexpException {
		this(queryExecutor);
		this.query = query;
	}

	public OrionQuery getQuery() {
		return query;
	}

	/**
	 * Query is used by table to group.
	 * {@inheritDoc}
	 */
	@Override
	public String getDisplayGroup(Locale locale) {
		// The first non-null group name is cached, so a query changed afterwards does not alter
		// it; only setDisplayGroup replaces it.
		if (displayGroup == null && query != null)
			displayGroup = query.getGroupName();
		return displayGroup;
	}

	/**
	 * Query is used by table, registered type is used by query.
	 * {@inheritDoc}
	 */
	@Override
	public String getDisplayName(Locale locale) {
		// Lookup order is an explicitly set name, then the saved query's name, then the registered
		// type's name for this locale; whichever is found first is cached.
		if (displayName == null && query != null)
			displayName = query.getName();
		if (displayName == null) {
			RegisteredType rt = getRegisteredType();
			if (rt != null)
				displayName = rt.getName(locale);
		}
		// A query without a name receives the resolved name, so later readers of the query see the
		// same text.
		if (query != null && query.getName() == null)
			query.setName(displayName);
		// TODO: need to be careful as the name is not language specific when set here
		return displayName;
	}

	/**
	 * @see #getDisplayName(Locale)
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @see #getDisplayGroup(Locale)
	 * @param displayGroup
	 */
	public void setDisplayGroup(String displayGroup) {
		this.displayGroup = displayGroup;
	}

	/**
	 * Returns the same string as getRegisteredTypeName, which comes from the executor's target.
	 */
	public String getRegisteredTypeUID() {
		return getRegisteredTypeName();
	}

	@Override
	public RegisteredType getRegisteredType() {
		// Reads the field directly, not getUIManager, so without setUIManager this returns null
		// and logs a warning instead of falling back to OrionCore.
		if (uiManager != null)
			return uiManager.getRegisteredType(getRegisteredTypeName());
		log.warn("uiManager is not set in this query datasource");
		return null;
	}

	public String getAttributeKey() {
		return "orionCoreQueryDataSource";
	}

	@Override
	public QueryExecutor getQueryBuilder() {
		return queryExecutor;
	}

	/**
	 * The new executor gets the locale stored by setLocale before its column arrays and maps are
	 * rebuilt.
	 */
	public void setQueryBuilder(QueryExecutor queryBuilder) throws SexpException {
		this.queryExecutor = queryBuilder;
		this.queryExecutor.setLocale(locale);
		extractColumnInfo();
	}

	public void setUIManager(UIManager uiManager) {
		this.uiManager = uiManager;
	}

	public UIManager getUIManager() {
		// Lazily falls back to the UIManager from OrionCore and keeps it for later calls.
		if (uiManager == null)
			uiManager = OrionCore.getUIManager();
		return uiManager;
	}

	public TableService getTableService() {
		return tableService;
	}

	public void setTableService(TableService tableService) {
		this.tableService = tableService;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	/**
	 * Set column information
	 * @throws SexpException
	 */
	private void extractColumnInfo() throws SexpException
	{
		// Get column information
		columnNames = new String[(columnInfo = queryExecutor.getSelectedColumnInfo()).size()];
		columnMap = new HashMap<String, Integer>();
		int i = 0;
		for (ColumnInfo ci : columnInfo) {
			columnNames[i] = ci.getFullName();
			columnMap.put(ci.getFullName(), i++);
		}

		// Get details column information
		if (queryExecutor.hasDetailsQuery()) {
			// A duplicate full name keeps both array slots, but the map holds only the later
			// index.
			detailsColumnNames = new String[(detailsColumnInfo = queryExecutor.getDetailsColumnInfo()).size()];
			detailsColumnMap = new HashMap<String, Integer>();
			i = 0;
			for (ColumnInfo ci : detailsColumnInfo) {
				detailsColumnNames[i] = ci.getFullName();
				detailsColumnMap.put(ci.getFullName(), i++);
			}
		}
	}

	public QueryBuilderService getQueryBuilderService() {
		return queryBuilderService;
	}

	public void setQueryBuilderService(QueryBuilderService queryBuilderService) {
		this.queryBuilderService = queryBuilderService;
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryDataSource#getUser()
	 */
	@Override
	public OrionUser getUser() {
		return user;
	}

	/**
	 * @see com.zenrivio.orion.core.query.QueryDataSource#setUser(com.zenrivio.orion.core.auth.OrionUser)
	 */
	@Override
	public void setUser(OrionUser user) {
		this.user = user;
	}

	@Override
	public List<Row> get() throws Exception {
		// The query runs again on every call; nothing is cached, and it needs queryBuilderService
		// to be set.
		return queryBuilderService.executeQuery(queryExecutor, user).getRows();
	}

	@Override
	public DisplayAdapter getDisplayAdapter(DisplayAdapterType displayAdapterType) {

		// Any type other than DETAILS gets the main column set; DETAILS gets the details set,
		// which is null when there is no details query.
		if (displayAdapterType == DisplayAdapterType.DETAILS) {
			return new QueryDisplayAdapter(detailsColumnInfo, detailsColumnNames, detailsColumnMap);
		} else {
			return new QueryDisplayAdapter(columnInfo, columnNames, columnMap);
		}
	}

	@Override
	public String getRegisteredTypeName() {
		return queryExecutor.getTarget().getRegisteredTypeUID();
	}

	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
		// Forwarded so the executor uses the same locale as this data source.
		queryExecutor.setLocale(locale);
	}

	public Locale getLocale()
	{
		return locale;
	}
	
	@Override
	public BaseQueryDataSource clone() {
		try {
			// Object.clone copies fields, so the clone shares the executor, column lists, arrays,
			// maps and query with this instance.
			return (BaseQueryDataSource) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
