package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.DefaultOperations;
import com.zenrivio.orion.core.query.sexp.InvalidTableException;
import com.zenrivio.orion.core.query.sexp.MutableInteger;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.SexpQuery;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.ops.SexpAggCount;
import com.zenrivio.orion.core.query.sexp.ops.SexpAnd;
import com.zenrivio.orion.core.query.sexp.ops.SexpGroup;
import com.zenrivio.orion.core.query.sexp.ops.SexpIsNull;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.query.table.TableSource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Facade object representing various pieces of a database query.
 *
 */
public class QueryBuilder implements QueryExecutor {
	/**
	 * Creates an empty QueryBuilder object.
	 *
	 */
	public QueryBuilder() {
		super();

		flushCachedValues();
	}

	protected boolean isDirty() {
		return m_dirty;
	}

	protected void setDirty(boolean dirty) {
		m_dirty = dirty;
	}

	@Override
	public String getQuerySQL() throws SexpException {
		makeQuery();
		return m_querySql;
	}

	@Override
	public String getQuerySexp() throws SexpException {
		makeQuery();
		return m_querySexp;
	}

	private void makeQuery() throws SexpException {
		// The environment is built on every call, even when the cached SQL is still current,
		// because the dirty check comes after it.
		QueryEnvironment environment = new QueryEnvironment(m_registry, getTarget());
		environment.setLocale(getLocale());
		if (m_dirty)
			makeQuery(environment);
	}

	private void makeQuery(QueryEnvironment environment) throws SexpException {
		if (!m_dirty)
			return;

		// The extra UID columns are appended only while the SQL is generated, so the cached SQL
		// selects them but the stored selection and its sexp stay as the caller set them.
		appendUidSelection();
		try {
			makeQueryImpl(environment);
			// Cleared only after a successful build; on an exception the next call regenerates.
			m_dirty = false;
		} finally {
			// Runs even when generation throws, so a failed build never leaves the trailing UID
			// columns in the caller's selection.
			removeUidSelection();
		}

		SexpQuery queryObj = new SexpQuery();
		queryObj.set(m_selection, m_condition, m_order, m_groupBy, null, null);

		StringBuffer sexp = new StringBuffer();
		queryObj.write(sexp);
		m_querySexp = sexp.toString();
	}

	/*
	 * select Count(*)
	 */
	private static SexpSelect makeCountSelection() {
		SexpSelect selection = new SexpSelect();
		selection.addChild(new SexpAggCount());
		return selection;
	}

	private SexpSelect makeUidSelection() {
		SexpSelect select = null;
		ColumnInfo columnInfo = getUidColumn();
		if (columnInfo != null) {
			select = new SexpSelect();
			select.addChild(new SexpProp(columnInfo.getFullName()));
		}
		return select;
	}

	private void makeQueryImpl(QueryEnvironment environment) throws SexpException {
		StringBuffer querySql = new StringBuffer();

		StringBuffer conditions = new StringBuffer();
		StringBuffer fromSql = new StringBuffer();

		checkValid();

		// select
		m_selection.toSql(environment, querySql);

		// where
		if (m_condition != null) {
			m_condition.toSql(environment, conditions);
		}

		// group by
		if (m_groupBy != null) {
			m_groupBy.toSql(environment, conditions);
		}

		// order by
		if (m_order != null) {
			m_order.toSql(environment, conditions);
		}

		/*
		 * get list of referenced tables from environment, after we've
		 * converted expressions into SQL
		 */
		m_referencedTables = environment.getReferencedTables();

		// from
		m_registry.makeFromClause(fromSql, getTarget(), m_referencedTables, locale);

		querySql.append(fromSql.toString());
		querySql.append(conditions.toString());

		// The count query reuses FROM, WHERE and GROUP BY but not ORDER BY. With a group-by it
		// yields one count per group, and the caller reads only the first row.
		StringBuffer countSql = new StringBuffer();
		SexpSelect countSelection = makeCountSelection();
		countSelection.toSql(environment, countSql);
		countSql.append(fromSql.toString());
		// where
		if (m_condition != null)
			m_condition.toSql(environment, countSql);

		if (m_groupBy != null) {
			m_groupBy.toSql(environment, countSql);
		}

		// Stays empty when UIDs are off or the target has no unique id column, so getAllUidSql
		// then returns an empty string.
		StringBuffer uidSql = new StringBuffer();
		SexpSelect uidSelection = makeUidSelection();
		if (uidSelection != null) {
			uidSelection.toSql(environment, uidSql);
			uidSql.append(fromSql.toString());
			uidSql.append(conditions.toString());
		}

		// grab all column info
		m_tableColumns = m_selection.getColumnInfo(environment);
		m_countColumns = countSelection.getColumnInfo(environment);

		// set cached values
		m_querySql = querySql.toString();
		m_countSql = countSql.toString();
		m_uidSql = uidSql.toString();
	}

