package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryService;
import com.zenrivio.orion.core.query.QueryBuilder;
import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.util.TimeUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Generic Class to purge the record of a log table based on query or time period.
 */
public abstract class LogPurgeService {
	// Static fields
	// -------------

	/** Properties key to determine how long the unit is in days */
	public static final String  AGE_UNIT_DAY = "log.purge.unit.days";
	
	/** Properties key to determine how long the unit is in weeks */
	public static final String  AGE_UNIT_WEEK = "log.purge.unit.weeks";
	
	/** Properties key to determine how long the unit is in months */
	public static final String  AGE_UNIT_MONTH = "log.purge.unit.months";
	
	/** Properties key to determine how long the unit is in years */
	public static final String  AGE_UNIT_YEAR = "log.purge.unit.years";
	
	/**
	 * Positions of the unit keys in the varargs array passed to getNumDays; callers must pass day,
	 * week, month, year in this order.
	 */
	private static final int DAYS = 0;
	private static final int WEEKS = 1;
	private static final int MONTHS = 2;
	private static final int YEARS = 3;
	
	/**
	 * Purge type codes exposed to callers; nothing in this class reads them.
	 */
	static public final int TYPE_UNDEFINED = 0;
	static public final int TYPE_BY_AGE = 1;
	static public final int TYPE_BY_QUERY = 2;
	
	/**
	 * Converts an age in the given unit to whole days, with a month taken as 30 days and a year as
	 * 365. A null unit gives 0, and an unrecognised unit throws IllegalArgumentException. For
	 * example 3 weeks gives 21 days and 2 months gives 60 days. The int multiply can overflow for
	 * very large ages.
	 */
	private static int getNumDays(int age, String unit, String... unitKeys) {
		int days=0;
		if(null == unit) return days;
		
		if(unitKeys[DAYS].equals(unit))
			days = age;
		else if(unitKeys[WEEKS].equals(unit))
			days = age * 7;
		else if(unitKeys[MONTHS].equals(unit))
			days = age * 30;
		else if(unitKeys[YEARS].equals(unit))
			days = age * 365;
		else {
			throw new IllegalArgumentException("unknown unit: " + unit);
		}
		return days;
	}
	
	/**
	 * Returns the current time moved back by the converted number of days, in the JVM default time
	 * zone. A zero or null-unit age returns the current moment.
	 */
	private static java.sql.Date getEarlierDate(int age, String unit, String... unitKeys) {
		int days = getNumDays(age, unit, unitKeys);//should be store as days unit.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.DATE, -days);	
		return new java.sql.Date(cal.getTime().getTime());
	}
	
	
	/**
	 * Uses the fixed AGE_UNIT_* keys, so subclass overrides of the unit key getters have no effect
	 * here.
	 */
	public static int getNumDays(int age, String unit) {
		return getNumDays(age, unit, AGE_UNIT_DAY, AGE_UNIT_WEEK,
				AGE_UNIT_MONTH, AGE_UNIT_YEAR);		
	}
	
	public static java.sql.Date getEarlierDate(int age, String unit) {
		return getEarlierDate(age, unit, AGE_UNIT_DAY, AGE_UNIT_WEEK,
				AGE_UNIT_MONTH, AGE_UNIT_YEAR);
	}
	
	
	// Should be implemented by subclasses.
	/**
	 * get the name of the table.
	 * @return the name of the table.
	 */
	public abstract String getTableName();
	
	/**
	 * get the time column of the table.
	 * @return the name of the timeCol.
	 */
	public abstract String getTimeColumnName();
	
	/**
	 * get the column name of the symKey.
	 * @return sym key column name.
	 */
	public abstract String getIdColumnName();
	
	/**
	 * is purging by age allowed?
	 * @return true if yes, false otherwise.
	 */
	public abstract Boolean canPurgeByAge();
	
	/**
	 * is purging by query allowed?
	 * @return true if yes, false otherwise.
	 */
	public abstract Boolean canPurgeByQuery();
	
	/**
	 * checks to see if the user is authorized to do the purge
	 * @param user
	 * @return true if the user is authorized
	 */
	public abstract Boolean isAuthorized(OrionUser user);
	
