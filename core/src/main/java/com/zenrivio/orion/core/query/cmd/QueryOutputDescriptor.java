package com.zenrivio.orion.core.query.cmd;

import com.zenrivio.orion.core.data.DataSourceOutputDescriptor;
import com.zenrivio.orion.core.db.ConnectionBean;
import com.zenrivio.orion.core.query.OrionQuery;

import java.sql.Connection;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Describes one query to run for list or chart output; the query is looked up by ID, or by unique
 * key when no positive ID is set, and needs a connection first.
 */
public class QueryOutputDescriptor implements DataSourceOutputDescriptor, ConnectionBean {

	private static final Logger log = Logger.getLogger(QueryOutputDescriptor.class);

	/**
	 * The query ID for the query that should be run
	 */
	private int queryId = 0;

	private String uniqueKey = null;

	/**
	 * Creates a new query output descriptor with all defaults
	 */
	public QueryOutputDescriptor() {

	}
	/**
	 * Creates a new query output descriptor for the specified query ID
	 */
	public QueryOutputDescriptor(int id) {
		queryId = id;
	}

	public QueryOutputDescriptor(String key) {
		uniqueKey = key;
	}

	/**
	 * Returns the ID of the query to run
	 */
	public int getQueryId() {
		return queryId;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	/**
	 * Returns whether this query output is a list data source
	 */
	public boolean isListDataSource() {
		// A null answer from isSummaryQuery() is neither true nor false, so when the query can't
		// be resolved this returns false and so does isChartDataSource().
		return BooleanUtils.isFalse(isSummaryQuery());
	}
	/**
	 * Returns whether this query output is a chart data source
	 */
	public boolean isChartDataSource() {
		return BooleanUtils.isTrue(isSummaryQuery());
	}

	/**
	 * Return whether or not this is the summary query output.
	 * @return true if the specified query is a summary query, or null
	 * 			if a determination cannot be made
	 */
	public Boolean isSummaryQuery() {
		// With no connection nothing can be looked up, so this returns null rather than failing.
		if( getConnection() == null )
			return null;
	    try{
	        OrionQuery orionQuery = getOrionQuery();
	        if( orionQuery == null ) {
	            log.debug("cannot determine if query is a summary query since the query does not exist. Returning null.");
	            return null;
	        }
	        return orionQuery.isSummaryQuery();
	    }catch(Exception e){
	        log.error("Error determining if query with ID "+getQueryId()+" is a summary query.  Returning null.", e);
	    }
	    return null;
	}

	/**
	 * A positive ID takes precedence over the unique key; with neither set, no connection, or a
	 * lookup error, this returns null.
	 */
	public OrionQuery getOrionQuery() {
		if( getConnection() == null )
			return null;
		try {
			if( getQueryId() > 0) {
				return  OrionQuery.DB.getByUniqueId( getConnection(), getQueryId() );
			}
			else if( StringUtils.isEmpty( getUniqueKey() ) == false ){
				return OrionQuery.DB.getByUniqueKey( getConnection(), getUniqueKey() );
			}
		}
		catch(Exception e) {
			// Errors are logged and swallowed, so callers can't tell a failed lookup from a
			// missing query.
			log.error("error obtaining query with ID " + getQueryId(), e);
		}
		return null;
	}

	public void setConnection( Connection connection ) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	/**
	 * database connection for queries
	 */
	private Connection connection = null;
}