	private ColumnInfo getUidColumn() {
		if (!m_getUid)
			return null;

		Table target = getTarget();
		if (target == null)
			return null;

		return target.getUniqueIdColumn();
	}

	/*
	 * need to add a selection for UID, if needed
	 */
	private void appendUidSelection() {
		// For a summary query every group-by column becomes part of the row id, whether or not
		// UIDs were requested; e.g. grouping by two columns appends two selections and sets the
		// count to 2.
		if (isSummaryQuery()) {
			for (Sexp sexp : m_groupBy.children()) {
				m_selection.children().add(sexp);
			}
			m_numUidCols = m_groupBy.children().size();

		} else {
			ColumnInfo column = getUidColumn();
			if (column == null) {
				m_numUidCols = 0;
				return;
			}

			m_selection.addChild(new SexpProp(column.getFullName()));
			m_numUidCols = 1;
		}
	}

	/*
	 * unroll our appendUidSelection() by removing the trailing UID columns
	 */
	private void removeUidSelection() {
		// Removes exactly as many trailing children as appendUidSelection added, so it relies on
		// nothing else changing the selection in between.
		for (int i = 0; i < m_numUidCols; i++) {
			int lastChild = m_selection.children().size() - 1;

			m_selection.removeChild(lastChild);
		}
	}

	/**
	 * Indicates whether this is a summary (grouped) query.
	 *
	 * @return true if a group-by clause is set
	 */
	public final boolean isSummaryQuery() {
		return m_groupBy != null;
	}

	/*
	 * Run the query on the given DB connection, and return a QueryResult.
	 */
	@Override
	public QueryResult executeQuery(Connection connection) throws SexpException, SQLException {
		return executeQuery(connection, 1, ALL_ROWS);
	}

	@Override
	public QueryResult executeQuery(Connection connection, int startRow, int maxRows) throws SexpException, SQLException {
		makeQuery();
		m_log.debug("OrionQuery: " + m_querySql);
		return executeQuery(connection, m_querySql, m_tableColumns, m_numUidCols, startRow, maxRows);
	}

	/*
	 * Executes a "Count(*)" query.
	 */
	@Override
	public int executeCountQuery(Connection connection) throws SexpException, SQLException {
		makeQuery();

		QueryResult qr = executeQuery(connection, m_countSql, m_countColumns, 0, 1, ALL_ROWS);
		// There will only be one row and it should only have one column,
		// hopefully.
		Row row = qr.getRows().get(0);

		// Assumes the count query returned at least one row whose first column parses as an int.
		return Integer.parseInt(row.getDataString(0));
	}

	@Override
	public List<String> executeUidQuery(Connection connection) throws SexpException, SQLException {
		makeQuery();
		List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		columns.add(getUidColumn());

		m_log.debug("OrionQuery: " + m_uidSql);
		// The column list holds only the UID column, so numUidCols must be 1 here; for a summary
		// query the count equals the number of group-by columns, not the one-entry list.
		QueryResult queryResult = executeQuery(connection, m_uidSql, columns, m_numUidCols, 1, ALL_ROWS);
		List<Row> rows = queryResult.getRows();

		List<String> result = new ArrayList<String>();
		for (Row row : rows) {
			result.add(row.getUid());
		}

		return result;
	}

