package com.zenrivio.orion.core.db.base;

import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.util.Base64Util;
import com.zenrivio.orion.core.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This is a generic base class for flat table DB objects.
 * T is the type of the object being mapped to the table
 */
public class DatabaseMapper<T>  extends DatabaseObject
{

    private static final Logger m_log = Logger.getLogger(DatabaseMapper.class);

	public static final int COL_UNIQUE_ID = 1;	// column contains unique id
	public static final int COL_IDENTITY = 2;	// column is identity -- part of unique query
	public static final int COL_CALCULATED = 4;	// column is derived from other columns;
												//	(moved after the real columns)
	public static final int COL_AUTO_VALUE = 8;	// value is generated; not inserted or updated
	public static final int COL_READ_ONLY = 8;	// same flag as COL_AUTO_VALUE
	public static final int COL_JOIN = 16;		// column comes from a join table; read-only

	public static final int UNKNOWN_INT = -1;
	public static final boolean UNKNOWN_BOOL = false;

/** Construct a DBO for dataclass C and table tableName */
	public DatabaseMapper(
						Class beanClass,		// class for created bojects
						String tableName,		// name of RDBMS table
						DatabaseMapper.Column[] columns	// array of column definitions
						)
	{
		this(	beanClass,
				tableName,
				columns,
				null,	// insert
				null,	// update
				null,	// unique query
				null);	// unique id
	}

/** table with join */
	public DatabaseMapper(
						Class beanClass,		// class for created bojects
						String tableName,		// name of RDBMS table
						DatabaseMapper.Column[] columns,	// array of column definitions
						DatabaseMapper.JoinTable[] joinTables)
	{
		this(	beanClass,
				tableName,
				columns,
				joinTables,
				null,	// insert
				null,	// update
				null,	// unique query
				null,	// unique id
				null);	// deleteByUniqueId
	}

	/**
	 * Construct a DBO for dataclass C and table tableName.
	 * For tables with non-default INSERT, UPDATE, or SELECT modes
	 */
	public DatabaseMapper(
		Class beanClass,									// class for created objects
		String tableName,									// name of RDBMS table
		DatabaseMapper.Column[] columns,					// array of column definitions
		InsertStatementFactory insertStmtFactory,			// factory for prepared statements
		StatementFactory updateStmtFactory,					// for update
		StatementFactory uniqueQueryStmtFactory,			// for unique query
		StatementFactory uniqueIdStmtFactory)				// for unique Id
	{
		this(	beanClass,
				tableName,
				columns,
				null,
				insertStmtFactory,
				updateStmtFactory,
				uniqueQueryStmtFactory,
				uniqueIdStmtFactory,
				null);	// no delete factory
	}

/** table with join, non-default stmt modes */
	public DatabaseMapper(
		Class beanClass,												// class for created objects
		String tableName,												// name of RDBMS table
		DatabaseMapper.Column[] columns,								// array of column definitions
		DatabaseMapper.JoinTable[] joinTables,							// array of tables to join
		InsertStatementFactory insertStmtFactory,						// factory for prepared statements
		StatementFactory updateStmtFactory,								// for update
		StatementFactory uniqueQueryStmtFactory,						// for unique query
		StatementFactory uniqueIdStmtFactory			)				// for unique Id
	{
		this(	beanClass,
				tableName,
				columns,
				joinTables,
				insertStmtFactory,
				updateStmtFactory,
				uniqueQueryStmtFactory,
				uniqueIdStmtFactory,
				null);	// no delete factory
	}

	/**
	 * Full construction w/ delete by unique id factory included
	 */
	public DatabaseMapper(
		Class beanClass,												// class for created objects
		String tableName,												// name of RDBMS table
		DatabaseMapper.Column[] columns,								// array of column definitions
		DatabaseMapper.JoinTable[] joinTables,							// array of tables to join
		InsertStatementFactory insertStmtFactory,						// factory for prepared statements
		StatementFactory updateStmtFactory,								// for update
		StatementFactory uniqueQueryStmtFactory,						// for unique query
		StatementFactory uniqueIdStmtFactory ,							// for unique Id
		StatementFactory deleteByUniqueIdStmtFactory)					// for delete by unique Id
	{
		m_beanClass = beanClass;
		m_tableName = tableName;
		m_quotedTableName = SqlUtil.quoteTableName(m_tableName); // deals with .schema.table_name
		m_columns = columns;
		m_joinTables = joinTables;
		m_insertFactory = insertStmtFactory;
		m_updateFactory = updateStmtFactory;
		m_uniqueQueryFactory = uniqueQueryStmtFactory;
		m_uniqueIdFactory = uniqueIdStmtFactory;
		m_deleteByUniqueIdFactory = deleteByUniqueIdStmtFactory;
		initColumns(beanClass);
		generateSql();
	}

    public Class<T> getBeanClass()
    {
        return m_beanClass;
    }

	//*****************************************************************
	// object manipulation
	//**************************************

	private PreparedStatement prepareDeleteByUniqueIdStatement(Connection con) throws SQLException
	{
		if (m_deleteByUniqueIdFactory != null)
		{
			return m_deleteByUniqueIdFactory.createStatement(con, getDeleteByUniqueIdSql());
		}
		return con.prepareStatement(getDeleteByUniqueIdSql());
	}

	/**
	 * Deletes the row with the specified unique ID.
	 */
    public int deleteByUniqueId(Connection con, int uid) throws SQLException
	{
        PreparedStatement stmt = prepareDeleteByUniqueIdStatement(con);
        try
        {
			stmt.setInt(1, uid);
            return stmt.executeUpdate();
        }
        finally
        {
            DatabaseUtil.close(stmt);
        }
	}

	/**
	 * Deletes the row(s) that match the specified key value(s)
	 * @param params Key values
	 * @return The number of rows deleted.
	 */
    public int deleteByIdentity(Connection con, Object... params) throws SQLException
	{
        PreparedStatement stmt = null;
		if (params.length != m_identityCols.length)
		{
			String msg = "Wrong number of parameters passed to deleteByIdentity; expected:"
				+ m_identityCols.length + " but got:" + params.length + " for table:" + m_tableName;
			throw new IllegalArgumentException(msg);
		}
		try
		{
    		stmt = con.prepareStatement(getDeleteByIdentitySql());
			for (int i = 0; i < params.length; i++)
			{
				m_identityCols[i].setParam(stmt, i + 1, params[i]);
			}
    		return stmt.executeUpdate();
		}
		finally
		{
			DatabaseUtil.close(stmt);
		}
	}

	/**
	 * Deletes the rows that are referenced by the passed clause
	 * @param whereClause Clause to use when locating rows to delete.  Note this is NOT escaped.
	 *    This should not start with 'where'
	 * @return The number of rows deleted.
	 */
	public int deleteWhere(Connection con, String whereClause) throws SQLException
	{
		return DatabaseUtil.executeUpdate(con, "delete from " + m_quotedTableName + " where " + whereClause);
	}

	/**
	 * Clears the database of all records.
	 */
    public int deleteAll(Connection con) throws SQLException
    {
		return DatabaseUtil.clearTable(con, m_quotedTableName);
    }

