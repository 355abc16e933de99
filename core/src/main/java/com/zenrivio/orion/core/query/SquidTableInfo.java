/*
 * Holds the configuration of one queryable table (names, display keys, type, columns, foreign
 * keys, enums, formatter, query target group and permission) and turns it into a TableImpl that
 * registerTable hands to a TableRegistry; unregisterTable removes it again by table name. Columns
 * arrive either as SquidColInfo objects or as strings of three whitespace-separated fields through
 * setColumns. The type decides the default target group at registration, so the setters should all
 * run before registerTable.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.Authorizable;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.ForeignKey;
import com.zenrivio.orion.core.query.table.TableImpl;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.ui.PropertyFormatter;
import com.zenrivio.orion.core.ui.QueryTargetGroupInfo;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;

public class SquidTableInfo implements Serializable, Cloneable,
		Authorizable {
	/**
	 * Allowed table types; target and rollup both count as targets in isTarget, and join tables
	 * get no default query target group.
	 */
	public static final String TYPE_TARGET = "target";
	public static final String TYPE_ROLLUP = "rollup";
	public static final String TYPE_JOIN = "join";

	public String toString() {
		return ReflectionToStringBuilder.toString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}

	public String getDatabaseTableName() {
		return m_databaseTableName;
	}

	public void setDatabaseTableName(String n) {
		m_databaseTableName = n;
	}

	public String getTableName() {
		return m_tableName;
	}

	public void setTableName(String n) {
		m_tableName = n;
	}

	public String getDisplayNameKey() {
		return m_displayNameKey;
	}

	public void setDisplayNameKey(String nameKey) {
		m_displayNameKey = nameKey;
	}

	public String getDescriptionKey() {
		return m_displayDescKey;
	}

	public void setDescriptionKey(String nameKey) {
		m_displayDescKey = nameKey;
	}

	public String getRegisteredTypeUID() {
		return m_registeredTypeUID;
	}

	public void setRegisteredTypeUID(String uid) {
		m_registeredTypeUID = uid;
	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = type;
	}

	public boolean isTarget() {
		return getType().equals(TYPE_TARGET) || getType().equals(TYPE_ROLLUP);
	}

	public String getUidColumnName() {
		return m_uidColumnName;
	}

	public void setUidColumnName(String uidColumn) {
		m_uidColumnName = uidColumn;
	}

	public void addColumn(SquidColInfo column) {
		m_cols.add(column);
	}

	/**
	 * Linear search with exact, case-sensitive name match; returns null when no column matches.
	 */
	public SquidColInfo getColumn(String colName) {
		for (SquidColInfo col : getSquidColumns()) {
			if (col.getName().equals(colName)) {
				return col;
			}
		}
		return null;
	}

	/**
	 * An out-of-range index raises IllegalArgumentException rather than an index exception.
	 */
	public SquidColInfo getColumnByIndex(int idx) {
		if (idx >= 0 && idx < m_cols.size()) {
			return m_cols.get(idx);
		} else {
			throw new IllegalArgumentException("Index of " + idx
					+ " is out of range.");
		}
	}

	/**
	 * Returns the live list, so changes made through it change this table's columns.
	 */
	public List<SquidColInfo> getSquidColumns() {
		return m_cols;
	}

	public int getNumColumns() {
		return m_cols.size();
	}

	/**
	 * Replaces all earlier foreign keys with the given ones, in array order.
	 */
	public void setForeignKeys(ForeignKey[] fks) {
		m_fk.clear();
		for (ForeignKey fk : fks) {
			m_fk.add(fk);
		}
	}

	/**
	 * Builds a new array on each call, so changes to the returned array don't reach the stored
	 * list.
	 */
	public ForeignKey[] getForeignKeys() {
		ForeignKey[] result = new ForeignKey[m_fk.size()];
		return m_fk.toArray(result);
	}

	public void setResource(Resource resource) {
		m_resource = resource;
	}

	public Resource getResource() {
		return m_resource;
	}

	/**
	 * Logs a warning on every call, then behaves exactly like setPropertyFormatter.
	 */
	@Deprecated
	public void setDisplayAdapter(PropertyFormatter displayAdapter) {
		getLog().warn(
				getClass().getName()
						+ ".setDisplayAdapter( PropertyFormatter ) is deprecated.  "
						+ "Use setPropertyFormatter() instead. tableName = "
						+ getTableName());
		setPropertyFormatter(displayAdapter);
	}

	public void setPropertyFormatter(PropertyFormatter pf) {
		m_propertyFormatter = pf;
	}

	/**
	 * Clears the current columns first; if a bad entry throws, the columns before it stay added.
	 */
	public void setColumns(Object[] cols) {
		m_cols.clear();
		for (Object col : cols) {
			SquidColInfo sci;
			if (col instanceof String) {
				// Example: "status string ALL" gives name status, type string, flags ALL; leading
				// whitespace yields an empty first token and four fields, so it is rejected like
				// any other count.
				String arr[] = ((String) col).split("\\s+");
				if (arr.length != 3) {
					throw new IllegalArgumentException(
							"invalid format for column: "
									+ col
									+ "\nexpected format:  columnName  columnType  queryFlags");
				}
				sci = new SquidColInfo();
				sci.setName(arr[0].trim());
				sci.setType(arr[1].trim());
				sci.setQueryFlags(arr[2].trim());
			} else {
				// Any non-string entry must be a SquidColInfo, or the cast fails.
				sci = (SquidColInfo) col;
			}
			m_cols.add(sci);
		}
	}

	public void registerTable(TableRegistry registry) throws QueryException {
		ColumnInfo cols[] = new ColumnInfo[m_cols.size()];
		for (int i = 0; i < cols.length; ++i) {
			SquidColInfo c = m_cols.get(i);
			// Each column is rebuilt by the registry from its type and name, then given the flags
			// and operators of the source column.
			cols[i] = registry.createColumn(c.getType(), c.getName());
			cols[i].setFlags(c.getQueryFlags());
			cols[i].setOperators(c.getOperators());
		}
		// Leaves the fallback in the field, so later calls to getDatabaseTableName also return the
		// table name.
		if (m_databaseTableName == null || m_databaseTableName.length() == 0) {
			m_databaseTableName = m_tableName;
		}
		TableImpl t = new TableImpl(m_tableName, m_databaseTableName, cols,
				this.m_propertyFormatter, m_uidColumnName,
				m_registeredTypeUID, m_type, getForeignKeys());
		t.setDisplayNameKey(m_displayNameKey);
		t.setDescriptionKey(m_displayDescKey);
		t.setResource(m_resource);
		t.setEnums(getEnums());
		t.setQueryCreationStrategy(m_queryCreationStrategy);
		// An explicit group is validated before use; otherwise target tables get OTHERS_GROUP,
		// rollup tables ROLLUP_GROUP and other types none.
		if (getQueryTargetGroup() != null) {
			getQueryTargetGroup().validate();
			t.setQueryTargetGroup(getQueryTargetGroup());
		} else if (StringUtils.equals(this.m_type, TYPE_TARGET)) {
			t.setQueryTargetGroup(QueryTargetGroupInfo.OTHERS_GROUP);
		} else if (StringUtils.equals(this.m_type, TYPE_ROLLUP)) {
			t.setQueryTargetGroup(QueryTargetGroupInfo.ROLLUP_GROUP);
		}
		t.setPermissionUri(this.getPermissionUri());
		registry.registerTable(t);
	}

	public void unregisterTable(TableRegistry registry) {
		registry.unregisterTable(m_tableName);
	}

	public String getPermissionUri() {
		return permissionUri;
	}

	public void setPermissionUri(String permissionUri) {
		this.permissionUri = permissionUri;
	}

	/**
	 * Looks the logger up on every call, keyed by the runtime class, so subclasses log under their
	 * own name.
	 */
	protected Logger getLog() {
		return Logger.getLogger(getClass());
	}

	public List<SquidEnum> getEnums() {
		return m_enums;
	}

	public void setEnums(List<SquidEnum> enums) {
		this.m_enums = enums;
	}

	public void setQueryCreationStrategy(
			QueryCreationStrategy queryCreationStrategy) {
		this.m_queryCreationStrategy = queryCreationStrategy;
	}

	public QueryCreationStrategy getQueryCreationStrategy() {
		return m_queryCreationStrategy;
	}

	public void setQueryTargetGroup(QueryTargetGroupInfo groupInfo) {
		this.m_groupInfo = groupInfo;
	}

	public QueryTargetGroupInfo getQueryTargetGroup() {
		return m_groupInfo;
	}

	private String m_tableName = null;

	/**
	 * Empty or null means use m_tableName; registerTable fills it in.
	 */
	private String m_databaseTableName = "";

	private String m_displayNameKey = null;

	private String m_displayDescKey = null;

	private String m_registeredTypeUID = null;

	private String m_type = TYPE_TARGET;

	private String m_uidColumnName = null;

	private String permissionUri = null;

	private List<SquidColInfo> m_cols = new ArrayList<SquidColInfo>();

	private List<ForeignKey> m_fk = new ArrayList<ForeignKey>();

	private PropertyFormatter m_propertyFormatter = null;

	private List<SquidEnum> m_enums = null;

	private Resource m_resource = null;

	private QueryCreationStrategy m_queryCreationStrategy = null;

	private QueryTargetGroupInfo m_groupInfo = null;
}