	public String getAllUidSql() throws SexpException {
		makeQuery();
		return m_uidSql;
	}

	private QueryResult executeQuery(Connection connection, String sql, List<ColumnInfo> columns, int numUidCols, int startRow, int maxRows) throws SQLException, SexpException {
		Statement statement = null;
		try {
			ArrayList<Row> rows = new ArrayList<Row>();

			// Row 1 is the natural start, so a forward-only statement suffices; any other start
			// needs a scrollable one to jump.
			if (startRow == 1) {
				statement = connection.createStatement();
			} else {
				// Scrollable ResultSets are expensive, so only create one if we
				// actually need it.
				statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			}

			ResultSet rs = statement.executeQuery(sql);

			// don't set the fetch size if we don't have a specific maxRows value
			if (maxRows != ALL_ROWS) {
				// the fetch size is used as a speed hint for pre-fetching the
				// result set from the server
				int fetchSize = statement.getMaxRows();
				// 0 => no limit
				if (fetchSize == 0)
					fetchSize = maxRows;
				else if (maxRows < fetchSize) {
					fetchSize = maxRows;
				}

				rs.setFetchSize(fetchSize);
			}

			// if we're positioned at startRow, start 'Row' capture with
			// startRow
			// startRow must be 1 or greater, but 1 will be bypassed since it
			// is the default row position.
			if (startRow > 1) {
				// if we do not have at least startRow rows returned, then we
				// cannot contribute any rows to the result.
				if (!rs.absolute(startRow - 1))
					return new QueryResult(rows);
			}

			while (rs.next()) {
				rows.add(processRow(rs, columns, numUidCols));

				// maxRows -1 (ALL_ROWS) means no limit.
				if (maxRows != ALL_ROWS && rows.size() >= maxRows)
					break;
			}

			return new QueryResult(rows);

		} finally {
			DatabaseUtil.close(statement);
		}
	}

	private Row processRow(ResultSet rs, List<ColumnInfo> columns, int numUidCols) throws SQLException, SexpException {
		// running column index into the result set (JDBC indexes are 1-based)
		MutableInteger index = new MutableInteger(1);

		List<Object> newRowData = new ArrayList<Object>(columns.size());

		// add data to newRowData
		for (ColumnInfo data : columns) {
			// read the value of the table column
			Object value = data.getFromResultSet(rs, index);

			newRowData.add(value);
		}

		String uid = null;
		if (numUidCols > 0) {
			// UID columns are always the trailing columns of the row, so the first one sits at
			// size minus their count.
			int startIndex = newRowData.size() - numUidCols;
			if (startIndex < 0)
				throw new IllegalStateException("Number of UID columns more than total number of columns!");

			if (!isSummaryQuery())
				uid = newRowData.get(startIndex).toString();
			else {
				// This is a summary query, serialize the group_by constraints
				// as a sexp
				Sexp and = new SexpAnd();

				for (int i = startIndex; i < newRowData.size(); i++) {
					Sexp sexp;
					ColumnInfo column = columns.get(i);
					Object object = newRowData.get(i);
					if (object == null) {
						sexp = new SexpIsNull();
						sexp.children().add(column.columnToSexp());
					} else {
						sexp = m_serializer.createSexp(column.getEqualityOperator());
						sexp.children().add(column.columnToSexp());
						sexp.children().add(column.objectToSexp(newRowData.get(i)));
					}

					and.children().add(sexp);
				}

				// A single group-by column yields its bare condition rather than an AND with one
				// child.
				if (and.children().size() == 1)
					and = and.children().get(0);

				uid = getSerializer().write(and);
			}

			// Drops the UID columns so callers see only the columns they selected.
			newRowData = newRowData.subList(0, startIndex);
		}

		return new Row(newRowData, uid);
	}