	/**
	 * Holds a Calendar only for its time zone, which is used when formatting the cutoff date for
	 * the time column.
	 */
	private Calendar timeColumnTimeZone = Calendar.getInstance();

	public TimeZone getTimeColumnTimeZone() {
		return timeColumnTimeZone.getTimeZone();
	}

	public void setTimeColumnTimeZone(TimeZone timeColumnTimeZone) {
		// A null argument falls back to the JVM default zone, so the getter never returns null.
		if (timeColumnTimeZone == null) {
			timeColumnTimeZone = TimeZone.getDefault();
		}
		
		this.timeColumnTimeZone = Calendar.getInstance(timeColumnTimeZone);
	}

	public boolean purgeRecordsBasedOnAge(OrionUser user, int age, String unit, PurgeContext purgeContext) {
		Boolean result = true;
		// Both a disabled age purge and a failed authorization log this same message.
		if(!canPurgeByAge() || !isAuthorized(user)) {
			getLog().error("The log service is not set up to purge log records by age.");
			result = false;
		} else {
			IDatabase database = this.getDatabase();
			Connection conn = null;
			try {
				int rowsAffected = 0;
				conn = database.getConnection();
				String sql = null;
				// A computed age of zero days, from a zero age or a null unit, deletes every row
				// that has a time value greater than 0 instead of filtering by age.
				if(0==getNumDaysToDelete(age,unit))
					sql = getDeleteAllQuery();
				else
					sql = getDeleteByAgeQuery(age, unit);
				
				// Each statement removes at most m_maxNumToDelete rows and is committed on its
				// own, so a large purge runs as many short transactions. The loop stops when a pass
				// deletes nothing or the purge is canceled. Rows committed before an SQLException stay deleted, and
				// the rollback covers only the current batch. The context receives each new
				// statement so a cancel request can reach the one that is running.
				do{
					if (purgeContext != null && purgeContext.isCanceled()) {
						break;
					}
					PreparedStatement pst = conn.prepareStatement(sql);
					try {
						if (purgeContext != null && purgeContext instanceof LogPurgeContext) {
							((LogPurgeContext) purgeContext).setStatement(pst);
						}
						rowsAffected = pst.executeUpdate();
						conn.commit();
					} finally {
						pst.close();
					}
				} while (rowsAffected > 0);
			} catch(SQLException e) {
				getLog().error("SQL error when trying to purge log records: " + e.getMessage(), e);
				result = false;
				DatabaseUtil.rollback(conn);
			} finally {
				database.close(conn);
			}
		}
		return result;
	}
	
	/**
	 * Overloaded method without the PurgeContext arg
	 */
	public boolean purgeRecordsBasedOnAge(OrionUser user, int age, String unit) {
		return this.purgeRecordsBasedOnAge(user, age, unit, null);
	}
	
	/**
	 * Purges records based on a query. The convention for a log service is to select a subset of symKey of 
	 * the query, and then delete them based on symKey.  This is 
	 * done because the DELETE SQL language has special constraints that limit the kinds
	 * of queries you can execute.
	 * 
	 * @param user
	 * @param queryUniqueID
	 * @param purgeContext
	 * @return whether or not the the queries were executed successfully when purging the log table.
	 */
	public boolean purgeRecordsBasedOnQuery(OrionUser user, String queryUniqueID, PurgeContext purgeContext) {
		Boolean result = true;
		// Throws NumberFormatException before any check when the id is not numeric.
		int uniqueId = Integer.parseInt(queryUniqueID);
		OrionQuery query = null;
		if(!canPurgeByQuery()) {
			getLog().error("The log service is not set up to purge log records by query");
			result = false;
		}
		
		if (result && !isAuthorized(user)) {
			// By this point user must be non-null, or the log call throws.
			getLog().error("User " + user.getName() + " is not authorized to purge records based on Query");
			result = false;
		}
		
		if (result) {
			query = getQueryService().getByUniqueId(user, uniqueId);
		}
		// An unknown query id is not treated as an error, and the method returns true.
		if(result && null != query) {
			IDatabase database = this.getDatabase();
			Connection conn = null;
			try {
		        int rowsAffected = 0;
		        conn = database.getConnection();
		        // If building the SQL failed, this string is empty and the prepare step raises an
		        // SQLException.
		        String sql = getDeleteQueryString(query);
		        
		        do{
		        	if (purgeContext != null && purgeContext.isCanceled()) {
		        		break;
		        	}
		        	PreparedStatement pst = conn.prepareStatement(sql);
		        	try {
		        		if (purgeContext != null && purgeContext instanceof LogPurgeContext) {
		        			((LogPurgeContext) purgeContext).setStatement(pst);
		        		}
		        		rowsAffected = pst.executeUpdate();
		        		conn.commit();
		        	} finally {
		        		pst.close();
		        	}
				} while (rowsAffected > 0);		        
			} catch(SQLException e) {
				getLog().error("SQL error when trying to purge log records: " + e.getMessage(), e);
				result = false;
				DatabaseUtil.rollback(conn);
			} finally {
				// This uses DatabaseUtil.close, while the age path uses database.close.
				DatabaseUtil.close(conn);
			}
		}
		return result;
	}
	
