/*
 * Describes one queryable table: its columns keyed by name, its quoted database name, the SQL
 * fragment naming it in a query, display text lookups, and the join resolvers linking it to other
 * tables. The constructor stamps each column with this table's name and formatter and builds the
 * SQL fragment. init then resolves the declared foreign keys against a TableSource and stores a
 * join resolver from this table to each destination. For one-to-one keys it also registers the
 * reverse join on the destination; for one-to-many keys it records this table as a one-to-many of
 * the destination. shutdown undoes those destination-side registrations and clears the initialized
 * flag, so init can run again.
 */
package com.zenrivio.orion.core.query.table;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.db.base.SqlUtil;
import com.zenrivio.orion.core.query.QueryCreationStrategy;
import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.SquidEnum;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.ui.PropertyFormatter;
import com.zenrivio.orion.core.ui.QueryTargetGroupInfo;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang.StringUtils;

public class TableImpl implements Table, Authorizable {

	private Resource m_resource = null;
	private String m_name = "";
	private String m_databaseTableName = "";
	private String m_sql = "";
	private ColumnInfo[] m_columns = null;
	/**
	 * Filled once in the constructor and read by getColumn and by foreign key resolution; a later
	 * column with the same name replaces an earlier one here, while both stay in m_columns.
	 */
	private Map<String, ColumnInfo> m_columnMap = new ConcurrentHashMap<String, ColumnInfo>(5);
	private String m_displayNameKey = "";
	private String m_descriptionKey = "";
	private PropertyFormatter m_displayer = null;
	private String m_registeredTypeUID = null;
	private String m_tableType = null;
	private ColumnInfo m_uniqueIdCol = null;
	private ForeignKey[] m_foreignKeys = null;
	/**
	 * Keyed by destination table name with one join resolver per destination, so a second key to
	 * the same table overwrites the first; its key set is what getRelatedTables returns and what
	 * TableIterator walks.
	 */
	private Map<String, SqlResolver> m_fkSqlMap = new ConcurrentHashMap<String, SqlResolver>(2);
	private boolean m_initialized = false;
	private String permissionsUri = null;
	private List<SquidEnum> m_enums = null;
	private QueryCreationStrategy m_queryCreationStrategy = null;
	private QueryTargetGroupInfo m_queryTargetGroup = null;
	
	/**
	 * Names of tables whose one-to-many foreign keys point at this table, added by those tables'
	 * init through addOneToMany and removed by their shutdown.
	 */
	private final Set<String> oneToManyRelationships = new CopyOnWriteArraySet<String>();

	@Override
	@Deprecated
	public String getJoinSql(String destTableName) {
		// Returns null when no join to destTableName was registered; otherwise the resolver is
		// evaluated with a fresh context carrying the server locale.
		SqlResolver sqlResolver = getJoinSqlResolver(destTableName);

		if (sqlResolver == null) {
			return null;
		}

		BasicSqlResolverContext ctx = new BasicSqlResolverContext();
		ctx.setLocale(OrionCore.getServerLocale());

		return sqlResolver.resolve(ctx);
	}

	@Override
	public SqlResolver getJoinSqlResolver(String destTable) {
		return m_fkSqlMap.get(destTable);
	}

	@Override
	public Set<String> getRelatedTables() {
		// This is the map's live key view rather than a copy, so callers see later additions and
		// removals.
		return m_fkSqlMap.keySet();
	}

	@Override
	public boolean isRelatedTo(String destTable) {
		return m_fkSqlMap.containsKey(destTable);
	}




	public TableImpl(String name, String dbTableName, ColumnInfo[] columns, PropertyFormatter displayer) {
		this(name, dbTableName, columns, displayer, null, "unknown", null);
	}

	public TableImpl(String name, String dbTableName, ColumnInfo[] columns, PropertyFormatter displayer,
					 String uniqueIdColName, String registeredTypeUID, String tableType) {
		this(name, dbTableName, columns, displayer, uniqueIdColName, registeredTypeUID, tableType, new ForeignKey[0]);
	}