	/*
	 * get the column description objects representing the columns selection
	 * criteria
	 */
	@Override
	public List<ColumnInfo> getSelectedColumnInfo() throws SexpException {
		if (m_selection == null)
			throw new SexpException("SexpSelection is null!  Have you called setSelection()?");

		QueryEnvironment environment = new QueryEnvironment(m_registry, getTarget());
		return m_selection.getColumnInfo(environment);
	}

	@Override
	public boolean hasDetailsQuery() {
		Table target = getTarget();
		if (target == null)
			return false;

		return target.getUniqueIdColumn() != null;
	}

	/*
	 * get the column information for the details query
	 */
	@Override
	public List<ColumnInfo> getDetailsColumnInfo() throws SexpException {
		if (!hasDetailsQuery())
			return null;

		// underlying details query may not have been constructed yet
		if (m_detailsQuery == null)
			makeDetailsQuery();

		/*
		 * The details QueryBuilder is a sub-query. Use it's getSelectedColumns
		 * rather than our own, so we don't have to bother with uniqueID rows
		 */
		return m_detailsQuery.getSelectedColumnInfo();
	}

	@Override
	public SexpWhere getConditionSexp() {
		return m_condition;
	}

	/*
	 * Sets the condition, wrapping it in a SexpWhere if needed.
	 */
	@Override
	public void setCondition(Sexp conditionSexp) {
		m_dirty = true;

		if (conditionSexp == null) {
			m_condition = null;
		} else if (conditionSexp instanceof SexpWhere) {
			m_condition = (SexpWhere) conditionSexp;
		} else {
			m_condition = new SexpWhere();
			m_condition.addChild(conditionSexp);
		}
	}

	public void setCondition(String sexp) throws SerializationException {
		Sexp condition = m_serializer.read(sexp);

		setCondition(condition);
	}

	public SexpSelect getSelectionSexp() {
		return m_selection;
	}

	@Override
	public void setSelection(SexpSelect selectionSexp) {
		m_dirty = true;

		m_selection = selectionSexp;
	}

	public void setSelectionString(String sexpString) throws SerializationException {
		if (sexpString == null)
			throw new IllegalArgumentException("Select String was null!");

		Sexp newSexp = m_serializer.read(sexpString);

		if (newSexp instanceof SexpSelect)
			setSelection((SexpSelect) newSexp);
		else
			throw new IllegalArgumentException("Select String did not evaluate to a SexpSelection!");
	}

	@Override
	public SexpOrder getOrder() {
		return m_order;
	}

	@Override
	public void setOrder(Sexp orderSexp) {
		if (orderSexp != null && !(orderSexp instanceof SexpOrder))
			throw new IllegalArgumentException("OrionQuery order must by of type SexpOrder");

		m_dirty = true;

		m_order = (SexpOrder) orderSexp;
	}

	public void setOrder(String sexp) throws SerializationException {
		Sexp order = m_serializer.read(sexp);

		setOrder(order);
	}

	public SexpGroup getGroupBy() {
		return m_groupBy;
	}

	public void setGroupBy(Sexp groupBySexp) {
		if (groupBySexp != null && !(groupBySexp instanceof SexpGroup))
			throw new IllegalArgumentException("OrionQuery groupBy must by of type SexpGroup");

		m_dirty = true;

		m_groupBy = (SexpGroup) groupBySexp;
	}

	public void setGroupBy(String sexp) throws SerializationException {
		Sexp groupBy = m_serializer.read(sexp);

		setGroupBy(groupBy);
	}

	/**
	 * Set the target Table for which this instance is a query.
	 *
	 * @param target
	 *            new target Table.
	 */
	public void setTarget(Table target) {

		String tableName = null;

		if (target != null)
			tableName = target.getName();

		setTarget(tableName);
	}

