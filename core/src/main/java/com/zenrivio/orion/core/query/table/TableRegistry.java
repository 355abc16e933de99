package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.SquidOperatorInfo;
import com.zenrivio.orion.core.query.display.DisplayType;
import com.zenrivio.orion.core.query.display.DisplayTypeFactory;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.registration.DefaultSetRegistry;
import com.zenrivio.orion.core.sexp.property.DisplayTypeService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Registry of tables, column factories, display type factories and operator info, keyed by name;
 * most methods synchronize on this instance so the maps are never read and written at the same
 * time.
 */
public class TableRegistry implements TableSource, DisplayTypeService
{
	public TableRegistry()
	{
	}
	
	// column management
	
	public synchronized void registerColumnType(ColumnFactory columnType) throws QueryException
	{
		m_log.debug("Registering column type: " + columnType.getType());
		
		// A type can be registered only once; a second factory under the same type is rejected, so
		// it must be unregistered first before it can be replaced.
		if(m_columns.get(columnType.getType()) != null)
			throw new QueryException("Double-registration of column:" + columnType.getType());
		
		m_columns.put(columnType.getType(), columnType);
	}
	
	public synchronized ColumnFactory getColumnType(String columnType)
	{
		return m_columns.get(columnType);
	}
	
	public synchronized void unregisterColumnType(ColumnFactory columnType)
	{
		unregisterColumnType(columnType.getType());
	}
	
	public synchronized void unregisterColumnType(String columnType)
	{
		m_log.debug("Unregistering column type: " + columnType);
		// Removing a type that is not registered does nothing.
		m_columns.remove(columnType);
	}
	
	public synchronized ColumnInfo createColumn(String columnType, String columnName)
		throws QueryException
	{
		ColumnFactory factory = m_columns.get(columnType);
		if(factory == null)
			throw new QueryException("Unknown column type:" + columnType);
		
		return factory.createColumn(columnName);
	}
	
	public synchronized Set<String> getColumnTypes()
	{
		// Returns the live key set of the map, not a copy, so callers see later registrations and
		// reading it outside the lock can race with writers.
		return m_columns.keySet();
	}

	public synchronized boolean isColumnTypeRegistered(String columnType) {
		return m_columns.containsKey(columnType);
	}

	// display type management

	public synchronized void registerDisplayType(DisplayTypeFactory factory)
			throws QueryException {
		m_log.debug("Registering display type: " + factory.getType());

		// Display types follow the same rule as columns: registering an existing type throws
		// instead of replacing it.
		if (m_displayTypes.get(factory.getType()) != null)
			throw new QueryException("Double-registration of display type:"
					+ factory.getType());

		m_displayTypes.put(factory.getType(), factory);
	}

	public synchronized void unregisterDisplayType(DisplayTypeFactory factory)
	{
		unregisterDisplayType(factory.getType());
	}
	
	public synchronized void unregisterDisplayType(String displayType)
	{
		m_log.debug("Unregistering display type: " + displayType);
		m_displayTypes.remove(displayType);
	}
	
	@Override
	public synchronized DisplayType createDisplayType(String displayType)
			throws QueryException
	{
		DisplayTypeFactory factory = m_displayTypes.get(displayType); 
		
		if(factory == null)
			throw new QueryException("Unknown display type:" + displayType);
		
		return factory.createDisplayType();
	}

	public synchronized Set<String> getDisplayTypes()
	{
		// Like getColumnTypes, this is the live key set rather than a snapshot.
		return m_displayTypes.keySet();
	}

	@Override
	public synchronized DisplayTypeFactory getDisplayTypeFactory(String displayType) {
		return m_displayTypes.get(displayType);
	}

	/**
	 * Retrieve the display type associated with a squid operator
	 * 
	 * @param columnType
	 *            Column type
	 * @param operatorType
	 *            Operator type
	 * 
	 * @return Display type associated with the column type
	 * 
	 * @deprecated registered operators should be looked up by ColumnInfo (See: {@link #getOperatorInfo(ColumnInfo)})
	 */
	@Deprecated
	public String getDisplayType(String columnType, String operatorType)
	{
		if (columnType == null || operatorType == null)
			return null;
		
		// Matches on the first registration whose operator type equals the argument; later entries
		// with the same operator are ignored.
		for (SquidOperatorInfo operInfo : columnTypeOperations.getItems(columnType))
		{
			if (operInfo.getOperatorType().equals(operatorType))
				return operInfo.getDisplayType();
		}
		m_log.debug("No display type for " + columnType + "," + operatorType);
		return null;
	}