	public int[] addBatch(Connection con, List<T> list) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = this.createInsertStatement(con, false);
			Iterator<T> iter = list.iterator();
			while ( iter.hasNext() )
			{
				this.prepareInsert(stmt, iter.next());

				stmt.addBatch();
			}

			int ret[] = stmt.executeBatch();

			return ret;
		}
		finally
		{
			DatabaseUtil.close(stmt);
		}

	}

	public int[] updateBatch(Connection con, List<T> list) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = this.createUpdateStatement(con);
			Iterator<T> iter = list.iterator();
			while ( iter.hasNext() )
			{
				this.prepareUpdate(stmt, iter.next());

				stmt.addBatch();
			}

			int ret[] = stmt.executeBatch();

			return ret;
		}
		finally
		{
			DatabaseUtil.close(stmt);
		}

	}
	
	public int[] updateByIdentityBatch(Connection con, List<T> list) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = this.createUpdateByIdentityStatement(con);
			Iterator<T> iter = list.iterator();
			while ( iter.hasNext() )
			{
				this.prepareUpdateByIdentity(stmt, iter.next());

				stmt.addBatch();
			}

			int ret[] = stmt.executeBatch();

			return ret;
		}
		finally
		{
			DatabaseUtil.close(stmt);
		}

	}

	public void addOrUpdateBatch(Connection con, List<T> list) throws SQLException
	{
		int ret[] = this.updateByIdentityBatch(con, list);
		
		List<T> insList = new ArrayList<T>();
		
		for( int i=0; i < ret.length ; i++)
		{
			if( ret[i] == 0)
			{
				insList.add(list.get(i));
			}
		}
		
		this.addBatch(con, insList);
	}	

	public int[]	deleteByIdBatch(Connection con, int[] uids) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = con.prepareStatement( this.getDeleteByUniqueIdSql());
			
			for( int uid : uids)
			{
				stmt.setInt(1, uid);
				stmt.addBatch();
			}

			return stmt.executeBatch();
		}
		finally
		{
			DatabaseUtil.close(stmt);
		}		
	}
	
	public int[]	deleteByIdBatch(Connection con, List<T> objs) throws SQLException
	{
		int[] uids = new int[objs.size()];
		int i = 0;
		for( T obj : objs )
		{
			uids[i++] = this.getUniqueId(obj);
		}		
		
		return this.deleteByIdBatch(con, uids);
	}

	public int[]	deleteByIdentityBatch(Connection con, List<T> objs) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			stmt = con.prepareStatement( this.getDeleteByIdentitySql());
			
			for( T obj : objs)
			{
				int i = 1;
				for (Column col : this.m_identityCols)
				{
					col.setParam(obj, stmt, i++);
				}

				stmt.addBatch();
			}

			return stmt.executeBatch();
		}
		finally
		{
			DatabaseUtil.close(stmt);
		}		
	}

	/**
	 * Retrieves the object with the specified uniqueId
	 * @param con a connection to the database
	 * @param uid the uniqueId of the row to fetch
	 * @return The object or null if none
	 */
    public T getByUniqueId(Connection con, int uid) throws SQLException
    {
	return getByUniqueId(con, uid, true);
    }

	/**
	 * Retrieves the object with the specified uniqueId
	 * @param con a connection to the database
	 * @param uid the uniqueId of the row to fetch
	 * @return The object or null if none
	 */
    public T getByUniqueId(Connection con, int uid, boolean joinOK) throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
			stmt = createUniqueIdQueryStatement(con, joinOK);
			stmt.setInt(1, uid);
			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
			{
				return null;
			}
			T ret = m_beanClass.newInstance();
			setValues(rs, ret);
			return ret;
        }
        catch (InstantiationException e)
        {
			throw new SQLException("Internal Error: InstantiationException in DatabaseMapper.getByUniqueId()");
        }
        catch (IllegalAccessException e)
        {
			throw new SQLException("Internal Error: IllegalAccessException in DatabaseMapper.getByUniqueId()");
        }
        finally
        {
            DatabaseUtil.close(stmt);
        }
    }

	/**
	 * Retrieves the object that matches the identity passed.
	 * @param con A connection to the database
	 * @param params The identity key(s)
	 * @return A DBO-derived object that contains values from the row that matches the
	 * 	identity key(s), or null if no match is found.
	 */
    public T getByIdentity(Connection con, Object... params) throws SQLException
	{
		return getByIdentityImpl(con, true, params);
	}  

	public T getByIdentityInstance(Connection con, T instance) throws SQLException {
		List<Object> values = new LinkedList<Object>();
		for (Column col : m_identityCols) {
			Object value = col.getValue(instance);
			values.add(value);
		}

		return getByIdentity(con, values.toArray());
	}

	/**
	 * Retrieves the object that matches the identity passed. Does not perform a join
	 * query.
	 * @param con A connection to the database
	 * @param params The identity key(s)
	 * @return A DBO-derived object that contains values from the row that matches the
	 * 	identity key(s), or null if no match is found.
	 */
    public Object getByIdentityNoJoin(Connection con, Object... params) throws SQLException
	{
		return getByIdentityImpl(con, false, params);
	}  

	/**
	 * Retrieves the object that matches the identity passed.
	 * @param con A connection to the database
	 * @param joinPermitted indicates whether or not to perform a join query or not
	 * @param params The identity key(s)
	 * @return A DBO-derived object that contains values from the row that matches the
	 * 	identity key(s), or null if no match is found.
	 */
    private final T getByIdentityImpl(Connection con, boolean joinPermitted, Object... params) throws SQLException
    {
        PreparedStatement stmt = null;
		if (params.length != m_identityCols.length)
		{
			String msg = "Wrong number of parameters passed to getByIdentity; expect:"
				+ m_identityCols.length + " but got:" + params.length + " for table:" + m_tableName;
			throw new IllegalArgumentException(msg);
		}
        try
        {
			stmt = createUniqueQueryStatement(con, joinPermitted);
			// indices in sql passed to prepare are 1-based; easier as 0-based here
			for (int i = 0; i < params.length; i++)
			{
				m_identityCols[i].setParam(stmt, i + 1, params[i]);
			}
			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
			{
				return null;
			}
			T ret = m_beanClass.newInstance();
			setValues(rs, ret);
			return ret;
        }
        catch (InstantiationException e)
        {
			throw new SQLException("Internal Error: InstantiationException in DatabaseMapper.getByIdentity()");
        }
        catch (IllegalAccessException e)
        {
			throw new SQLException("Internal Error: IllegalAccessException in DatabaseMapper.getByIdentity()");
        }
        finally
        {
            DatabaseUtil.close(stmt);
        }
    }

	/**
	 * Retrieves all records.
	 * @param con A connection to the database
	 * @return List of all objects
	 */
	public List<T> getAll(Connection con) throws SQLException
    {
		return getAll(con, true);
    }
        
	/**
	 * Retrieves all records.
	 * @param con A connection to the database
	 * @param joinOK whether to use the select with the join tables
	 * @return List of all objects
	 */
	public List<T> getAll(Connection con, boolean joinOK) throws SQLException
    {
		return getByQuery(con, getSelectSql(joinOK));
    }

	public static enum SortOrder
	{
		ASC,
		DESC
	};

    public List<T> getAll(Connection con, int start, int count, boolean joinOK) throws SQLException
    {
        return getByQuery(con, getSelectSql(joinOK), start, count);
    }

    public List<T> getAll(Connection con, int start, int count) throws SQLException
    {
		return getAll(con, start, count, true);
    }

    public List<T> getAll(Connection con, int start, int count, String orderByColumn, SortOrder sortOrder,
					      boolean joinOK) throws SQLException
	{
		return getByQuery(con, getSelectSql(joinOK) +	makeOrderBy(orderByColumn, sortOrder), start, count);
	}

    public List<T> getAll(Connection con, int start, int count, String orderByColumn, SortOrder sortOrder) throws SQLException
	{
		return getAll(con, start, count, orderByColumn, sortOrder, true);
	}

	private static String makeOrderBy(String orderByColumn, SortOrder sortOrder)
	{
        String orderStr = "";
        if (orderByColumn != null)
        {
            orderStr = " order by " + orderByColumn +
				(sortOrder == SortOrder.ASC ? " asc" : " desc");
        }
		return orderStr;
	}

    /**
     * Retrieves records that match the clause provided, using a prepared statement.
     *
     * @param con Database connection for use in the query
     * @param whereClause Clause with place holders to indicate the returned objects
     * @param start Where to begin returned rows: 1-based
     * @param count Number of rows to return, -1 means all
     * @return List of objects that match the criteria
     */
    public List<T> getWherePreparedPaginated(Connection con, String whereClause, int start, int count,
                          boolean joinOK, Object... params ) throws SQLException
    {
        return getByQueryPrepared(con, getSelectSql(joinOK) + " where " + whereClause,
            getBeanClass(),
            start, count, params);
    }

    public List<T> getWherePreparedOrdered(Connection con, String whereClause, int start, int count,
        String orderByColumn, SortOrder sortOrder, boolean joinOK,
        Object... params) throws SQLException
    {
        return getByQueryPrepared(con, getSelectSql(joinOK) + " where " + whereClause
            + makeOrderBy(orderByColumn, sortOrder),
            getBeanClass(),
            start, count, params);
    }

	/**
	 * Retrieves records that match the clause provided, using a prepared statement.
	 *
	 * @param con Database connection for use in the query
	 * @param whereClause Clause with place holders to indicate the returned objects
	 * @return List of objects that match the criteria
	 */
    public List<T> getWherePrepared(Connection con, String whereClause,
					Object... params )
			throws SQLException
    {
		return getWherePreparedPaginated(con, whereClause, 1, ALL_ROWS, true, params);
    }

	/**
	 * Retrieves records that match the clause provided, using a prepared statement
	 * without the join tables.
	 *
	 * @param con Database connection for use in the query
	 * @param whereClause Clause with place holders to indicate the returned objects
	 * @return List of objects that match the criteria
	 */
    public List<T> getWherePreparedNoJoin(Connection con, String whereClause,
					Object... params )
			throws SQLException
    {
		return getWherePreparedPaginated(con, whereClause, 1, ALL_ROWS, false, params);
    }

    public List<T> getWhere(Connection con, String whereClause) throws SQLException
    {
		return getWhere(con, whereClause, true);
    }

    public List<T> getWhere(Connection con, String whereClause, boolean joinOK) throws SQLException
    {
         return getWhere(con, whereClause, 1, UNKNOWN_INT, joinOK);
    }

    public List<T> getWhere(Connection con, String whereClause, int start, int count) throws SQLException
    {
        return getWhere(con, whereClause, start, count, true);
    }

    public List<T> getWhere(Connection con, String whereClause, int start, int count, boolean joinOK) throws SQLException
    {
        return getByQuery(con, getSelectSql(joinOK) + " where " + whereClause, start, count);
    }

    public List<T> getWhere(Connection con, String whereClause, int start, int count,
							String orderByColumn, SortOrder sortOrder, boolean joinOK) throws SQLException
	{
		return getByQuery(con, getSelectSql(joinOK) + " where " + whereClause +
            makeOrderBy(orderByColumn, sortOrder), start, count);
	}

    public List<T> getWhere(Connection con, String whereClause, int start, int count,
							String orderByColumn, SortOrder sortOrder) throws SQLException
	{
		return getWhere(con, whereClause, start, count, orderByColumn, sortOrder, true);
	}

	public String getSelectSql(boolean joinOK)
	{
		if (joinOK) return m_selectSqlWithJoin;
		else return m_selectSql;
	}