	/**
	 * Set the target Table by name.
	 *
	 * @param targetName
	 *            the table name
	 */
	public void setTarget(String targetName) {
		m_dirty = true;
		// The details query is bound to the old target, so it is discarded and rebuilt on demand.
		m_detailsQuery = null;
		m_target = targetName;
	}

	public void setTargetName(String tableName) throws InvalidTableException {
		setTarget(tableName);
	}

	@Override
	public Table getTarget() {
		return m_registry.getTable(m_target);
	}

	@Override
	public String getTargetName() {
		return m_target == null ? "" : m_target;
	}

	@Override
	public boolean getUseUID() {
		return m_getUid;
	}

	@Override
	public void setUseUID(boolean value) {
		m_dirty = true;

		m_getUid = value;
	}

	@Override
	public QueryResult executeDetailsQuery(Connection connection, String uid) throws SexpException, SQLException {
		ColumnInfo uidColumn = getTargetOrThrow().getUniqueIdColumn();

		if (uidColumn == null)
			throw new IllegalStateException("Can't generate details query when no unique id column is specified.");

		if (m_detailsQuery == null) {
			makeDetailsQuery();
		}

		SexpWhere whereClause = new SexpWhere();

		// build the condition from the UID string
		Sexp uidCondition = detailsUIDToSexp(uid);
		whereClause.addChild(uidCondition);

		// set the query-specific values that *must* be set.
		m_detailsQuery.setUseUID(true);
		m_detailsQuery.setCondition(whereClause);
		try {
			return m_detailsQuery.executeQuery(connection);
		} finally {
			m_detailsQuery.setCondition((Sexp) null);
			m_detailsQuery.setUseUID(false);
		}
	}

	/**
	 * Get the 2nd level detail Sexp from a unique id string.
	 *
	 * @param uid
	 *            unique ID value
	 * @return The Sexp
	 * @throws SexpException
	 *             if the target table cannot be resolved or the Sexp cannot be built.
	 */
	public Sexp detailsUIDToSexp(String uid) throws SexpException {
		ColumnInfo uidColumn = getTargetOrThrow().getUniqueIdColumn();
		SexpList uidCondition = (SexpList) m_serializer.createSexp(uidColumn.getEqualityOperator());

		uidCondition.addChild(uidColumn.columnToSexp());
		uidCondition.addChild(uidColumn.objectToSexp(uid));

		return uidCondition;
	}

	/**
	 * Take the "uid" DB column object and Column Description and return the
	 * unique ID string. The column info is not used.
	 *
	 * @param uidObject
	 *            Object - the object from the table's "uid" column
	 * @param uidColumn
	 *            ColumnInfo - ColumnInfo object describing the "uid" column
	 * @return String - the UID
	 * @throws SexpException
	 */
	public String detailsUIDToString(Object uidObject, ColumnInfo uidColumn) throws SexpException {
		return uidObject.toString();
	}

	/*
	 * returns the Target table, or throws if the table is null, or if the table
	 * definition is not found.
	 */
	private Table getTargetOrThrow() throws SexpException {
		// getTargetName never returns null, so an unset target is reported by the table lookup
		// below instead.
		if (getTargetName() == null)
			throw new InvalidTableException("target must not be null", null);

		Table table = getTarget();

		if (table == null)
			throw new InvalidTableException("cound not find target Table", getTargetName());

		return table;
	}

	/*
	 * create the internal QueryBuilder (used by
	 * executeDetailsQuery/getDetailsColumnInfo)
	 */
	private void makeDetailsQuery() throws SexpException {
		if (m_detailsQuery != null)
			return;

		if (m_target == null)
			throw new IllegalStateException("Target must be set for details query.");

		Table detailsTable = getTargetOrThrow();

		// create the query, setting the target
		m_detailsQuery = new QueryBuilder();
		m_detailsQuery.setLocale(getLocale());
		m_detailsQuery.setTarget(m_target);

		m_detailsQuery.setUseUID(false);

		SexpSelect selection = new SexpSelect();
		// Only selectable columns of the target appear in the details query.
		for (ColumnInfo column : detailsTable.getColumns()) {
			if (column.isSelectable()) {
				String columnName = column.getFullName();

				selection.addChild(new SexpProp(columnName));
			}

		}

		// give the query a selection
		m_detailsQuery.setSelection(selection);
	}