	/**
	 * Retrieve the display type associated with a squid operator
	 */
	public String getDisplayType(ColumnInfo columnInfo, String operatorType)
	{
		if(columnInfo == null || operatorType == null)
			return null;
		
		// Goes through getOperatorInfo(ColumnInfo), so operators declared on the column itself
		// take part in the lookup as well as those registered for its type.
		for(SquidOperatorInfo operInfo : this.getOperatorInfo(columnInfo))
		{
			if(operInfo.getOperatorType().equals(operatorType))
				return operInfo.getDisplayType();
		}
		
		return null;
	}
	
	@Override
	public boolean hasDisplayType(String displayType) {
		if (displayType == null)
			return false;
		
		// The display type string is used here as a key into the registry of operators by column
		// type, so this is true only when some operator was registered under a column type with
		// that same name.
		Collection<SquidOperatorInfo> squidOperatorInfos = columnTypeOperations.getItems(displayType);
		return (squidOperatorInfos != null) && (squidOperatorInfos.size() > 0);
	}

	@Override
	public synchronized boolean isDisplayTypeRegistered(String displayType) {
		return m_displayTypes.containsKey(displayType);
	}
	
	// operator info management

	public void registerOperatorInfo(SquidOperatorInfo info)
	{
		String columnType = info.getColumnType();
		String operatorType = info.getOperatorType();
		String displayType = info.getDisplayType();
		m_log.debug("Registering operation \"" + operatorType + "\" (" 
				+ displayType + ") for column type:" + columnType);

		// Unlike the other register methods this one is not synchronized and does not check for
		// duplicates; it relies on the set registry to handle concurrent and repeated additions.
		columnTypeOperations.register(columnType, info);
	}

	public synchronized void unregisterOperatorInfo(SquidOperatorInfo info)
	{
		String columnType = info.getColumnType();
		String operatorType = info.getOperatorType();
		String displayType = info.getDisplayType();

		// Operator and display type must both be set before unregistering; a null in either throws
		// NullPointerException after logging a warning.
		if(operatorType == null)
		{
			String msg = "Cannot unregister a 'null' operation!";
			m_log.warn(msg);
			throw new NullPointerException(msg);
		}
		
		if(displayType == null)
		{
			String msg = "Cannot unregister a 'null' display type!";
			m_log.warn(msg);
			throw new NullPointerException(msg);
		}
		
		// A missing association is only logged, never thrown, so unregistering twice is harmless.
		if(!columnTypeOperations.unregister(columnType, info))
		{
			m_log.warn("Could not find operator info association in order to remove it; column type:"
				+ columnType + ", operator:" + operatorType 
				+ ", display type:" + displayType);
		}
	}

	/**
	 * Retrieves the set of operator types registered with a column type.
	 * 
	 * <p>
	 * Use {@link #getOperatorInfo(String)} to retrieve the complete registration, including the display type.
	 * </p>
	 * 
	 * @param columnType Column type to retrieve the list of operator types for
	 * 
	 * @return Returns a set of operator types
	 * 
	 * @see #getOperatorInfo(String)
	 * @see #getOperatorInfo(ColumnInfo)
	 * 
	 */
	public Set<String> getOperations(String columnType)
	{
		Set<String> operations = new HashSet<String>(5);
	
		Collection<SquidOperatorInfo> squidOperatorInfos = columnTypeOperations.getItems(columnType);
		// An unknown column type gives an empty set, never null.
		if(squidOperatorInfos == null)
			return operations;

		for (SquidOperatorInfo operatorInfo : squidOperatorInfos)
			operations.add(operatorInfo.getOperatorType());

		return operations;
	}
	
	/**
	 * Retrieves the list of registrations of operations associated with a column type.
	 * 
	 * @param columnType Column type to retrieve the list of operations for 
	 * 
	 * @return Returns a Set of SquidOperatorInfo instances
	 * 
	 * @deprecated column type registered operators should be looked up by ColumnInfo (See: {@link #getOperatorInfo(ColumnInfo)})
	 */
	@Deprecated
	public synchronized Set<SquidOperatorInfo> getOperatorInfo(String columnType)
	{
		return columnTypeOperations.getItems(columnType);
	}
	
