package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.DatabaseMapper;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpSerializer;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableRegistry;
import com.zenrivio.orion.core.query.table.TableUtil;
import com.zenrivio.orion.core.sexp.SexpUtil;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * The <code>OrionQuery</code> class represents the record of an OrionQuery
 * within the database.
 */
public class OrionQuery
implements Comparable<OrionQuery>, Cloneable, Serializable {

	// ----------------------------------------------------------
	private static final Logger log = Logger.getLogger(OrionQuery.class);

	/**
	 * Shared by all queries and null until setTableRegistry is called. While it is null,
	 * getTargetTable returns null and getTargetName falls back to the raw target.
	 */
	private static TableRegistry m_tableRegistry = null;




    // --- [Static member variables]
    // ---------------------------------------------------------

    /**
     * The name of the attribute that contains the list of queries.
     */
    public static final String ATTRIBUTE_KEY = "OrionCoreQuery";

    /**
     * The name of the attribute that contains the ID of the saved query.
     */
    public static final String SAVEDID_KEY = "OrionSavedQueryID";

    /**
     * The name of the attribute that contains the ID of the selected query.
     */
    public static final String SELECTED_KEY = "OrionSelectedQueryID";

    public static final String ORDER_ASC = "asc";

    public static final String ORDER_DESC = "desc";

    public static final String ORDER_AZ = "az";

    public static final String ORDER_ZA = "za";

    public static final String ORDER_NEWEST = "newest";

    public static final String ORDER_OLDEST = "oldest";


    public static final String TIME_UNIT_HOUR = "hour";

    public static final String TIME_UNIT_DAY = "day";

    public static final String TIME_UNIT_WEEK = "week";

    public static final String TIME_UNIT_MONTH = "month";

    public static final String TIME_UNIT_QUARTER = "quarter";

    public static final String TIME_UNIT_YEAR = "year";

    /**
     * This time unit indicates that there is no time unit to be used.
     */
    public static final String TIME_UNIT_UNUSED = "na";

    public static final String AGGREGATION_COUNT = "count";

    public static final String AGGREGATION_COUNT_DISTINCT = "distinct";

    public static final String AGGREGATION_SUM = "sum";

    /**
     * The ID of a query that has not been saved yet.
     */
    public static final int UNSAVED_QUERY_ID = -1;


    // --- [Class properties] -----------------------------------------------

    // --- [Database Mapping] ---------------------------------------------

    /**
     * Database Field Name: The type of query
     */
    public static final String QUERY_TYPE = "queryType";

    /**
     * Database Field Name: The auto generated ID of the query.
     */
    public static final String ID = "id";

    /**
     * Database Field Name: The name of the query.
     *
     * <p>Optional: No
     * <br>Maximum Number of Characters: 250</p>
     */
    public static final String NAME = "name";

    /**
     * Database Field Name: The description of the query.
     *
     * <p>Optional: Yes
     * <br>Maximum Number of Characters: 1000</p>
     */
    public static final String DESCRIPTION = "description";

    /**
     * Database Field Name: The Query Criteria
     *
     * <p>Optional: No</p>
     */
    public static final String CRITERIA = "conditionSexp";

    /**
     * Database Field Name: The group name of the query (if it has a group)
     *
     * <p>Optional: Yes
     * <br>Maximum Number of Characters: 250</p>
     */
    public static final String GROUP_NAME = "groupName";

    /**
     * Database Field Name: The user name of the query (if it has one)
     *
     * <p>Optional: Yes
     * <br>Maximum Number of Characters: 250</p>
     */
    public static final String USER_NAME = "userName";

    /**
     * Database Field Name: The target of the query (e.g. alerts, tasks)
     *
     * <p>Optional: No
     * <br>Maximum Number of Characters: 128</p>
     */
    public static final String TARGET = "target";

    /**
     * Database Field Name: The result type of the query
     *
     * <p>Optional: No</p>
     */
    public static final String RESULT_TYPE = "resultType";

    /**
     * Database Field Name: The user who created the query for the first
     * time.
     *
     * <p>Optional: Yes
     * <br>Maximum Number of Characters: 250</p>
     */
    public static final String CREATED_BY = "createdBy";

    /**
     * Database Field Name: The date the query was first created.
     *
     * <p>Optional: Yes</p>
     */
    public static final String CREATED_ON = "createdOn";

    /**
     * Database Field Name: The user who last modified the query.
     *
     * <p>Optional: Yes
     * <br>Maximum Number of Characters: 250</p>
     */
    public static final String MODIFIED_BY = "modifiedBy";

    /**
     * Database Field Name: The date the query was last modified.
     *
     * <p>Optional: Yes</p>
     */
    public static final String MODIFIED_ON = "modifiedOn";


    // --- [Database Mapping] ---------------------------------------------

    /**
     * The scheme for elements (or URIs) of type <code>OrionQuery</code>.
     */
    protected static final String URI_SCHEME = "query";


    // ---------------------------------------------------------
    /**
     * The ID of this OrionQuery.
     */
    private int m_id = UNSAVED_QUERY_ID;

    /**
     * The ID of the group that owns this OrionQuery.
     */
    private int m_groupId;

    /**
     * The name of the group that owns this OrionQuery. (This is
     * not a database field.)
     */
    private String m_groupName = "";

    /**
     * The id of the user that owns this OrionQuery
     */
    private Integer m_userId;

    /**
     * The name of the user that owns this OrionQuery. (This is
     * not a database field.)
     */
    private String m_userName = "";

    /**
     * The unique key of this OrionQuery.
     */
    private String m_uniqueKey;

    /**
     * The name of this OrionQuery.
     */
    private String m_name = "";

    /**
     * The description of this OrionQuery.
     */
    private String m_description = "";

    /**
     * The target of this OrionQuery.
     */
    private String m_target = "";

    /**
     * The user who created this OrionQuery.
     */
    private String m_createdBy = "";

    /**
     * The date this OrionQuery was first created.
     */
    private Timestamp m_createdOn;

    /**
     * The user that last modified this OrionQuery.
     */
    private String m_modifiedBy = "";

    /**
     * The date this OrionQuery was last modified.
     */
    private Timestamp m_modifiedOn;


	/**
	 * Grouping/aggregate data for summary tables and charts.
	 */
	private OrionQuerySummaryURI summaryUri = new OrionQuerySummaryURI();
	private OrionQueryTableURI tableUri = new OrionQueryTableURI();
	private OrionQueryConditionURI conditionUri = new OrionQueryConditionURI();


    /**
     * Both timestamp columns in the mapper are read and written in UTC, so stored times do not
     * depend on the server's default time zone.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    // --- [Mapper] ----------------------------------------------
    // this is used for persistence (database) operations
    // ---------------------------------------------------------
    public static final Mapper DB = new Mapper();



    // --- [Instance methods]
    // -----------------------------------------------------------------------

    public int getId() { return m_id; }
    public void setId(int aID) { m_id = aID; }


    public Integer getUserId() { return m_userId; }
    public void setUserId(Integer id) { m_userId = id; }

    public String getUserName() { return m_userName; }
    public void setUserName(String name) { m_userName = name; }


    public int getGroupId() { return m_groupId; }
    public void setGroupId(int groupId) { m_groupId = groupId; }

    public String getGroupName() { return m_groupName; }
    public void setGroupName(String group) { m_groupName = group; }

    public String getUniqueKey() { return m_uniqueKey; }
    public void setUniqueKey(String key) { m_uniqueKey = key; }


    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }

    public String getDescription() { return m_description; }
    public void setDescription(String desc) { m_description = desc; }


    public String getCreatedBy() { return m_createdBy; }
    public void setCreatedBy(String user) { m_createdBy = user; }

    public Timestamp getCreatedOn() { return m_createdOn; }
    public void setCreatedOn(Timestamp createdOn) { m_createdOn = createdOn; }

    public String getModifiedBy() { return m_modifiedBy; }
    public void setModifiedBy(String user) { m_modifiedBy = user; }

    public Timestamp getModifiedOn() { return m_modifiedOn; }
    public void setModifiedOn(Timestamp modifiedOn) { m_modifiedOn = modifiedOn; }


    /** Returns the base table name. */
    public String getTarget() { return m_target; }
    public void setTarget(String target) { m_target = target; }

    /**
     * @deprecated
     */
    @Deprecated
    public String getTargetName() {
        // Resolves the name with the server locale. Callers that know the user's locale should use
        // getTargetName(Locale).
        return getTargetName(OrionCore.getServerLocale());
    }
    /**
     * @deprecated
     */
    @Deprecated
    public void setTargetName(String targetName) {
        // ignore
    }

    /**
     * Returns localized target name.
     */
    public String getTargetName(Locale locale) {
        Table table = getTargetTable();
        // Targets not in the registry, or any target while no registry is set, show the raw target
        // name instead of a localized one.
        return table == null ? m_target : table.getDisplayName(locale);
    }

    public Table getTargetTable() {
        if (m_tableRegistry == null)
            return null;

        // Returns whatever the registry holds for m_target, which may be null for an unknown
        // target.
        return m_tableRegistry.getTable(m_target);
    }


    public void setConditionURI(String asURI) throws URISyntaxException {
    	this.conditionUri.parseURI(asURI);
    }

    public String getConditionURI() {
		return this.conditionUri.formatURI();
	}


    public void setSummaryURI(String asURI) throws URISyntaxException {
    	this.summaryUri.parseURI(asURI);
    }

    public String getSummaryURI() {
    	return this.summaryUri.formatURI();
    }


    public void setTableURI(String asURI) throws URISyntaxException {
    	this.tableUri.parseURI(asURI);
    }

    public String getTableURI() {
    	return this.tableUri.formatURI();
	}



    public List<OrionQueryGrouping> getGroupingData() {
    	return this.summaryUri.getGroupingData();
    }

    public OrionQueryGrouping getOrCreateGroupingDataAt(int i) {
    	return this.summaryUri.getOrCreateGroupingDataAt(i);
    }

    public OrionQueryGrouping getGroupingDataAt(int i) {
		return this.summaryUri.getGroupingDataAt(i);
	}

    public void setGroupingData(List<OrionQueryGrouping> groupingData) {
    	this.summaryUri.setGroupingData(groupingData);
    }

    public void addGrouping(OrionQueryGrouping grouping) {
    	this.summaryUri.addGrouping(grouping);
    }


    public List<OrionQueryAggregation> getAggregateData() {
    	return this.summaryUri.getAggregateData();
    }

    public OrionQueryAggregation getOrCreateAggregateDataAt(int i) {
    	return this.summaryUri.getOrCreateAggregateDataAt(i);
    }

    public OrionQueryAggregation getAggregateDataAt(int i) {
		return this.summaryUri.getAggregateDataAt(i);
	}

	public void setAggregateData(List<OrionQueryAggregation> aggregationData) {
		this.summaryUri.setAggregationData(aggregationData);
	}

	public void addAggreation(OrionQueryAggregation aggregation) {
    	this.summaryUri.addAggregation(aggregation);
	}


    public OrionQuerySummaryURI getSummaryData() {
    	return this.summaryUri;
    }



    public List<String> getTableColumns() {
        return this.tableUri.getTableColumns();
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setTableColumns(List<String> tableColumns) {
    	this.tableUri.setTableColumns(tableColumns);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setTableColumns(String tableColumns) {
    	this.tableUri.setTableColumns(tableColumns);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setTableOrderByColumns(List<String> orderBy) {
    	this.tableUri.setTableOrderByColumns(orderBy);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setTableOrderByColumns(String orderBy) {
    	this.tableUri.setTableOrderByColumns(orderBy);
    }

    public List<String> getTableOrders() {
    	return this.tableUri.getTableOrders();
    }

    public List<String> getTableOrderByColumns() {
        return this.tableUri.getTableOrderByColumns();
    }

	public OrionQueryTableURI getTableData() {
		return this.tableUri;
	}


    public void setTableProperty(String key, String value) {
    	this.tableUri.setProperty(key, value);
    }

    public void setSummaryProperty(String key, String value) {
    	this.summaryUri.setProperty(key, value);
    }



    /** Sets query condition.
     * @param condition serialized query condition
     */
    public void setCondition(String condition) {
    	setCondition(condition, false);
    }

    public void setCondition(String condition, boolean isRequired) {
    	if (isRequired) {
    		this.conditionUri.setRequiredCondition(condition);
    	} else {
    		this.conditionUri.setCondition(condition);
    	}
    }

    public Sexp getConditionSexp() throws SexpException {
    	// With no required condition, only the regular condition is parsed and returned, even if
    	// it is null.
    	if (this.conditionUri.getRequiredCondition() == null) {
    		return this.conditionUri.getConditionSexp();
    	} else {
	        // With only a required condition, that condition is returned alone rather than AND-ed
	        // with nothing.
	        if (this.conditionUri.getCondition() == null) {
	            return this.conditionUri.getRequiredConditionSexp();
	        }

	        // When both are present, the result is their conjunction, so the required condition
	        // always applies on top of what the user entered.
	        return SexpUtil.and(this.conditionUri.getConditionSexp(), this.conditionUri.getRequiredConditionSexp());
    	}
    }

    /** Returns query condition as a string
     * (for the parsed form use {@link #getConditionSexp()})
     */
    public String getCondition() {
        // combine regular condition and required condition
    	if (this.conditionUri.getCondition() == null) {
    		// This can return null when neither condition is set.
    		return this.conditionUri.getRequiredCondition();
    	} else if (this.conditionUri.getRequiredCondition() == null) {
    		return this.conditionUri.getCondition();
    	} else {
	        // The combined string is rebuilt from the parsed AND of both conditions. If parsing
	        // fails, the error is logged and an empty or partial string is returned rather than an
	        // exception.
	        StringBuffer buf = new StringBuffer();
	        try {
	            SexpWhere sexp = SexpUtil.and(this.conditionUri.getConditionSexp(), this.conditionUri.getRequiredConditionSexp());
	            if (sexp != null) {
	                sexp.write(buf);
	            }
	        } catch (SexpException e) {
	            log.error("error getting the condition of the query", e);
	        }
	        return buf.toString();
    	}
    }

	public OrionQueryConditionURI getConditionData() {
		return this.conditionUri;
	}

	public QueryExecutor createQueryBuilder() throws QueryException, SexpException {
		// The builder comes from the factory registered for this query's type. The query type must
		// therefore be registered with the UI manager.
		return OrionCore.getUIManager().getQueryType(getQueryType()).getQueryFactory().createQueryBuilder(this);
	}

	@Deprecated
	public boolean isSummaryQuery() {
		// Any query whose type is not "table.table" counts as a summary here. isSummary instead
		// reads the flag kept in the summary data.
		return !isTable();
	}

	/**
	 * Determine if this query is a Summary query.
	 * @return true if this is a Summary query.
	 */
	public boolean isSummary() {
		return this.summaryUri.isSummaryQuery();
	}

	/**
	 * Determine if this query is a Table query.
	 * @return true if this is a Table query.
	 */
	public boolean isTable() {
		// Table queries are recognized only by this exact query type string.
		return "table.table".equals(getQueryType());
	}

	@Deprecated
	public String getChartType() {
		return getQueryType();
	}

	@Deprecated
	public void setChartType(String chartType) {
		// The query type is kept in the summary data, so the chart type and the query type are the
		// same value.
		this.summaryUri.setQueryType(chartType);
	}


	public void setQueryType(String queryType) {
		this.summaryUri.setQueryType(queryType);
	}

	/**
	 * If the new query type is different from the old query type, the
	 * summary data is cleared.
	 *
	 * @param queryType
	 */
	public void updateQueryType(String queryType) {
		// The summary data is cleared only when a previous type existed and differs. Setting the
		// first type, or the same type again, keeps the groupings and aggregations.
		String oldQueryType = getQueryType();
		if (oldQueryType != null && !oldQueryType.equals(queryType)) {
			this.summaryUri.clear();
		}

		setQueryType(queryType);
	}

	public String getQueryType() {
		return this.summaryUri.getQueryType();
	}

	public void setSummaryQuery(boolean isSummaryQuery) {
		this.summaryUri.setSummaryQuery(isSummaryQuery);
	}


	public void updateTarget(String newTarget) {
		// newTarget must not be null. Columns, conditions and groupings refer to the old target's
		// tables, so all three URI parts are cleared when the target changes. Setting the same
		// target keeps them.
		if (!newTarget.equals(m_target)) {
			m_target = newTarget;
			this.summaryUri.clear();
            this.conditionUri.clear();
            this.tableUri.clear();
		}
	}


	public void updateTableURI(String tableColumns,	String tableOrder, String tableOrderByColumns) {
		// All three table settings are replaced together, so a null argument overwrites an
		// existing value.
		this.tableUri.setTableColumns(tableColumns);
		this.tableUri.setTableOrder(tableOrder);
		this.tableUri.setTableOrderByColumns(tableOrderByColumns);
	}


	public void updateConditionURI(String condition) {
		updateConditionURI(condition, false);
	}

	public void updateConditionURI(String condition, boolean isRequired) {
		if (isRequired) {
			this.conditionUri.setRequiredCondition(condition);
		} else {
			this.conditionUri.setCondition(condition);
		}
	}



    /**
     * Test if this query is a published query (as opposed to a user's
     * own private query).
     *
     * @return true if this is a published query, false otherwise
     * @deprecated
     */
    @Deprecated
    public boolean isPublished() {
        // A query with no owning user id counts as published.
        return (null == getUserId());
    }

	@Override
	public OrionQuery clone() {
		OrionQuery qClone = null;
		try {
			// super.clone copies fields shallowly. The String fields are immutable and can be
			// shared, but the mutable URI holders and timestamps are copied below so that editing
			// the clone does not change this query.
			qClone = (OrionQuery) super.clone();

			qClone.summaryUri = this.summaryUri.clone();
			qClone.conditionUri = (OrionQueryConditionURI) this.conditionUri.clone();
		    qClone.tableUri = (OrionQueryTableURI) this.tableUri.clone();

			// Timestamps are mutable, so each one is copied when it is not null.
			if (this.m_createdOn != null)
				qClone.m_createdOn = (Timestamp) this.m_createdOn.clone();
			if (this.m_modifiedOn != null)
				qClone.m_modifiedOn = (Timestamp) this.m_modifiedOn.clone();

		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("OrionQuery.clone() failed: " + e.getMessage(), e);
		}

		return qClone;
	}




    /**
     * Return all table names that participate in this query: the target and the tables of
     * the grouping, aggregate, table and condition columns.
     *
     * @return a Set containing all table names for this OrionQuery
     */
    public Set<String> getTableNames() {
        // A set is used so a table named by several columns, or by both the target and a column,
        // appears once.
        Set<String> tables = new HashSet<String>();

        // first get target table
        if (this.getTarget() != null)
            tables.add(this.getTarget());


        // go through grouping fields
        addTableNames(this.summaryUri.getGroupByColumns(), tables);
        // go through aggregate fields
        addTableNames(this.summaryUri.getAggregateColumns(), tables);
        // go through selected table fields (for table queries)
        addTableNames(this.tableUri.getTableColumns(), tables);
        // Order-by columns may name tables that are not among the selected columns, so they are
        // gathered too.
        addTableNames(this.tableUri.getTableOrderByColumns(), tables);
        // go through condition fields
        tables.addAll(this.conditionUri.getConditionTables());

        return tables;
    }

    /**
     * Add database table names derived from list of qualified column names (1 element in list is a fully qualified column
     * name). Used to gather table names in {@link #getTableNames}
     */
    private static void addTableNames(List<String> columnList, Set<String> tableNames) {
        // A null or empty list adds nothing.
        if (columnList == null || columnList.size() == 0)
            return;

        Iterator<String> iter = columnList.iterator();
        while (iter.hasNext()) {
            String qualifiedColumn = iter.next();

            // Empty column names are skipped. Names whose table cannot be extracted are only
            // logged at debug level and do not stop the scan.
            if (qualifiedColumn.length() > 0) {
                String tableName = TableUtil.extractTableName(qualifiedColumn);
                if (tableName != null) {
                    tableNames.add(tableName);
                } else {
                    log.debug("could not determine table name for column/property: " + qualifiedColumn);
                }
            }
        }
    }


    // --- [Static methods] -------------------------------------------------

    /**
     * Sets the serializer used by the condition data of all queries.
     */
    public static void setSerializer(SexpSerializer serializer) {
        // The serializer is static in OrionQueryConditionURI, so this setting affects every query
        // in the process.
        OrionQueryConditionURI.setSerializer(serializer);
    }

	public static void setTableRegistry(TableRegistry tableRegistry) {
		m_tableRegistry = tableRegistry;
	}

    // --- [Instance methods] -----------------------------------------------

    /**
     * First compares name. If equal, then compares target. If equal, then compares user name.
     * If user names are equal, then the id is compared.
     */
    public int compareTo(OrionQuery q2) {
		// Name and target must not be null here, because compareTo is called on them directly. A
		// null user name is treated as "". Ties on name, target and user name are ordered by id.
		int result = getName().compareTo(q2.getName());
        if (result == 0) {
        	result = getTarget().compareTo(q2.getTarget());

        	if (result == 0) {
        		String user1 = getUserName() == null ? "" : getUserName();
		        String user2 = q2.getUserName() == null ? "" : q2.getUserName();

		        result = user1.compareTo(user2);

		        if (result == 0) {
			    	result = getId() < q2.getId() ? -1 : (getId() == q2.getId() ? 0 : 1);
		        }
        	}
        }

		return result;
    }


    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OrionQuery)) {
            return false;
        }

        OrionQuery that = (OrionQuery) obj;

        // Two queries are equal when name, target, group id and id all match. The user and the URI
        // contents are not compared.
        return new EqualsBuilder()
            .append(getName(), that.getName())
            .append(getTarget(), that.getTarget())
            .append(getGroupId(), that.getGroupId())
            .append(getId(), that.getId())
            .isEquals();
    }


    public int hashCode() {
        return new HashCodeBuilder()
            .append(getName())
            .append(getTarget())
            .append(getUserName())
            .append(getId())
            .toHashCode();
    }



    // --- [Inner classes] --------------------------------------------------

    public static class Mapper extends DatabaseMapper<OrionQuery> {

        /**
         * 2^30 - 1 = 1073741823 characters, the maximum length of a SQL Server ntext value. The
         * three URI columns use it as their limit.
         */
        private static final int NTEXT_MAX_LEN = 1073741823;  // 2^30 - 1

		public static final int MAX_LEN_KEY = 16;
        public static final int MAX_LEN_UNIQUE_KEY = 32;

        public static final int MAX_LEN_NAME = 250;
        public static final int MAX_LEN_DESCRIPTION = 1000;



        public static final int MAX_LEN_TARGET = 128;
		public static final int MAX_LEN_TABLEURI = NTEXT_MAX_LEN;
		public static final int MAX_LEN_CONDITIONURI = NTEXT_MAX_LEN;
		public static final int MAX_LEN_SUMMARYURI = NTEXT_MAX_LEN;

        public static final int MAX_LEN_CREATED_BY = 250;
        public static final int MAX_LEN_MODIFIED_BY = 250;


        // The name of the table
        public static final String TABLE_NAME = "OrionQuery";



        public Mapper() {
            // The first thirteen columns are stored in OrionQuery. The last three are read through
            // the joins below. UserId and UserName come from the user who owns the query's group,
            // so they stay null when the group has no user.
            super(OrionQuery.class, TABLE_NAME,
                new Column[] {
                    new IntColumn("Id", COL_UNIQUE_ID | COL_AUTO_VALUE),
                    new StringColumn("UniqueKey", 0, MAX_LEN_UNIQUE_KEY),
                    new IntColumn("GroupId", COL_IDENTITY),
                    new StringColumn("Name", 0, MAX_LEN_NAME),
                    new StringColumn("Description", 0, MAX_LEN_DESCRIPTION),
                    new StringColumn("CreatedBy", 0, MAX_LEN_CREATED_BY),
                    new TimestampColumn("CreatedOn", UTC),
                    new StringColumn("ModifiedBy", 0, MAX_LEN_MODIFIED_BY),
                    new TimestampColumn("ModifiedOn", UTC),
                    new StringColumn("Target", COL_IDENTITY, MAX_LEN_TARGET),
                    new StringColumn("TableURI", COL_IDENTITY, MAX_LEN_TABLEURI, true),
                    new StringColumn("ConditionURI", COL_IDENTITY, MAX_LEN_CONDITIONURI, true),
                    new StringColumn("SummaryURI", COL_IDENTITY, MAX_LEN_SUMMARYURI, true),

					// user properties read from the joined tables
					new IntegerColumn("OrionUsers.Id", "UserId", COL_JOIN | COL_READ_ONLY),
					new StringColumn("OrionUsers.Name", "UserName", COL_JOIN | COL_READ_ONLY),

					// group name read from the joined group table
					new StringColumn("OrionQueryGroups.Name", "GroupName", COL_JOIN | COL_READ_ONLY)
            	},
            	new JoinTable[] {
			            // join tables
			            new SingleColumnJoinTable("OrionQuery", "GroupId", "OrionQueryGroups", "Id"),
			            new SingleColumnJoinTable("OrionQueryGroups", "UserId", "OrionUsers", "Id"),
            	});
            };



        public OrionQuery getByUniqueKey(Connection conn, String uniqueKey)
        throws SQLException {
            // Unique keys are expected to match at most one row. No match returns null, and more
            // than one match throws instead of picking a row.
            List list = getWherePrepared(conn, "OrionQuery.UniqueKey=?", uniqueKey);

            if (list == null || list.isEmpty())
                return null;

            if (list.size() > 1)
                throw new SQLException("Too many results returned getByUniqueKey()!");

            return (OrionQuery) list.get(0);
        }

        /**
         * Nulls the UniqueKey column of the OrionQuery rows with the given unique key.
         *
         * @param uniqueKey the uniqueKey
         *
         * @return true if at least one query row was updated, false otherwise
         */
        public boolean setUniqueKeyNull(Connection conn, String uniqueKey)
        throws SQLException {

            // Clears the key on every matching row, so the key can then be given to another query.
            PreparedStatement stmt = conn.prepareStatement(
                "update OrionQuery set UniqueKey = NULL where UniqueKey = ?");

            try {

                stmt.setString(1, uniqueKey);

                int updated = stmt.executeUpdate();

                return (updated > 0);

            } finally {
                // The statement is closed even when executeUpdate throws.
                DatabaseUtil.close(stmt);
            }

        }


        public final List<OrionQuery> getQueriesByGroup(Connection connection, OrionUser currentUser, int groupId) throws SQLException {
        	// currentUser is not used in this lookup. All queries of the group are returned
        	// without a permission filter.
        	return getWherePrepared(connection, "OrionQuery.GroupId=?", groupId);
        }


        /**
         * @return a list of all queries that the user has permission to view
         */
        public List<OrionQuery> getAllQueries(Connection connection,
        		OrionUser currentUser,
        		boolean includePublished,
        		boolean includeGroups,
        		boolean includeMine) throws SQLException {

        	// Which queries are visible is decided entirely by the where clause that
        	// OrionQueryGroup builds from the three include flags.
        	String whereClause = OrionQueryGroup.DB.constructGetQueryGroupWhereString(
        			currentUser, includePublished, includeGroups, includeMine);

        	return getWhere(connection, whereClause);
        }



        public OrionQuery getByNameAndGroup(Connection conn, String name, int group)
        throws SQLException {

            List list = getWherePrepared(
                    conn, "OrionQuery.Name=? and OrionQuery.GroupId=?", name, group);
            OrionQuery orionQuery = null;
            // If several queries share the name within the group, the first returned row is used.
            // No match returns null.
            if(list.size() > 0) {
                orionQuery = (OrionQuery) list.get(0);
            }
            return orionQuery;
        }

		@Override
		public OrionQuery getByIdentity(Connection connection, Object... identityValues) throws SQLException {

			/*
			 * A query without a GroupId is looked up by its Target and URIs
			 * (identity values 2 to 5) instead of the generic identity lookup.
			 */

			Integer groupId = (Integer) identityValues[0];

			// Queries with a group use the generic identity lookup of the base mapper.
			if (groupId != null) {
				return super.getByIdentity(connection, identityValues);
			}

			// Elements 2 to 5 of identityValues must be the target and the table, condition and
			// summary URIs, in that order, to fill the four placeholders. The URIs are compared
			// with LIKE, so % and _ in them match as wildcards.
			List list = getWherePrepared(connection,
					  "Target=? and TableURI like ? and ConditionURI like ? and SummaryURI like ?"
					+ " and OrionQuery.GroupId is NULL",
					Arrays.copyOfRange(identityValues, 2, 6));

            OrionQuery orionQuery = null;
            // When several rows match, the first one is returned. No match returns null.
            if(list.size() > 0) {
                orionQuery = (OrionQuery) list.get(0);
            }

            return orionQuery;
		}

		/**
		 * Get a query by its identity, but disregard the GroupId.
		 *
		 */
		public OrionQuery getByIdentityExceptingGroup(Connection connection, OrionQuery queryWithData) throws SQLException {

            // Same match as the group-less branch of getByIdentity, but queries in any group, or
            // in none, can match.
            List list = getWherePrepared(connection,
            		  "Target=? and TableURI like ? and ConditionURI like ? and SummaryURI like ?",
            		queryWithData.getTarget(), queryWithData.getTableURI(), queryWithData.getConditionURI(), queryWithData.getSummaryURI());

            OrionQuery orionQuery = null;
            if(list.size() > 0) {
                orionQuery = (OrionQuery) list.get(0);
            }

            return orionQuery;
		}


		/**
		 * Return the number of queries deleted.
		 */
		public int deleteByOwner(Connection connection, OrionUser user) throws SQLException {

			PreparedStatement deleteStmt = null;

			// Deletes only queries in groups owned by the user. Queries without a group, or in
			// groups without that user, stay.
			String sql = "delete OrionQuery from OrionQuery, OrionQueryGroups where "
						+ "OrionQuery.GroupId=OrionQueryGroups.Id and OrionQueryGroups.UserId=?";

			try {
				deleteStmt = connection.prepareStatement(sql);
				deleteStmt.setInt(1, user.getId());
				return deleteStmt.executeUpdate();
			} finally {
				// The statement is closed whether or not the delete succeeds.
				DatabaseUtil.close(deleteStmt);
			}
		}

    }


}