	@Override
	public QueryExecutor createDrillDownQuery(Comparable value) throws SexpException {
		if (m_log.isDebugEnabled()) {
			m_log.debug("Doing drill-down on query:" + toString());
			m_log.debug("Doing drill-down with value:" + value);
		}
		QueryBuilder sub = new QueryBuilder();
		sub.setLocale(getLocale());

		sub.setTarget(m_target);
		sub.setUseUID(m_getUid);
		sub.setSelection(m_drillDownSelection);

		if (isSummaryQuery()) {
			sub.setOrder(m_drillDownOrder);
			sub.setGroupBy((Sexp) null);

			// For a summary query the value is expected to be a UID built by processRow.
			Sexp condition = createDrillDownCondition(value.toString());

			// condition will be paired with the group element
			if (m_condition != null) {
				SexpAnd and = new SexpAnd();

				// Takes only the first child of the existing WHERE.
				and.addChild(m_condition.children().get(0));
				and.addChild(condition);

				sub.setCondition(and);
			} else {
				sub.setCondition(condition);
			}

			if (m_log.isDebugEnabled())
				m_log.debug("Drill-down query was: " + sub.toString());
		} else {
			// Drilling down for a details query
			Sexp condition = detailsUIDToSexp((String) value);
			sub.setCondition(condition);
		}

		return sub;
	}

	/*
	 * Parses the serialized summary UID into the drill-down condition Sexp
	 */
	private static Sexp createDrillDownCondition(String uid) throws SexpException {
		return getSerializer().read(uid);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(getSerializer().write(m_selection));
		sb.append(" ");
		sb.append(getSerializer().write(m_condition));
		sb.append(" ");
		sb.append(getSerializer().write(m_order));
		sb.append(" ");
		sb.append(getSerializer().write(m_groupBy));
		sb.append(" ");
		sb.append(getSerializer().write(m_drillDownSelection));
		sb.append(" ");
		sb.append(getSerializer().write(m_drillDownOrder));
		sb.append(" ");

		return sb.toString();
	}

	public void setDrillDown(Sexp selection, Sexp order) {
		m_drillDownSelection = (SexpSelect) selection;
		m_drillDownOrder = (SexpOrder) order;
	}

	public void setDrillDown(String selection, String order) throws SerializationException {
		setDrillDown(m_serializer.read(selection), m_serializer.read(order));
	}

	public SexpSelect getDrillDownSelection() {
		return m_drillDownSelection;
	}

	public SexpOrder getDrillDownOrder() {
		return m_drillDownOrder;
	}

	public String getQueryAsString() {
		SexpQuery qo = new SexpQuery();

		qo.set(m_selection, m_condition, m_order, m_groupBy, m_drillDownSelection, m_drillDownOrder);

		StringBuffer sb = new StringBuffer();

		qo.write(sb);

		return sb.toString();
	}

	public void setQueryAsString(String data) throws SexpException {
		SexpQuery qo = (SexpQuery) m_serializer.read(data);

		setSelection(qo.getSelection());
		setCondition(qo.getCondition());
		setOrder(qo.getOrder());
		setGroupBy(qo.getGroupBy());
		setDrillDown(qo.getDrillDownSelection(), qo.getDrillDownOrder());

		checkValid();
	}

	public void checkValid() throws SexpException {

		if (m_selection == null)
			throw new SexpException("Selection cannot be null");
	}

	/**
	 * Retrieves the singleton TableSource. The default TableSource is a
	 * TableRegistry.
	 *
	 * @return The singleton TableSource
	 */
	public static TableSource getTableRegistry() {
		return m_registry;
	}