	public Set<SquidOperatorInfo> getOperatorInfo(ColumnInfo columnInfo) 
	{
		LinkedHashMap<String, SquidOperatorInfo> operInfos = new LinkedHashMap<String, SquidOperatorInfo>(5);
		
		// Registered operators for the type go in first, then the column's own operators; because
		// the key is column type plus operator type, a column operator with the same key replaces
		// the registered one while keeping the first insertion position.
		add(operInfos, this.getOperatorInfo(columnInfo.getType()));
		
		add(operInfos, columnInfo.getOperators());
		
		// convert to a set (which preserves the order we put in), and return
		Set<SquidOperatorInfo> operInfoList = new LinkedHashSet<SquidOperatorInfo>(5);
		// The LinkedHashMap keeps insertion order, so the returned set lists type operators before
		// column-only operators.
		for (String key : operInfos.keySet())
		{
			operInfoList.add(operInfos.get(key));
		}
		
		return operInfoList;
	}

	// SquidOperatorInfo are unique by their column type and operator type
	private static void add(LinkedHashMap<String, SquidOperatorInfo> operInfos, Collection<SquidOperatorInfo> operList) {
		if (operList == null)
			return;
		
		for (SquidOperatorInfo info : operList)
			operInfos.put(info.getColumnType().trim() + info.getOperatorType().trim(), info);
	}
	
	@Override
	/**
	 * {@link com.zenrivio.orion.core.query.table.TableSource#makeFromClause(StringBuffer, com.zenrivio.orion.core.query.table.Table, java.util.Set)}
	 */
	public void makeFromClause(StringBuffer sql, Table nodeTable, Set<Table> foreignTables) throws SerializationException
	{
		makeFromClause(sql, nodeTable, foreignTables, null);
	}
	
	@Override
	/**
	 * {@link com.zenrivio.orion.core.query.table.TableSource#makeFromClause(StringBuffer, com.zenrivio.orion.core.query.table.Table, java.util.Set, java.util.Locale)}
	 */
	public void makeFromClause(StringBuffer sql, Table nodeTable, Set<Table> foreignTables, Locale locale) throws SerializationException
	{
		sql.append(" from ").append(nodeTable.toSql());
		
		// If the only table referenced is the node table itself, no join is needed and the clause
		// is just the node table.
		if (foreignTables.size() == 1 && foreignTables.contains(nodeTable))
			return; // no tables but this one need to be joined
		
		// foreign tables to join: remove tables that will result in multiple records (one to many)
		Set<Table> joinTableCandidates = getFromClauseTargets(foreignTables, nodeTable);
		
		// walk the table graph from the node table to build the join tree
		TableRelationshipBuilder tableBuilder = new TableRelationshipBuilder(joinTableCandidates);
		TableIteratorOptions iterOptions = new TableIteratorOptions();
		// No depth limit, and unauthorized tables are walked too, so a join path can pass through
		// tables the user may not see directly.
		iterOptions.setMaxDepth(null);
		iterOptions.setIncludeUnauthorizedTables(true);
		
		TableIterator iter = new TableIterator(null, nodeTable.getName(), this, iterOptions);
		TableIterator.visit(iter, tableBuilder);
		TableRelationshipBuilder.RelationshipNode relationShipRoot = tableBuilder.getRelationShipRoot();
		// A null root means the walk ended before every target table was reached, so no join tree
		// covers them all.
		if (relationShipRoot == null)
		{
			String msg = "could not find all of the foreign keys necessary to join " + nodeTable.getName() + 
						 " with " + StringUtils.join(TableUtil.getNames(foreignTables));
			throw new SerializationException(msg);
		}

		BasicSqlResolverContext resolverContext = new BasicSqlResolverContext();
		// Without a locale the resolver context keeps its own default.
		if (locale != null)
			resolverContext.setLocale(locale);
		appendJoinSql(sql, resolverContext, relationShipRoot);
	}