	/**
	 * For name "Host" and dbTableName "hosts", m_sql becomes the quoted form of hosts followed by
	 * " as [Host]"; a blank dbTableName falls back to the name, and no alias is added.
	 */
	public TableImpl(String name, String dbTableName, ColumnInfo[] columns, PropertyFormatter displayer,
			String uniqueIdColName, String registeredTypeUID, String tableType, ForeignKey[] foreignKeys) {

		if (name.indexOf('.') != -1) {
			throw new IllegalArgumentException("Table name cannot contain a dot (.) :" + name);
		}

		m_name = name;

		String effectiveDbTableName = StringUtils.isNotBlank(dbTableName)? dbTableName : name;

		m_databaseTableName = SqlUtil.quoteTableName(effectiveDbTableName);
		m_columns = columns;
		m_displayer = displayer;
		m_foreignKeys = foreignKeys;

		// columns must be non-null; each column is modified in place, so a ColumnInfo shared by
		// two tables ends up with the last constructed table's name and formatter.
		for (ColumnInfo column : m_columns) {
			column.setTableName(m_name);
			column.setDisplayer(m_displayer);

			m_columnMap.put(column.getName(), column);
		}
		m_registeredTypeUID = registeredTypeUID;
		m_tableType = tableType;

		// The lookup runs only after the column map is filled; an unknown column name leaves
		// m_uniqueIdCol null without an error.
		if (uniqueIdColName != null) {
			m_uniqueIdCol = getColumn(uniqueIdColName);
		} else {
			m_uniqueIdCol = null;
		}

		StringBuilder sql = new StringBuilder();
		sql.append(m_databaseTableName);

		// Alias the database table with the table name when the two differ.
		if ( ! this.m_name.equals(effectiveDbTableName) ) {
		    sql.append(" as [").append(this.m_name).append("]");
		}

		m_sql = sql.toString();
	}



	@Override
	public void init(TableSource tableSource) throws QueryException {
		if (m_initialized) {
			return;
		}

		for (ForeignKey fk : m_foreignKeys) {

			fk.setSrcTable(m_name);

			/**
			 * Create the source and destination column info arrays
			 */
			String[] fkSrcCols = fk.getSrcColumns();
			ColumnInfo[] fkSrcColsInfo = new ColumnInfo[fkSrcCols.length];
			int i = 0;
			for (String colName : fkSrcCols) {
				fkSrcColsInfo[i] = this.getColumn(colName);

				if (fkSrcColsInfo[i] == null) {
					throw new QueryException("Foreign key refers to column " +
											 colName +
											 " that doesn't exist in table " +
											 getName());
				}
				i++;
			}

			// The destination must already be known to tableSource; its columns are found through
			// its own getColumn.
			Table destTable = tableSource.getTable(fk.getDestTable());
			if (destTable == null) {
				throw new QueryException("Foreign key references unknown table:"
										 + fk.getDestTable());
			}

			String[] fkDestCols = fk.getDestColumns();

			ColumnInfo[] fkDestColsInfo = new ColumnInfo[fkDestCols.length];
			int j = 0;
			for (String colName : fkDestCols) {
				fkDestColsInfo[j] = destTable.getColumn(colName);

				if (fkDestColsInfo[j] == null) {
					throw new QueryException("Foreign key references unknown column:"
											 + colName
											 + " in table:"
											 + fk.getDestTable());
				}
				j++;
			}

			// The counts are compared only after both lookups, so an unknown column is reported
			// before a length mismatch.
			if (fkSrcColsInfo.length != fkDestColsInfo.length) {
				throw new QueryException("Unequal number of source and destination "
										 + "columns in FK relationship from table "
										 + getName() + " to table "
										 + fk.getDestTable());
			}

			// Always add to the source table a foreign key to the dest table.

			SqlResolver fkSRes = createSqlResolver(fkSrcColsInfo, destTable,
												   fkDestColsInfo,
												   fk.getDestinationConditionResolver(),
												   fk.isInnerJoin());

			this.addForeignKey(destTable, fkSRes);

			// One-to-one keys get a reverse resolver with source and destination swapped and the
			// source-side condition, stored on destTable under this table's name. One-to-many keys
			// give the destination only this table's name, with no join back.
			if (fk.isOneToOne()) {
				SqlResolver fkDRes = createSqlResolver(fkDestColsInfo, this,
													   fkSrcColsInfo,
													   fk.getSourceConditionResolver(),
													   fk.isInnerJoin());
				destTable.addForeignKey(this, fkDRes);
			}
			else if ( fk.isAllowOneToMany() ) {
			    destTable.addOneToMany(this.getName());
			}
		}
		this.m_initialized = true;
	}


	@Override
	public void shutdown(final TableSource tableSource) {
		for (ForeignKey fk : m_foreignKeys) {
			if (fk.isOneToOne()){
				final Table destTable = tableSource.getTable(fk.getDestTable());
				if (destTable != null){
					// Reverse address the call in init
					destTable.removeForeignKey(this.getName());
				}
			} else if (fk.isAllowOneToMany()){
				final Table destTable = tableSource.getTable(fk.getDestTable());
				if (destTable != null){
					// Reverse address the call in init
					destTable.removeOneToMany(this.getName());
				}
			}
		}
		m_initialized = false;
	}

