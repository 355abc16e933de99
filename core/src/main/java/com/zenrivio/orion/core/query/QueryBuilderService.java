package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.sexp.SexpException;

import java.sql.SQLException;
import java.util.List;

/**
 * Service for OrionQueries
 *
 */
public interface QueryBuilderService {

    /**
     * Run a query, retrieving all rows
     *
     * @param query OrionQuery  The query to run
     * @param user OrionUser the user-context for this query
     *
     * @return QueryResult of rows retrieved.
     *
     * @throws SQLException  Error accessing DB
     * @throws SexpException error building the query
     */
    public QueryResult executeQuery(QueryExecutor query, OrionUser user) throws SQLException, SexpException;

    /**
     * Run a query, returning cached results if the query
     * has been run previously, and the cached results are fresh
     *
     * @param query OrionQuery  The query to run
     * @param user OrionUser the user-context for this query
     * @param maxAge - maximum age of query result in milliseconds
     *
     * @return QueryResult of rows retrieved.
     *
     * @throws SQLException error connecting to DB
     * @throws SexpException error retrieving table metadata
     */
    public QueryResult executeCachedQuery(QueryExecutor query, OrionUser user, long maxAge) throws SQLException, SexpException;

    /**
     * Returns true if the cached result for a given query is expired, or the query result is not yet cached.
     *
     * @param query The query
     * @param user OrionUser the user-context for this query
     * @param maxAge The acceptable age of the cached results, in milliseconds
     * @return True if the cached result is expired
     * @throws SexpException if the query contains invalid syntax, or refers to bad tables/columns
     */
    public boolean isCachedResultExpired(QueryExecutor query, OrionUser user, long maxAge) throws SexpException;

    /**
     * Run a Count(*) query, returning the number of results of the original query
     *
     * @param query OrionQuery  The query to run
     * @param user OrionUser the user-context for this query
     *
     * @return int of number of rows for the query
     *
     * @throws SQLException  Error accessing DB
     * @throws SexpException error building the query
     */
    public int executeCountQuery(QueryExecutor query, OrionUser user) throws SQLException, SexpException;

    /**
     * Run a UID query, returning the unique ids of the query's rows.
     *
     * @param query OrionQuery  The query to run
     * @param user OrionUser the user-context for this query
     *
     * @return List of uids (strings)
     *
     * @throws SQLException  Error accessing DB
     * @throws SexpException error building the query
     */
    public List<String> executeUidQuery(QueryExecutor query, OrionUser user) throws SQLException, SexpException;

    /**
     * Run a query, including only rows from startRow to (startRow+numRows)
     *
     * @param query OrionQuery  The query to run
     * @param startRow - first row position (1-based) from orign row set to include.
     * @param maxRows - number of rows to include.
     * @param user OrionUser the user-context for this query
     *
     * @return QueryResult of rows retrieved.
     *
     * @throws SQLException  Error accessing DB
     * @throws SexpException error building the query
     */
    public QueryResult executeQuery(QueryExecutor query, int startRow, int maxRows, OrionUser user) throws SQLException, SexpException;

    /**
     * Execute a details query, returning a QueryResult
     *
     * @param query the query
     * @param uid the unique row identifier
     * @param user OrionUser the user-context for this query
     *
     * @return QueryResult, the result of the query
     *
     * @throws SQLException  Error accessing DB
     * @throws SexpException error accessing QueryBuilder content
     */
    public QueryResult executeDetailsQuery(QueryExecutor query, String uid, OrionUser user) throws SQLException, SexpException;

}