	// tables one to many of via node should not be joined in the more broad query
	private Set<Table> getFromClauseTargets(Set<Table> foreignTables, Table nodeTable) {
		Set<Table> joinTargets = foreignTables;
		// Tables that are one-to-many from the node would multiply result rows, so they are
		// dropped from the join targets. A copy is made only when something is removed, so the
		// caller's set is never changed.
		Set<Table> oneToMany = getOneToMany(nodeTable);
		if (!oneToMany.isEmpty()) {
			joinTargets = new HashSet<Table>(foreignTables); 
			joinTargets.removeAll(oneToMany);
		}
		
		return joinTargets;
	}
	
	/**
	 * Emits join SQL depth-first, each parent before its children, so every joined table follows
	 * the table it joins to.
	 */
	private static void appendJoinSql(StringBuffer sql, SqlResolverContext resolverContext, TableRelationshipBuilder.RelationshipNode node) {
		Set<TableRelationshipBuilder.RelationshipNode> related = node.getRelatedTables();
		for (TableRelationshipBuilder.RelationshipNode t : related) {
			SqlResolver joinResolver = node.getTable().getJoinSqlResolver(t.getTable().getName());
			// A missing resolver appends the text "null" to the SQL.
			sql.append(joinResolver != null ? joinResolver.resolve(resolverContext) : null);
			appendJoinSql(sql, resolverContext, t);
		}
	}
	
	// table management
	
	public synchronized void registerTable(Table table) throws QueryException
	{
		m_log.debug("Registering table: " + table.getName());

		if(m_tables.get(table.getName()) != null)
			throw new QueryException("Double-registration of table:" + table.getName());
		
		// if the factory has been initialized, initialize the table
		if(m_initialized)
			table.init(this);
		
		m_tables.put(table.getName(), table);
	}
	
	public synchronized void unregisterTable(String tableName)
	{
		m_log.debug("Unregistering table: " + tableName);
		Table table = m_tables.get(tableName);
		// Shutdown runs only for a table that is actually registered.
		if(table != null)
			table.shutdown(this);
		
		m_tables.remove(tableName);
	}

	/**
	 * @return Returns the Table interface for the given TableType
	 */
	@Override
	public synchronized Table getTable(String tableName)
	{
		return m_tables.get(tableName);
	}
	
	/**
	 * 
	 * {@link com.zenrivio.orion.core.query.table.TableSource#getOneToMany(com.zenrivio.orion.core.query.table.Table)}
	 */
	@Override
	public Set<Table> getOneToMany(Table tableType){
		// Names that are not registered are skipped, so the result holds only known tables.
		Set<String> oneMany = tableType.getOneToMany();
		Set<Table> tables = new HashSet<Table>(5);
		for(String tableName : oneMany){
			Table aTable = getTable(tableName);
			if(aTable != null)
				tables.add(aTable);
		}
		return tables;
	}
	
	/**
	 * @return Returns an unmodifiable collection of the registered tables
	 */
	@Override
	public synchronized Collection<Table> getTables()
	{
		return Collections.unmodifiableCollection(m_tables.values());
	}
	
	/**
	 * @return Returns the names of the registered tables as an unmodifiable set
	 */
	@Override
	public synchronized Set<String> getTableNames()
	{
		return Collections.unmodifiableSet(m_tables.keySet()); 
	}

	public synchronized boolean isRegistered(String tableName)
	{
		return m_tables.containsKey(tableName);
	}
	
	public synchronized void clearAllTables()
	{
		// Clears the map without calling shutdown on the tables, unlike unregisterTable.
		m_tables.clear();
	}

	/**
	 * Initializes all of the tables previously registered
	 */
	public synchronized void init() throws QueryException
	{
		// A table that throws stops the loop; m_initialized then stays false, and the tables
		// already initialized will be initialized again on the next call.
		for(Table table : m_tables.values())
			table.init(this);
		
		// subject future table additions (via registration) to initialization 
		m_initialized = true;  
	}

	private Map<String, Table> m_tables = new HashMap<String, Table>();
	private Map<String, ColumnFactory> m_columns = new HashMap<String, ColumnFactory>();
	private Map<String, DisplayTypeFactory> m_displayTypes = new HashMap<String, DisplayTypeFactory>();
    
	private DefaultSetRegistry<SquidOperatorInfo> columnTypeOperations = new DefaultSetRegistry<SquidOperatorInfo>();
	
	private boolean m_initialized = false;
	
	private static final Logger m_log = Logger.getLogger(TableRegistry.class);
}