	/**
	 * Overloaded method without the PurgeContext arg
	 * @param user
	 * @param uniqueID
	 * @return whether or not the purge succeeded.
	 */
	public boolean purgeRecordsBasedOnQuery(OrionUser user, String uniqueID) {
		return this.purgeRecordsBasedOnQuery(user, uniqueID, null);
	}
	
	/**
	 * Build DELETE statement for the log records based on an Orion Query object.
	 * The DELETE statement is partially constructed from the original query's SELECT sub-statement.
	 * @param query
	 * @return the DELETE statement.
	 */
	protected String getDeleteQueryString(OrionQuery query) {
		// Empty string used both to clear ORDER BY and GROUP BY and as an empty suffix. TOP is not
		// allowed with ordering in this derived table.
		String empty = "";
		StringBuilder sql = new StringBuilder();
		try {
			QueryBuilder qb = (QueryBuilder) query.createQueryBuilder();			
			qb.setOrder(empty);
			qb.setGroupBy(empty);
			String selectSQL = qb.getQuerySQL();
			// Keep the FROM clause and joins of the original query.
			String tableAndJoins = selectSQL.substring(selectSQL.indexOf("from "));
			sql.append("DELETE ").append(this.getTableName()).append(empty);
			// Selects a batch of ids from the query's own joins and filters, then deletes the
			// matching rows of this table by id. This form is needed because DELETE cannot take
			// the joins directly.
			sql.append(" FROM (").append("SELECT TOP ").append(this.getMaxNumToDelete()).append(" ");
			sql.append(getIdColumnName()).append(empty);
			sql.append(" ").append(tableAndJoins);
			sql.append(") as T1 ").append(empty);
			sql.append("WHERE ").append(this.getTableName()).append(".").append(getIdColumnName());
			sql.append(" = T1.").append(getIdColumnName());
		} catch (SexpException e) {
			getLog().error("Invalid s-expressions when trying to purge log records.", e);
		} catch (QueryException e) {
			getLog().error("Query Exception when trying to purge log records.", e);
		}
		if (getLog().isDebugEnabled()) {
			getLog().debug("Delete by query SQL: " + sql.toString());
		}
		return sql.toString();
	}
	
	/**
	 * Get the number of days to delete.
	 * @param age
	 * @param unit
	 * @return number of days to delete.
	 */
	protected int getNumDaysToDelete(int age, String unit){
		return getNumDays(age, unit, getDayUnitKey(), getWeekUnitKey(), getMonthsUnitKey(),
				getYearsUnitKey());
	}
	
	/**
	 * Get date of record creations that will be deleted.
	 * @param age
	 * @param unit
	 * @return Earlier date from the current date.
	 */
	protected Date getDateToDelete(int age, String unit) {
		return getEarlierDate(age, unit, getDayUnitKey(), getWeekUnitKey(),
				getMonthsUnitKey(), getYearsUnitKey());
	}
	