//****************************
// misc helper classes

    public static class SingleColumnJoinTable implements JoinTable
    {
		public SingleColumnJoinTable(String leftTablename,
										String leftColumn,
										String rightTablename,
										String rightColumn)
		{
			m_joinSql = "left join \"" + rightTablename + "\" on \""
						+ leftTablename + "\".\"" + leftColumn + "\"="
						+ "\"" + rightTablename + "\".\"" + rightColumn
						+ "\" ";
		}

		public String getSql()
		{
			return m_joinSql;
		}
		private String m_joinSql = "";
    }

	/**
	 * Statement factory that calls a stored procedure with one parameter per column.
	 */
	public static class StoredProcStmtFactory implements StatementFactory
	{
		public StoredProcStmtFactory(String storedProcName)
		{
			m_storedProcName = storedProcName;
		}
		public PreparedStatement createStatement(Connection con, String sql) throws SQLException
		{
			return con.prepareCall(sql);
		}

		public String generateSql(int numCols)
		{
			if (numCols <= 0) throw new IllegalArgumentException("StoredProcStmtFactory.generateSql: numCols must be >0");
			StringBuilder ret = new StringBuilder();
			ret.append(m_storedProcName).append(" ?");
			for (int i=1; i < numCols; i++)
			{
				ret.append(",?");
			}
			return ret.toString();
		}
		private String m_storedProcName = "";
	}

	public static class StoredProcInsertStmtFactory implements InsertStatementFactory
	{
		public StoredProcInsertStmtFactory(String string)
		{
			m_storedProcName = string;
			m_outParam = true;
		}
		public PreparedStatement createStatement(Connection con, String query, boolean returnGeneratedKeys)
			throws SQLException
		{
			return con.prepareCall(query);
		}

		public String generateSql(int numCols)
		{
			if (m_outParam) numCols++;
			if (numCols <= 0) throw new IllegalArgumentException("StoredProcStmtFactory.generateSql: numCols must be >0");
			StringBuilder ret = new StringBuilder();
			ret.append(m_storedProcName).append(" ?");
			for (int i=1; i < numCols; i++)
			{
				ret.append(",?");
			}
			return ret.toString();
		}

		public boolean usesOutputParam()
		{
			return m_outParam;
		}
		private String m_storedProcName = "";
		private boolean m_outParam = false;

	}

	//**************************************************************
	// Interfaces to be implemented by subclasses
	//*********************************************

	public interface JoinTable
	{
		/** return PreparedStatement sql for this join */
		public String getSql();
	}

	/** Factory for creating SQL statements -- other than insert */
    public static interface StatementFactory
    {
        /** return PreparedStatement for given SQL -- analog of Connection.prepareStatment() */
        public PreparedStatement createStatement(Connection con, String sql)
			throws SQLException;
		/*
		 * Build the prepared statment sql for queries, unique object access and unique id access.
		 */
		public String generateSql( int numColumns);
    }

	public static interface InsertStatementFactory
	{
        /** return PreparedStatement for given SQL -- analog of Connection.prepareStatement() */
        public PreparedStatement createStatement(
			Connection con, String sql, boolean returnGeneratedKeys) 
				throws SQLException;
		public String generateSql( int numColumns);
		public boolean usesOutputParam();
	}

	public static abstract class Column
	{
		public Column(	String columnName,
						String propertyName,
				  		int flags)
		{
			m_columnName = columnName;
			m_propertyName = propertyName;
			m_flags = flags;
			if (isJoin())
			{
				int dotidx = m_propertyName.indexOf('.');
				if (dotidx != -1)
				{
					m_propertyName = m_propertyName.substring(dotidx + 1);
				}
			}
		}

		final public Object getValue(Object bean)
		{
			return callGetter(bean);
		}

		final public void setValue(Object bean, Object value)
		{
			callSetter(bean, value);
		}

		public final void setParam(Object bean, PreparedStatement stmt, int column) throws SQLException
		{
			setParam(stmt, column, callGetter(bean));
		}

		public final void getParam(Object bean, ResultSet rs, int column) throws SQLException
		{
			callSetter(bean, getParam(rs, column));
		}

		abstract public Class getJavaType();

		private final Object callGetter(Object bean)
		{
			try
			{
				return m_getter.invoke(bean);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException("Internal Error: DBO getter threw exception " + e);
			}
			catch (InvocationTargetException e)
			{
				throw new RuntimeException("Internal Error: DBO getter threw exception " + e);
			}
		}

		protected abstract void setParam(PreparedStatement stmt, int column, Object value) throws SQLException;

		private final void callSetter(Object bean, Object value)
		{
			try
			{
				m_setter.invoke(bean, value);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException("Internal Error: DBO getter threw exception ", e);
			}
			catch (InvocationTargetException e)
			{
				m_log.error("Internal Error trying to execute " + m_setter.getName() + " with value of " + value);
				throw new RuntimeException("Internal Error: DBO getter threw exception ", e);
			}
			catch (IllegalArgumentException e)
			{
				m_log.error("Internal Error trying to execute " + m_setter.getName() + " with value of " + value);
				throw new RuntimeException("Internal Error: DBO getter threw exception ", e);
			}
		}

		protected abstract Object getParam(ResultSet rs, int column) throws SQLException;

		public String toString(Object val)
		{
			if (val == null) return "";
			return val.toString();
		}

		public Object fromString(String in)
		{
			return in;
		}

		public PreparedStatementSql getEqualitySql(PreparedStatementSqlContext pssqlc)
		{
			return new PreparedStatementSql(pssqlc.getTableName() + ".\"" + getColumnName() + "\"=?");
		}

		public final void init(Class dataClass) throws NoSuchMethodException
		{
			String propName = StringUtil.capitalize(m_propertyName);

			m_getter = dataClass.getMethod("get" + propName, (Class[])null);
			String setname = "set" + propName;
			Class c = getJavaType();
			m_setter = dataClass.getMethod(setname,	(c == null
				? (Class[])null
				: new Class[] { c }));
		}

		public final boolean isColumn()
		{
			return (m_flags & COL_CALCULATED) == 0;
		}

		public final boolean isUniqueID()
		{
			return (m_flags & COL_UNIQUE_ID) != 0;
		}

		public final boolean isIdentity()
		{
			return (m_flags & COL_IDENTITY) != 0;
		}

		public final boolean isReadOnly()
		{
			return (m_flags & COL_READ_ONLY) != 0
					|| (m_flags & COL_JOIN) != 0;
		}

		public final boolean isJoin()
		{
			return (m_flags & COL_JOIN) != 0;
		}

		public final String getColumnName()
		{
			return m_columnName;
		}

		public final String getPropertyName()
		{
			return m_propertyName;
		}

		private String m_columnName = "";
		// may differ if part of a join
		private String m_propertyName = "";
		private int m_flags = 0;
		private Method m_getter = null;
		private Method m_setter = null;
	}

	public static class IntColumn extends DatabaseMapper.Column
	{
		public IntColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public IntColumn(String columName, String propertyName)
		{
			this(columName, propertyName, 0);
		}

		public IntColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}

		public IntColumn(String columnName)
		{
			this(columnName, 0);
		}

		public Class getJavaType()
		{
			return Integer.TYPE;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.INTEGER);
			}
			else
			{
				stmt.setInt(column, (Integer)value);
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			int ret =  rs.getInt(column);
			if( rs.wasNull() ) return null;
			return ret;
		}

		public Object fromString(String in)
		{
			return Integer.parseInt(in);
		}
	}

	public static class EnumColumn extends DatabaseMapper.Column
	{
        private Class enumClass = null;

		public EnumColumn(Class enumClass, String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
			this.enumClass = enumClass;
		}

		public EnumColumn(Class enumClass, String columName, String propertyName)
		{
			this(enumClass, columName, propertyName, 0);
		}

		public EnumColumn(Class enumClass, String columName, int flags)
		{
			this(enumClass, columName, columName, flags);
		}

		public EnumColumn(Class enumClass, String columnName)
		{
			this(enumClass, columnName, 0);
		}

		public Class getJavaType()
		{
			return enumClass;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.INTEGER);
			}
			else
			{
				stmt.setInt(column, ((Enum)value).ordinal());
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			int ordinal =  rs.getInt(column);
			if( rs.wasNull() ) return null;

            Object[] enums = enumClass.getEnumConstants();
            return enums[ordinal];
		}

		public Object fromString(String in)
		{
            return enumClass.getEnumConstants()[Integer.parseInt(in)];
		}
	}

	public static class FloatColumn extends DatabaseMapper.Column
	{
		public FloatColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public FloatColumn(String columName, String propertyName)
		{
			this(columName, propertyName, 0);
		}

		public FloatColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}

		public FloatColumn(String columnName)
		{
			this(columnName, 0);
		}

		public Class getJavaType()
		{
			return Float.TYPE;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.FLOAT);
			}
			else
			{
				stmt.setFloat(column, (Float)value);
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			float ret =  rs.getFloat(column);
			if( rs.wasNull() ) return null;
			return ret;
		}

		public Object fromString(String in)
		{
			return Float.parseFloat(in);
		}
	}


	public static class IntegerColumn extends DatabaseMapper.IntColumn
	{
		public IntegerColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public IntegerColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}

		public IntegerColumn(String columnName)
		{
			this(columnName, 0);
		}

		public Class getJavaType()
		{
			return Integer.class;
		}
	}

	public static class StringColumn extends DatabaseMapper.Column
	{

		/**
		 * When true, equality comparisons on this column use "like"
		 * instead of "=".
		 */
		private boolean textColumn = false;

		public boolean isTextColumn() 
		{
			return textColumn;
		}

		public void setTextColumn(boolean textColumn) 
		{
			this.textColumn = textColumn;
		}

		public StringColumn(String columName, String propertyName, int flags, int maxLen, boolean textColumn)
		{
			super(columName, propertyName, flags);
			m_maxLength = maxLen;
			this.textColumn = textColumn;
		}

		public StringColumn(String columName, String propertyName, int flags, int maxLen)
		{
			this(columName, propertyName, flags, maxLen, false);
		}

		public StringColumn(String columName, String propertyName, int flags)
		{
			this(columName, propertyName, flags, 0);
		}

		public StringColumn(String columName, int flags, int maxLen)
		{
			this(columName, columName, flags, maxLen);
		}
		
		public StringColumn(String columName, int flags, int maxLen, boolean textColumn)
		{
			this(columName, columName, flags, maxLen, textColumn);
		}

		public StringColumn(String columName, int flags)
		{
			this(columName, columName, flags, 0);
		}

		public StringColumn(String columName, boolean textColumn)
		{
			this(columName, 0, 0, textColumn);
		}

		public StringColumn(String columnName)
		{
			this(columnName, 0);
		}


		public Class getJavaType()
		{
			return String.class;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			String str = (String)value;
			if(m_maxLength > 0 && str != null && str.length() > m_maxLength)
			{
				str = str.substring(0,m_maxLength);
			}
			stmt.setString(column, str);
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			String ret =  rs.getString(column);
			if( rs.wasNull() ) return null;
			return ret;
		}

		public int getMaxLength()
		{
			return m_maxLength;
		}

		public PreparedStatementSql getEqualitySql(PreparedStatementSqlContext pssqlc)
		{
			if ( textColumn)
				return new PreparedStatementSql(pssqlc.getTableName() + ".\"" + getColumnName() + "\" like ?");
			else
				return super.getEqualitySql(pssqlc);
		}


		private int m_maxLength = 0;
	}

	public static class LocaleColumn extends DatabaseMapper.Column
	{

		public LocaleColumn(String columName, String propertyName)
		{
			super(columName,propertyName,0);
		}

		public LocaleColumn(String columnName)
		{
			this(columnName, columnName);
		}

		public Class getJavaType()
		{
			return Locale.class;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if ( value == null )
			{
				stmt.setNull(column , Types.NVARCHAR);
			}
			else
			{
				Locale locale = (Locale) value;
				stmt.setString(column, locale.toString());
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			String res =  rs.getString(column);
			if( rs.wasNull() || StringUtils.isBlank(res) ) return null;
			try
			{
				return LanguageUtil.getLocaleFromString(res);
			}
			catch ( Exception ex)
			{
				// unparseable value: log it and return null
				m_log.error("Returning null since there was a converting " +
					res + " to a Locale.  Reason: " + ex.getMessage());
			}
			return null;
		}
	}

	public static class LongColumn extends DatabaseMapper.Column
	{
		public LongColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public LongColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}

		public LongColumn(String columName)
		{
			this(columName, 0);
		}

		public Class getJavaType()
		{
			return Long.TYPE;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.INTEGER);
			}
			else
			{
				stmt.setLong(column, (Long)value);
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			long ret =  rs.getLong(column);
			if( rs.wasNull() ) return null;
			return ret;
		}

		public Object fromString(String in)
		{
			return Long.parseLong(in);
		}
	}

	public static class LongObjectColumn extends DatabaseMapper.LongColumn
	{
		public LongObjectColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public LongObjectColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}

		public Class getJavaType()
		{
			return Long.class;
		}
	}

	public static class BooleanColumn extends DatabaseMapper.Column
	{
		public BooleanColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public BooleanColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}

		public BooleanColumn(String columnName)
		{
			this(columnName, 0);
		}


		public Class getJavaType()
		{
			return Boolean.TYPE;
		}	

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.BOOLEAN);
			}
			else
			{
				stmt.setBoolean(column, (Boolean)value);
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			boolean ret =  rs.getBoolean(column);
			if( rs.wasNull() ) return null;
			return ret;
		}

		public Object fromString(String in)
		{
			return Boolean.parseBoolean(in);
		}
	}

	public static class TimestampColumn extends DatabaseMapper.Column
	{
	    private Calendar columnTimeZone = Calendar.getInstance();

		@Deprecated
		public TimestampColumn(String columName, String propertyName, int flags)
		{
		    this(columName, propertyName, flags, null);
		}

		public TimestampColumn(String columName, String propertyName, int flags, TimeZone timeZone)
		{
			super(columName, propertyName, flags);

	    	setColumnTimeZone(timeZone);
		}

		
		@Deprecated
		public TimestampColumn(String columName, int flags)
		{
		    this(columName, columName, flags, null);
		}

		public TimestampColumn(String columName, int flags, TimeZone timeZone)
		{
		    this(columName, columName, flags, timeZone);
		}
		
		@Deprecated
		public TimestampColumn(String columnName)
		{
			this(columnName, 0, null);
		}

		/**
		 * Uses the default flags.
		 * @param columnName name of the column
		 * @param timeZone Timezone of the time to use when storing in the database.
		 */
		public TimestampColumn(String columnName, TimeZone timeZone)
		{
			this(columnName, 0, timeZone);
		}


		public Class getJavaType()
		{
			return Timestamp.class;
		}    

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.TIMESTAMP);
			}
			else
			{
				// stored using the column's time zone
                stmt.setTimestamp(column, (Timestamp)value, columnTimeZone);
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			// read using the column's time zone
			return rs.getTimestamp(column, columnTimeZone);
		}

		public Object fromString(String in)
		{
			return Timestamp.valueOf(in);
		}

	    /**
	     * Returns the columnTimeZone.
	     * @return TimeZone
	     */
	    public TimeZone getColumnTimeZone()
	    {
	        return columnTimeZone.getTimeZone();
	    }

	    /**
	     * Sets the columnTimeZone; null means the default time zone.
	     * @param columnTimeZone The columnTimeZone to set
	     */
	    public void setColumnTimeZone(TimeZone columnTimeZone)
	    {
	        if ( columnTimeZone == null ) 
	        {
	            columnTimeZone = TimeZone.getDefault();
	        }

	        this.columnTimeZone = Calendar.getInstance(columnTimeZone);
	    }
	}

	public static class BinaryColumn extends DatabaseMapper.Column
	{

		public BinaryColumn(String columnName)
		{
			this(columnName, 0);
		}

		public BinaryColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public BinaryColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}


		public Class getJavaType()
		{
			return byte[].class;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.BINARY);
			}
			else
			{
				stmt.setBytes(column, (byte[])value);
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			return rs.getBytes(column);
		}

		public String toString(Object val)
		{
			return Base64Util.encodeBuffer((byte[])val);
		}

		public Object fromString(String in)
		{
			try
			{
				return Base64Util.decodeBuffer(in);
			}
			catch (Exception e)
			{
				return new byte[0];
			}
		}
	}

	public static class BlobColumn extends DatabaseMapper.Column
	{

		public BlobColumn(String columName, String propertyName, int flags)
		{
			super(columName, propertyName, flags);
		}

		public BlobColumn(String columName, int flags)
		{
			this(columName, columName, flags);
		}

		public Class getJavaType()
		{
			return byte[].class;
		}

		protected void setParam(PreparedStatement stmt, int column, Object value) throws SQLException
		{
			if (null == value)
			{
				stmt.setNull(column, Types.LONGVARBINARY);
			}
			else
			{
				stmt.setBytes(column, (byte[])value);
			}
		}

		protected Object getParam(ResultSet rs, int column) throws SQLException
		{
			return rs.getBytes(column);
		}

		public String toString(Object val)
		{
			return Base64Util.encodeBuffer((byte[])val);
		}

		public Object fromString(String in)
		{
			try
			{
				return Base64Util.decodeBuffer(in);
			}
			catch (Exception e)
			{
				Logger.getLogger(getClass()).error(e);
				return new byte[0];
			}
		}
	}

	//**************************************************************
	// Utility methods
	//***************

	/** called by construcyor to initialize mapper columns */
	private final void initColumns(Class dataClass)
	{
		// error check & init Columns (e.g. is there a getter?)
		try
		{
	
			for (Column c : m_columns)
			{
				c.init(dataClass);
			}
		}
		catch( NoSuchMethodException e)
		{
			throw new RuntimeException("NoSuchMethod while initializing DBO for class" + dataClass.getName(), e);
		}
		// move calculated (non-column) entries to the end of the array
		int last = m_columns.length;
		for (int i = 0; i < last; i++)
		{
			if (!m_columns[i].isColumn())
			{
				last--;
				Column tmp = m_columns[i];
				for (int j = i; j < last; j++)
				{
					m_columns[j] = m_columns[j+1];
				}
				m_columns[last] = tmp;
				// re-check the entry shifted into this slot
				i--;
			}
		}

		int numCols = 0;
		int numIdCols = 0;
		int numUpdateableCols = 0;
		for (numCols = 0; numCols < m_columns.length; numCols++)
		{
			if (!m_columns[numCols].isColumn()) break;

			if (m_columns[numCols].isUniqueID())
			{
				m_uniqueIDCol = numCols;
			}

			if (m_columns[numCols].isIdentity())
			{
				numIdCols++;
			}

			if (!m_columns[numCols].isReadOnly())
			{
				numUpdateableCols++;
			}
		}
		m_numColumns = numCols;
		if (m_uniqueIDCol == DatabaseMapper.UNKNOWN_INT && numIdCols == 0)
		{
			String msg = "Database mapper class '" + m_tableName +
				"'does not contain a unique id or any identity columns.";
			m_log.error(msg);
			throw new IllegalArgumentException(msg);
		}

		m_identityCols = new Column[numIdCols];
		m_updateCols = new Column[numUpdateableCols];

        int i = 0;
        int d = 0;
        for (int c = 0; c < m_numColumns; c++)
        {
			if (m_columns[c].isIdentity())
			{
				m_identityCols[i++] = m_columns[c];
			}

			if (!m_columns[c].isReadOnly())
			{
				m_updateCols[d++] = m_columns[c];
			}
        }
	}

	/** called by construcyor after columns are inited */
	private final void generateSql()
	{
		preparedStatementSqlContext = new BasicPreparedStatementSqlContext(m_quotedTableName);

		generateSelectList();

		generateInsertSql();
		generateUpdateSql();
		generateUpdateByIdentitySql();
		generateIdentitySql();
		generateUniqueIdSql();
	}

    private void generateSelectList()
    {
		StringBuilder tmp = new StringBuilder();
		tmp.append("select ");
		boolean first = true;
		for (int i = 0; i < m_numColumns; i++)
		{
			if (m_columns[i].isJoin()) continue;	// join columns only appear in the joined select
			if (!first) tmp.append(", ");
			else first = false;
			tmp.append(m_columns[i].getColumnName());
		}
		tmp.append(" from ").append(m_quotedTableName).append(" ");
		m_selectSql = tmp.toString();

		if (m_joinTables == null || m_joinTables.length == 0)
		{
			m_selectSqlWithJoin = m_selectSql;
			return;
		}
		
		// OK finish the select list
		tmp.setLength(0);
		tmp.append("select ");
		first = true;
		for (int i = 0; i < m_numColumns; i++)
		{
			if (!first) tmp.append(", ");
			else first = false;
			if (!m_columns[i].isJoin())
			{
				tmp.append(m_quotedTableName).append(".");
			}
			tmp.append(m_columns[i].getColumnName());
		}
		tmp.append(" from ").append(m_quotedTableName).append(" ");
		for (DatabaseMapper.JoinTable join : m_joinTables)
		{
			tmp.append(join.getSql());
		}
		m_selectSqlWithJoin = tmp.toString();
    }

	private final void generateInsertSql()
	{
		if (m_updateCols.length == 0)
		{
			m_insertSql = "";
			return;
		}

		if (m_insertFactory != null)
		{
			m_insertSql = m_insertFactory.generateSql(m_updateCols.length);
			return;
		}
		StringBuilder tmp = new StringBuilder();
		tmp.append("insert into ").append(m_quotedTableName).append(" (");
		boolean first = true;
		for (Column c : m_updateCols)
		{
			if (!first) tmp.append(", ");
			else first = false;
			tmp.append(c.getColumnName());
		}
		tmp.append(") values (?");
		for (int i = 1; i < m_updateCols.length; i++)
		{
			tmp.append(",?");
		}
		tmp.append(")");
		m_insertSql = tmp.toString();
	}

	private final void generateUpdateSql()
	{
		if (m_updateCols.length == 0)
		{
			m_updateSql = "";
			return;
		}
		if (m_updateFactory != null)
		{
			m_updateSql = m_updateFactory.generateSql(m_updateCols.length + 1);
			return;
		}

		StringBuilder tmp = new StringBuilder();
		tmp.append("update ").append(m_quotedTableName).append(" set ");
		boolean first = true;
		for (DatabaseMapper.Column c : m_updateCols)
		{
			if (!first) tmp.append(", ");
			else first = false;
			tmp.append(c.getColumnName()).append("=?");
		}

		if (m_uniqueIDCol != DatabaseMapper.UNKNOWN_INT)
		{
			tmp.append(" where ").append(m_columns[m_uniqueIDCol].getEqualitySql(getPreparedStatementSqlContext()).getSql());
		}
		else
		{
			tmp.append(" where (");
			for (int i = 0; i < m_identityCols.length; i++)
			{
				if (i != 0) tmp.append(" and ");
				tmp.append(m_identityCols[i].getEqualitySql(getPreparedStatementSqlContext()).getSql());
			}
			tmp.append(")");
		}
		m_updateSql = tmp.toString();
	}
	
	private void generateUpdateByIdentitySql()
	{
		if (m_updateCols.length == 0)
		{
			m_updateByIdentitySql = "";
			return;
		}

		StringBuilder tmp = new StringBuilder();
		tmp.append("update ").append(m_quotedTableName).append(" set ");
		
		boolean updateable = false;
		
		for (DatabaseMapper.Column c : m_updateCols)
		{
			if( !c.isIdentity())
			{
				tmp.append(c.getColumnName()).append("=?,");
				updateable = true;
			}
		}
		
		if (!updateable)
		{
			m_updateByIdentitySql = "";
			return;
		}
		
		tmp.setLength(tmp.length() - 1);

		tmp.append(" where (");
		for (int i = 0; i < m_identityCols.length; i++)
		{
			if (i != 0) tmp.append(" and ");
			tmp.append(m_identityCols[i].getEqualitySql(getPreparedStatementSqlContext()).getSql());
		}
		tmp.append(")");

		m_updateByIdentitySql = tmp.toString();

		tmp.append(" IF @@ROWCOUNT = 0 ");
		tmp.append(m_insertSql);	
	}

	private final void generateIdentitySql()
	{
		// whereCols (and select/update identity cols)
		if (m_identityCols.length <= 0) return;
		StringBuilder tmp = new StringBuilder();
		tmp.append(" where (");
		for (int i = 0; i < m_identityCols.length; i++)
		{
			if (i != 0) tmp.append(" and ");
			tmp.append(m_identityCols[i].getEqualitySql(getPreparedStatementSqlContext()).getSql());
		}
		tmp.append(")");
		String whereClause = tmp.toString();
		if (m_uniqueQueryFactory != null)
		{
			m_getByIdentitySql = m_uniqueQueryFactory.generateSql(m_identityCols.length);
			m_getByIdentitySqlWithJoin = m_getByIdentitySql;
		}
		else
		{
			m_getByIdentitySql = getSelectSql(false) + whereClause;;
			m_getByIdentitySqlWithJoin = getSelectSql(true) + whereClause;
		}
		if (m_uniqueIdFactory != null)
		{
			m_getUniqueIdSql = m_uniqueIdFactory.generateSql(m_identityCols.length);
		}
		else if (m_uniqueIDCol != DatabaseMapper.UNKNOWN_INT)
		{
			m_getUniqueIdSql = "select " + m_columns[m_uniqueIDCol].getColumnName()
										+ " from " + m_quotedTableName + " " + whereClause;
		}
		m_deleteByIdentitySql = "delete from " + m_quotedTableName + " " + whereClause;
	}
	
	public void generateUniqueIdSql()
	{
		if (m_uniqueIDCol == DatabaseMapper.UNKNOWN_INT)
		{
			return;
		}
		StringBuilder tmp = new StringBuilder();
		tmp.append(" where ").append( m_columns[m_uniqueIDCol].getEqualitySql(getPreparedStatementSqlContext()).getSql() );
		String whereClause = tmp.toString();
		m_getByUniqueIdSql = getSelectSql(false) + whereClause;
		m_getByUniqueIdSqlWithJoin = getSelectSql(true) + whereClause;
		if (m_deleteByUniqueIdFactory != null)
		{
			m_deleteByUniqueIdSql = m_deleteByUniqueIdFactory.generateSql(1);
		}
		else
		{
			m_deleteByUniqueIdSql = "delete from " + m_quotedTableName + whereClause;
		}
	}

	private PreparedStatementSqlContext getPreparedStatementSqlContext()
	{
		return preparedStatementSqlContext;
	}

	public final boolean isAutoIdFromOutParam()
	{	return m_insertFactory != null
			&& m_insertFactory.usesOutputParam();
	}

	public final int getOutParamIndex()
	{	return m_updateCols.length + 1;
	}

	public int retrieveAutoId(Connection con, PreparedStatement stmt) throws SQLException
	{
		if (!isAutoIdFromOutParam())
		{
			return super.retrieveAutoId(con, stmt);
		}
		CallableStatement cStmt = (CallableStatement)stmt;
		return cStmt.getInt(getOutParamIndex());
	}

	public String getInsertSql()
	{
		return m_insertSql;
	}

	/**
	 * For cases where we are doing batching
	 * @param con a connection
	 * @param returnGeneratedKeys passed on to the statement factory
	 * @see #prepareInsert(PreparedStatement, Object)
	 */
	public PreparedStatement createInsertStatement(Connection con, boolean returnGeneratedKeys)
															throws SQLException
	{
		if (m_insertFactory == null)
		{
			return super.createInsertStatement(con, returnGeneratedKeys);
		}
		return m_insertFactory.createStatement(con, getInsertSql(), returnGeneratedKeys);
	}


    /**
     * {@inheritDoc}
     * private for use by the base class or subclasses only
	 */ 
	public void prepareInsert(PreparedStatement stmt, Object bean) throws SQLException
	{
		prepareInsertImpl(stmt, bean, 1);
	}

	private void prepareInsertImpl(PreparedStatement stmt, Object bean, int col) throws SQLException
	{
		if (m_updateCols.length == 0)
		{
			throw new SQLException("Illegal insert() of read-only DBO:" + m_tableName);
		}
		for (Column c : m_updateCols)
		{
			c.setParam(bean, stmt, col++);
		}
		if (isAutoIdFromOutParam())
		{
			CallableStatement cStmt = (CallableStatement)stmt;
			cStmt.registerOutParameter(col++, Types.INTEGER);
		}
	}

	public String getUpdateSql()
	{
		return m_updateSql;
	}

	public PreparedStatement createUpdateStatement(Connection con) throws SQLException
	{
		if (m_updateFactory == null)
		{
			return super.createUpdateStatement(con);
		}
		return m_updateFactory.createStatement(con, getUpdateSql());
	}

	/**
	 * private for use by the base class or subclasses only
	 */
	public final void prepareUpdate(PreparedStatement stmt, Object bean) throws SQLException
	{
		if (m_updateCols.length == 0)
		{
			throw new SQLException("Illegal update() of read-only DBO:" + m_tableName);
		}
		for (int i = 0; i < m_updateCols.length; i++)
		{
			m_updateCols[i].setParam(bean, stmt, (i + 1));
		}
		if (m_uniqueIDCol != DatabaseMapper.UNKNOWN_INT)
		{
			m_columns[m_uniqueIDCol].setParam(bean, stmt, (m_updateCols.length + 1));
		}
		else
		{
			for (int i = 0; i < m_identityCols.length; i++)
			{
				m_identityCols[i].setParam(bean, stmt, (m_updateCols.length + i + 1));
			}
		}
	}

	public String getUpdateByIdentitySql()
	{
		return m_updateByIdentitySql;
	}

	/**
	 * private for use by the base class or subclasses only
	 */
	public void prepareUpdateByIdentity(PreparedStatement stmt, Object bean) throws SQLException
	{
		int i = 1;
		for (DatabaseMapper.Column c : m_updateCols)
		{
			if (!c.isIdentity())
			{
				c.setParam(bean, stmt, i++);
			}
		}
		for (DatabaseMapper.Column c : m_identityCols)
		{

			c.setParam(bean, stmt, i++);
		}		
	}


	// private for use by the base class or subclasses only
	public String getUniqueQuerySql(boolean joinOK)
	{
		if (m_getByIdentitySql.length() == 0)
		{
			throw new UnsupportedOperationException("getUniqueQuerySql not implemented for class "
				+ m_beanClass.toString());
		}
		if (joinOK) return m_getByIdentitySqlWithJoin;
		else return m_getByIdentitySql;
	}

	// private for use by the base class or subclasses only
	public PreparedStatement createUniqueQueryStatement(Connection con, boolean joinOK) throws SQLException
	{
		if (m_uniqueQueryFactory == null)
		{
			return super.createUniqueQueryStatement(con, joinOK);
		}
		return m_uniqueQueryFactory.createStatement(con, getUniqueQuerySql(joinOK));
	}

	// private for use by the base class or subclasses only
	public void prepareUniqueQuery(PreparedStatement stmt, Object bean) throws SQLException
	{
		for (int i = 0; i < m_identityCols.length; i++)
		{
			m_identityCols[i].setParam(bean, stmt, i + 1);
		}
	}

	// private for use by the base class or subclasses only
	public String getUniqueIdQuerySql(boolean joinOK)
	{
		if (m_getByUniqueIdSql.length() == 0)
		{
			throw new UnsupportedOperationException("getUniqueIdQuerySql not implemented for class "
				+ m_beanClass.toString());
		}
		if (joinOK) return m_getByUniqueIdSqlWithJoin;
		else return m_getByUniqueIdSql;
	}

	// private for use by the base class or subclasses only
	public PreparedStatement createUniqueIdQueryStatement(Connection con, boolean joinOK) throws SQLException
	{
		return con.prepareStatement(getUniqueIdQuerySql(joinOK));
	}

	/**
	 * For override of virtual in base class
	 */
	public String getGetUniqueIdSql()
	{
		if (m_getUniqueIdSql.length() == 0)
		{
			throw new UnsupportedOperationException("getUniqueIdSql not implemented for class "
				+ this.getClass().toString());
		}
		return m_getUniqueIdSql;
	}
	
	public String getDeleteByIdentitySql()
	{
		if (m_deleteByIdentitySql.length() == 0)
		{
			throw new UnsupportedOperationException("getDeleteByIdentitySql not implemented for class "
				+ m_beanClass.toString());
		}
		return m_deleteByIdentitySql;
	}

	public String getDeleteByUniqueIdSql()
	{
		if (m_deleteByUniqueIdSql.length() == 0)
		{
			throw new UnsupportedOperationException("getDeleteByUniqueIdSql not implemented for class "
				+ m_beanClass.toString());
		}
		return m_deleteByUniqueIdSql;
	}

	@Override
	public PreparedStatement createUniqueIdStatement(Connection con) throws SQLException
	{
		if (m_uniqueIdFactory == null)
		{
			return super.createUniqueIdStatement(con);
		}
		return m_uniqueIdFactory.createStatement(con, getGetUniqueIdSql());
	}

	// private for use by the base class or subclasses only
	public void setUniqueID(int newID, Object bean) throws SQLException
	{
		if (m_uniqueIDCol != DatabaseMapper.UNKNOWN_INT)
		{
			m_columns[m_uniqueIDCol].setValue(bean, newID);
		}
	}

	/**
	 * private for use by the base class or subclasses only
	 */
	public final void setValues(ResultSet rs, Object bean) throws SQLException
	{
		//implement looser type constraint.
		//allow result set to have fewer columns than the object maps.
		int colCount = rs.getMetaData().getColumnCount();
		if (colCount > m_numColumns)
		{
			colCount = m_numColumns;
		}
		
		for (int idx = 0; idx < colCount; idx++)
		{
			m_columns[idx].getParam(bean, rs, idx + 1);
		}
	}

	public int getNumColumns()
	{
		return m_numColumns;
	}

	public int getNumProperties()
	{
		return m_columns.length;
	}

	public String getPropertyName(int colIdx)
	{
		return m_columns[colIdx].getPropertyName();
	}

	public final List<T> getByQuery(Connection con, String query, int start, int count) throws SQLException
	{
		if( debugSql )
        {     
	           m_log.debug("query: " + query);
        }
		return getByQuery(con, query, getBeanClass(), start, count);
	}


	/**
	 * A SQL statement
	 * @param query a query corresponding to the object's view.
	 */
    public final List<T> getByQuery(Connection con, String query) throws SQLException
    {
        return getByQuery(con, query, getBeanClass());
	}

	/**
	 * Retrieves objects matching a prepared statement
	 * @param con a connection to the database
	 * @param stmt the PreparedStatement which will be executed to get a result set
	 * @return List of objects matching the query.
	 * @throws SQLException
	 */
	public final List<T> getByQuery(Connection con, PreparedStatement stmt) throws SQLException
	{
		return getByQuery(con, stmt, getBeanClass());
	}

    
    public int countRows(Connection con) throws SQLException
    {
        return DatabaseUtil.countRows(con,m_quotedTableName);
    }

    public int countRows(Connection con, String whereClause) throws SQLException
    {
        return DatabaseUtil.countRows(con,m_quotedTableName, whereClause);
    }

    public int countRows(Connection con, String whereClause, boolean joinOK) throws SQLException
    {
		StringBuilder tmp = new StringBuilder();
		if (joinOK && m_joinTables != null)
		{
    	    for (DatabaseMapper.JoinTable join : m_joinTables)
    	    {
    			tmp.append(join.getSql());
    	    }
	    }
		return DatabaseUtil.countRows(con, m_quotedTableName, whereClause, tmp.toString());
    }

    

	public String getSortOrderStr(int order)
	{
		return (order == 1 ? "desc " : "asc ");
	}

	public int getUniqueId(Object bean)
	{
		if (m_uniqueIDCol == DatabaseMapper.UNKNOWN_INT)
		{
			throw new UnsupportedOperationException("getUniqueId: No UID for table " + m_tableName);
		}
		return (Integer)m_columns[m_uniqueIDCol].getValue(bean);
	}

	public static String escapeSqlString(String in)
	{
		return StringEscapeUtils.escapeSql(in);
	}

	public String getTableName()
	{
		return m_tableName;
	}

	public String getQuotedTableName()
	{
		return m_quotedTableName;
	}

	public Column[] getColumns() {
		return m_columns;
	}

	//**************************************************************
	// member data
	//************

	private Class<T> m_beanClass = null;
	// table or view name
	private String m_tableName = "";
	// # db column fields
	private int m_numColumns = 0;
	private int m_uniqueIDCol = UNKNOWN_INT;
	private DatabaseMapper.Column[] m_identityCols = null;
	private DatabaseMapper.Column[] m_updateCols = null;
	// the calculated columns are after # db column fields
	private DatabaseMapper.Column[] m_columns = null;
	private DatabaseMapper.JoinTable[] m_joinTables = null;
	private PreparedStatementSqlContext preparedStatementSqlContext = null;
	// generated "select from"
	private String m_selectSql = "";
	// generated "select from" with join
	private String m_selectSqlWithJoin = "";
	// prepared statement sql
	public String m_insertSql = "";
	public String m_updateSql = "";
	public String m_updateByIdentitySql = "";
	public String m_getByIdentitySql = "";
	public String m_getByIdentitySqlWithJoin = "";
	public String m_getUniqueIdSql = "";
	public String m_getByUniqueIdSql = "";
	public String m_getByUniqueIdSqlWithJoin = "";
	public String m_deleteByIdentitySql = "";
	public String m_deleteByUniqueIdSql = "";

	// prepared statement generation hooks 
	public InsertStatementFactory m_insertFactory = null;
	public StatementFactory m_updateFactory = null;
	public StatementFactory m_uniqueQueryFactory = null;
	public StatementFactory m_uniqueIdFactory = null;
	public StatementFactory m_deleteByUniqueIdFactory = null;

	private String m_quotedTableName = "";

	protected boolean debugSql = false;
}