	/**
	 * Sets the singleton TableSource.
	 *
	 * @param registry
	 *            The singleton TableSource
	 */
	public static void setTableRegistry(TableSource registry) {
		QueryBuilder.m_registry = registry;
	}

	/**
	 * Retrieves the singleton SexpSerializer
	 *
	 * @return The singleton SexpSerializer
	 */
	public static SexpSerializer getSerializer() {
		return m_serializer;
	}

	/**
	 * Sets the singleton SexpSerializer
	 *
	 * @param serializer
	 *            The singleton SexpSerializer
	 */
	public static void setSerializer(SexpSerializer serializer) {
		QueryBuilder.m_serializer = serializer;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	/*
	 * Sets the locale, falling back to the server locale when null.
	 */
	@Override
	public void setLocale(Locale locale) {
		if (locale == null)
			locale = OrionCore.getServerLocale();

		// Only a real change marks the query dirty, since the locale affects the generated FROM
		// clause.
		if (!this.locale.equals(locale)) {
			m_dirty = true;
			this.locale = locale;
		}
	}

	@Override
	public Set<String> getTableNames() throws SexpException {
		makeQuery();
		Set<String> names = new HashSet<String>(m_referencedTables.size());
		for (Table table : m_referencedTables) {
			names.add(table.getName());
		}
		return names;
	}

	@Override
	public String getQueryDescription() {
		return description;
	}

	public void setQueryDescription(String description) {
		this.description = description;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		QueryBuilder obj = (QueryBuilder) super.clone();
		if (m_selection != null)
			obj.m_selection = (SexpSelect) m_selection.clone();
		if (m_condition != null)
			obj.m_condition = (SexpWhere) m_condition.clone();
		if (m_order != null)
			obj.m_order = (SexpOrder) m_order.clone();
		if (m_groupBy != null)
			obj.m_groupBy = (SexpGroup) m_groupBy.clone();
		if (m_drillDownSelection != null)
			obj.m_drillDownSelection = (SexpSelect) m_drillDownSelection.clone();

		// A clone starts with no cached SQL and no shared details query, so it regenerates from
		// its own copied expressions.
		obj.flushCachedValues();

		return obj;
	}

	private void flushCachedValues() {
		m_dirty = true;
		m_querySexp = "";
		m_querySql = "";
		m_countSql = "";
		m_uidSql = "";
		m_tableColumns = null;
		m_countColumns = null;
		m_referencedTables = null;
		m_numUidCols = 0;
		m_detailsQuery = null;
	}

	// members
	private SexpSelect m_selection = null;
	private SexpWhere m_condition = null;
	private SexpOrder m_order = null;
	private SexpGroup m_groupBy = null;
	private SexpSelect m_drillDownSelection = null; // the sexpselection used
													// for drilldowns
	private SexpOrder m_drillDownOrder = null; // the sexporder used for
												// drilldowns
	private boolean m_getUid = false;
	private String m_target = null;
	private Locale locale = OrionCore.getServerLocale();
	private String description = null;
	private boolean m_dirty = true; // do we need to regenerate sql?

	// the following are generated and filled out by makeQueryImpl()
	private String m_querySexp = "";
	private String m_querySql = "";
	private String m_countSql = "";
	private String m_uidSql = "";
	private List<ColumnInfo> m_tableColumns;
	private List<ColumnInfo> m_countColumns;
	// number of columns which are inserted in order for valid UID query to run.
	private int m_numUidCols = 0;
	private QueryBuilder m_detailsQuery = null;

	// the tables referenced by the last generated query
	private Set<Table> m_referencedTables = null;
	private static TableSource m_registry = new TableRegistry();

	private static SexpSerializer m_serializer = DefaultOperations.createSerializer();

	public static final int ALL_ROWS = -1;
	/**
	 * Log4j instance.
	 **/
	private static final Logger m_log = Logger.getLogger(QueryBuilder.class);
}
