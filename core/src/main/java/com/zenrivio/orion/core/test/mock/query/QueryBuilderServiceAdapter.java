/*
 * Stub QueryBuilderService that never runs a query. Result and uid methods return null, the count
 * is zero, and the executor and user arguments are ignored.
 */
package com.zenrivio.orion.core.test.mock.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.QueryBuilderService;
import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.QueryResult;
import com.zenrivio.orion.core.query.sexp.SexpException;

import java.sql.SQLException;
import java.util.List;

public class QueryBuilderServiceAdapter implements QueryBuilderService {

	/**
	 * No method here throws its declared SQLException or SexpException, since no database or
	 * expression is touched.
	 */
	public QueryResult executeQuery(QueryExecutor builder, OrionUser user)
			throws SQLException, SexpException {
		return null;
	}

	public QueryResult executeCachedQuery(QueryExecutor builder, OrionUser user, long cacheTime)
			throws SQLException, SexpException {
		return null;
	}

	/**
	 * Always true, so any cached result counts as expired, while executeCachedQuery still returns
	 * null.
	 */
	public boolean isCachedResultExpired(QueryExecutor builder, OrionUser user, long cacheTime)
			throws SexpException {
		return true;
	}

	/**
	 * Zero rows for any query, with no connection opened.
	 */
	public int executeCountQuery(QueryExecutor builder, OrionUser user)
			throws SQLException, SexpException {
		return 0;
	}

	public List<String> executeUidQuery(QueryExecutor builder, OrionUser user)
			throws SQLException, SexpException {		
		return null;
	}

	public QueryResult executeQuery(QueryExecutor builder, int from, int count, OrionUser user)
			throws SQLException, SexpException {
		return null;
	}

	public QueryResult executeDetailsQuery(QueryExecutor builder, String uid, OrionUser user)
			throws SQLException, SexpException {
		return null;
	}
}
