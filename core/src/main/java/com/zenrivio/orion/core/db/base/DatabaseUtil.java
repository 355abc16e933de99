package com.zenrivio.orion.core.db.base;

import com.zenrivio.orion.core.util.DateParser;
import com.zenrivio.orion.core.util.DateParserException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DatabaseUtil {

    private static final Logger log = Logger.getLogger(DatabaseUtil.class);

    /**
     * Delete all rows from the given table.
     * The delete operation returns the number of rows deleted. 
     * @param c the connection to use to do the delete
     * @param table the table to delete all rows from
     * @return the number of rows deleted by the operation
     * @throws SQLException
     */
    public final static int clearTable(Connection c, String table) throws SQLException {
        // Uses "delete <table>" without FROM, which not every database accepts.
        return executeUpdate(c, "delete " + table);
    }
    
    /**
     * Run execute update on a String statement and close the statement.
     * @param c conn
     * @param query The SQL query
     * @return The number of rows affected.
     * @throws SQLException
     */
    public final static int executeUpdate(Connection c, String query) throws SQLException {
        Statement statement = null;
        int rval = 0;
        try {
            statement = c.createStatement();
            rval = statement.executeUpdate(query);
        } finally {
            close(statement);
        }
    // Stays 0 only if executeUpdate throws, in which case the exception propagates anyway.
    return rval;
    }
    
    /**
     * Count the number of rows in a database table.
     * @param connect the connection to use for the count
     * @param table the table from the count the rows
     * @return the number of rows from a given table
     * @throws SQLException
     */
    public static final int countRows(Connection connect, String table) throws SQLException {
        return countRows(connect, table, null);
    }
    
    /**
     * Count the number of rows in a database table for a given where clause.
     * @param connect the connection to use for the count
     * @param table the table from the count the rows
     * @param whereClause without the "where" string.
     * @return the number of rows from a given table having a given where clause
     * @throws SQLException
     */
    public static final int countRows(Connection connect, String table, String whereClause) throws SQLException {
        return countRows(connect, table, whereClause, null);
    }
    
    /**
     * Count the number of rows in a database table for a given where clause.
     * @param connect the connection to use for the count
     * @param table the table from the count the rows
     * @param whereClause without the "where" string.
     * @param joinClause appended after the table name
     * @return the number of rows from a given table having a given where clause
     * @throws SQLException
     */
    public static final int countRows(Connection connect, String table, String whereClause, String joinClause) throws SQLException {
        StringBuilder sql = new StringBuilder();
        // The table, join and where strings are concatenated into the SQL unchanged.
        sql.append("select count(*) from ").append(table);
        // A blank or null join or where clause is skipped, so both are optional.
        if (!StringUtils.isBlank(joinClause)) {
            sql.append(" ").append(joinClause);            
        }
        if (!StringUtils.isBlank(whereClause)) {
            sql.append(" ").append("where").append(" ").append(whereClause);
        }

        return executeIntQuery(connect, sql.toString());
    }
    
    /**
     * Run execute query on a String statement which is expected to return a 
     * single row and extract an integer from the first column. An exception is
     * thrown if no row is returned.
     * @param con The connection
     * @param query The SQL query
     * @return the integer result found in the 1st column of 1st result row. 
     * @throws SQLException
     */
    public final static int executeIntQuery(Connection con, String query) throws SQLException {
        Statement statement = null;
        try {
            int rval = -1;
            statement = con.createStatement();
            ResultSet rs = statement.executeQuery(query);
            if (rs.next()) {
                rval = rs.getInt(1);
            } else {
                // Unlike executeIntQuery, executeIntegerQuery and executeIntQueryNullOK return
                // null when no row comes back.
                throw new SQLException("Int query returned no rows: ");
            }
            return rval;
        } finally {
            close(statement);
        }
    }
    
    /**
     * Run execute query on a String statement which is expected to return a 
     * single row and extract an integer from the first column.
     * @param c the database connection.
     * @param query The SQL query
     * @return the integer found, or null if no row was returned
     */
    public static final Integer executeIntegerQuery(Connection c, String query) throws SQLException {
        Statement statement = null;

        try {

            Integer value = null;
            statement = c.createStatement();
            ResultSet result = statement.executeQuery(query);
            if (result.next()) {
                // A SQL NULL value comes back as 0 here, not null; only the absence of a row gives
                // null.
                value = result.getInt(1);
            }

            return value;

        } finally {
            close(statement);
        }
    }
    
    /**
     * Run isSaved with executeStringQuery
     * @param con
     * @param table
     * @param idName
     * @param id
     * @return true if the object is in the database with [IDName] = id.
     * @throws SQLException
     */
    public final static boolean isSaved(Connection con, String table, String idName, int id) throws SQLException {
        // The id is concatenated into the SQL. The row counts as saved only if its first column is
        // non-null.
        return isSaved(con, "select * from " + table + " where " + idName + " = " + id);
    }
    
    /**
     * Run executeStringQuery and return true if it returns a non-null value
     * @param con
     * @param query
     * @return true if the SQL Query returns a non-null value
     * @throws SQLException
     */
    public final static boolean isSaved(Connection con, String query) throws SQLException {
        // Relies on the first column being non-null; a matching row whose first column is NULL
        // reports false.
        return executeStringQuery(con, query) != null;
    }
    
    /**
     * Run execute query on a String statement which is expected to return a 
     * single row and extract an String result from the first column.
     * @param con
     * @param query
     * @return row or null
     * @throws SQLException
     */
    public final static String executeStringQuery(Connection con, String query) throws SQLException {
        Statement statement = null;
        try {
            String rval = null;
            statement = con.createStatement();
            ResultSet rs = statement.executeQuery(query);
            if (rs.next()) {
                rval = rs.getString(1);
            }
            return rval;
        } finally {
            close(statement);
        }
    }
    
    /**
     * Run an integer query that may return no rows
     * @param conn The connection
     * @param query The SQL query
     * @return The result of the query - an integer, or null if no row was returned
     * @throws SQLException
     */
    public final static Integer executeIntQueryNullOK(Connection conn, String query) throws SQLException {
        Statement statement = null;
        try {
            statement = conn.createStatement();
            ResultSet result = statement.executeQuery(query);

            if (!result.next()) {
                // null returned
                return null;
            }
    
            // we got a value -- go ahead and return it.
            return result.getInt(1);

        } finally {
            close(statement);
        }
    }
    
    /**
     * Closes the given connection.
     * 
     * @param conn the connection to close
     */
    public static final void close(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                // Close failures are only logged at debug level, so cleanup in finally blocks
                // never hides the original exception.
                log.debug("error closing a database Connection", e);
            }
        }
    }

    /**
     * Closes the given statement.
     * 
     * @param stmt the statement to close
     */
    public static final void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                log.debug("error closing a Statement", e);
            }
        }
    }
    
    /**
     * Rollback the transaction.
     * 
     * @param con
     */
    public static final void rollback(Connection con) {

        if (con == null) {
            return;
        }

        try {
            con.rollback();
        } catch (SQLException e) {
            log.debug("error rolling back a Connection", e);
        }
    }
    
    public static final Timestamp timestampFromString(String strDate) throws DateParserException {
        DateParser parser = new DateParser();
        Date date = null;
        date = parser.convert(strDate);
        // Throws NullPointerException if convert returns null.
        return new java.sql.Timestamp(date.getTime());        
    }
}