	/**
	 * Get query to delete all events.
	 * @return Query to delete all events.
	 */
	protected String getDeleteAllQuery() {
		StringBuilder sql = new StringBuilder();
		String empty = "";
		// Deletes in batches limited by the TOP clause.
		sql.append("DELETE ").append(this.getTableName()).append(empty);
		// getMaxNumToDelete is not used here, so a subclass override of that getter does not
		// change the batch size.
		sql.append(" FROM (").append("SELECT TOP ").append(m_maxNumToDelete).append(" * FROM ");
		sql.append(this.getTableName()).append(") as T1 ").append(empty);
		sql.append("WHERE ").append(this.getTableName()).append(".").append(getIdColumnName());
		sql.append(" = T1.").append(getIdColumnName()).append(empty);
		sql.append(" AND ").append(this.getTableName()).append(".").append(getTimeColumnName()).append(" > 0");
		return sql.toString();
	}
	
	/**
	 * Get query to delete the records.
	 * @param age
	 * @param unit
	 * @return the DELETE part of the query string.
	 */
	protected String getDeleteByAgeQuery(int age, String unit) {
		StringBuilder sql = new StringBuilder();
		String empty = "";
		String cutoff = TimeUtil.formatForDatabase(getDateToDelete(age,unit), getTimeColumnTimeZone());
		// Deletes in batches limited by the TOP clause.
		sql.append("DELETE ").append(this.getTableName()).append(empty);
		sql.append(" FROM (").append("SELECT TOP ").append(m_maxNumToDelete).append(" * FROM ");
		sql.append(this.getTableName()).append(" WHERE '").append(cutoff).append("' > ");
		sql.append(getTimeColumnName()).append(") as T1 ").append(empty);
		sql.append("WHERE ").append(this.getTableName()).append(".").append(getIdColumnName());
		sql.append(" = T1.").append(getIdColumnName()).append(empty);
		// The cutoff is formatted in the time column's zone. Rows whose time is strictly earlier
		// than the cutoff are deleted. For example, age 1 with the week key gives a cutoff of now
		// minus 7 days.
		sql.append(" AND '").append(cutoff).append("'");  
		sql.append(" > ").append(this.getTableName()).append(".").append(getTimeColumnName());
		return sql.toString();
	}
	
	/**
	 * get key to retrieve the DayUnit from the resource properties
	 * @return string get the corresponding string
	 */
	public String getDayUnitKey() {
		return AGE_UNIT_DAY;
	}

	/**
	 * get key to retrieve the WeekUnit from the resource properties
	 * @return string get the corresponding string
	 */
	public String getWeekUnitKey() {
		return AGE_UNIT_WEEK;
	}

	/**
	 * get key to retrieve the MonthsUnit from the resource properties
	 * @return string get the corresponding string
	 */
	public String getMonthsUnitKey() {
		return AGE_UNIT_MONTH;
	}

	/**
	 * get key to retrieve the YearsUnit from the resource properties
	 * @return string get the corresponding string
	 */
	public String getYearsUnitKey() {
		return AGE_UNIT_YEAR;
	}
	
	//Internal fields
	//---------------
	
	protected Logger getLog() {
		return Logger.getLogger(getClass());
	}
	
	//Setters and getters
	//------------------
	
	public void setQueryService(OrionQueryService queryService) {
		this.m_queryService = queryService;
	}
	
	public OrionQueryService getQueryService() {
		return m_queryService;
	}
	

	public Database getDatabase() {
		return m_database;
	}

	public void setDatabase(Database database) {
		this.m_database = database;
	}
	
	/**
	 * gets the max number of records to delete in a single
	 * transaction.
	 * @return int - max number of records to delete.
	 */
	public int getMaxNumToDelete() {
		return m_maxNumToDelete;
	}

	/**
	 * sets the max number of records to delete in a single
	 * transaction.
	 * @param maxNumToDelete the maxNumToDelete to set
	 */
	public void setMaxNumToDelete(int maxNumToDelete) {
		this.m_maxNumToDelete = maxNumToDelete;
	}
		
	//===========================================
	// Instance variables
	//===========================================
	private OrionQueryService 	m_queryService = null;
	private Database	   		m_database = null;
	/**
	 * The default batch size is 1000 rows for each DELETE and commit.
	 */
	private int m_maxNumToDelete = 1000;
	
}