	/**
	 * Bundles both column arrays, the destination table, the extra condition resolver and the join
	 * kind into one JoinSqlResolver; init checks the arrays' equal length before calling this.
	 */
	private static SqlResolver createSqlResolver(ColumnInfo[] srcCols, Table destTable,
			ColumnInfo[] destCols, SqlResolver onClause, boolean innerJoin) {
		JoinSqlResolver jsr = new JoinSqlResolver();
		jsr.setSrcCols(srcCols);
		jsr.setDestTable(destTable);
		jsr.setDestCols(destCols);
		jsr.setJoinConditionSQLResolver(onClause);
		jsr.setInnerJoin(innerJoin);
		return jsr;
	}

	@Override
	public void addForeignKey(Table destTable, String joinCondition) {
		// Wraps a literal condition string in a SimpleSqlResolver and stores it like any other
		// resolver.
		this.addForeignKey(destTable, SimpleSqlResolver.create(joinCondition));
	}

	@Override
	public void addForeignKey(Table destTable, SqlResolver joinCondition) {
		// A null resolver is ignored, leaving any existing entry for that destination in place.
		if (joinCondition != null) {
		    m_fkSqlMap.put(destTable.getName(), joinCondition);
		}
	}

	@Override
	public void addOneToMany(String oneToManyTable) {
		oneToManyRelationships.add(oneToManyTable);
	}

	@Override
	public boolean removeOneToMany(String oneToManyTable) {
		return oneToManyRelationships.remove(oneToManyTable);
	}

	@Override
	public boolean isOneToMany(String otherTable) {
		return oneToManyRelationships.contains(otherTable);
	}

	@Override
	public Set<String> getOneToMany() {
		// A read-only view that still reflects later additions and removals.
		return Collections.unmodifiableSet(oneToManyRelationships);
	}

	@Override
	public void removeForeignKey(String destTableName) {
		this.m_fkSqlMap.remove(destTableName);
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public String getDatabaseTableName() {
		return m_databaseTableName;
	}

	@Override
	public String toSql() {
		return m_sql;
	}

	@Override
	public ColumnInfo[] getColumns() {
		return m_columns;
	}

	@Override
	public ForeignKey[] getForeignKeys() {
		return m_foreignKeys;
	}

	@Override
	public List<SquidEnum> getEnums() {
		return m_enums;
	}

	public void setEnums(List<SquidEnum> enums) {
		m_enums = enums;
	}

	@Override
	public ColumnInfo getColumn(String colName) {
		return m_columnMap.get(colName);
	}

	public String getDisplayNameKey() {
	    // Falls back to "<name>.table.name", for example "Host.table.name". The field starts as
	    // "", so the fallback applies only after setDisplayNameKey(null).
	    if ( m_displayNameKey == null ) {
		return this.m_name + ".table.name";
	    }
	    else {
		return m_displayNameKey;
	    }
	}

	public String getDescriptionKey() {
		return m_descriptionKey;
	}

	@Override
	public PropertyFormatter getDisplayer() {
		return m_displayer;
	}

	@Override
	public String getRegisteredTypeUID() {
		return m_registeredTypeUID;
	}

	@Override
	public String getTableType() {
		return m_tableType;
	}

	@Override
	public ColumnInfo getUniqueIdColumn() {
		return m_uniqueIdCol;
	}

	@Override
	public String getDisplayName(Locale locale) {
		// Without a resource the display name is the raw table name and the description is empty.
		if (this.m_resource == null) {
			return m_name;
		}
		return m_resource.getString(this.getDisplayNameKey(), locale);
	}

	@Override
	public String getDisplayDescription(Locale locale) {
		if (this.m_resource == null) {
			return "";
		}
		return m_resource.getString(m_descriptionKey, locale);
	}

	public void setResource(Resource resource) {
		this.m_resource = resource;
	}

	public void setDisplayNameKey(String displayName) {
		this.m_displayNameKey = displayName;
	}

	public void setDescriptionKey(String descriptionKey) {
		m_descriptionKey = descriptionKey;
	}

	@Override
	public String getPermissionUri() {
		return this.permissionsUri;
	}

	public void setPermissionUri(String uri) {
		this.permissionsUri = uri;
	}

	@Override
	public QueryCreationStrategy getQueryCreationStrategy() {
		return m_queryCreationStrategy;
	}

	public void setQueryCreationStrategy(
			QueryCreationStrategy m_queryCreationStrategy) {
		this.m_queryCreationStrategy = m_queryCreationStrategy;
	}

	public void setQueryTargetGroup(QueryTargetGroupInfo queryTargetGroup) {
		m_queryTargetGroup = queryTargetGroup;
	}

	@Override
	public QueryTargetGroupInfo getQueryTargetGroup() {
		return m_queryTargetGroup;
	}

	@Override
	public String toString() {
		return this.getName();
	}
}
