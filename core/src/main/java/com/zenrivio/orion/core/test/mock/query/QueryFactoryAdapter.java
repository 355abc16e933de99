/*
 * Stub QueryFactory whose validation rejects every query, whose update methods leave the query and
 * request untouched, and whose creation methods return null.
 */
package com.zenrivio.orion.core.test.mock.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.QueryFactory;
import com.zenrivio.orion.core.query.QueryFactoryErrorContext;
import com.zenrivio.orion.core.query.sexp.SexpException;

import javax.servlet.http.HttpServletRequest;

public class QueryFactoryAdapter implements QueryFactory {

	/**
	 * All three checks return false without adding to the error context, so a query is reported
	 * invalid with no recorded reason.
	 */
	public boolean hasValidCondition(OrionQuery query, QueryFactoryErrorContext errors) {
		return false;
	}

	public boolean hasValidSummary(OrionQuery query, QueryFactoryErrorContext errors) {
		return false;
	}

	public boolean hasValidTable(OrionQuery query, QueryFactoryErrorContext errors) {
		return false;
	}

	/**
	 * Request parameters are not read, so the query keeps its condition, summary and table.
	 */
	public void updateCondition(OrionQuery query, HttpServletRequest request) {
	}

	public void updateSummary(OrionQuery query, HttpServletRequest request) {
	}

	public void updateTable(OrionQuery query, HttpServletRequest request) {
	}

	/**
	 * Both factory methods return null and never throw SexpException, so callers get no data
	 * source or executor.
	 */
	public DataSource createDataSource(OrionUser user, OrionQuery query) throws SexpException {
		return null;
	}

	public QueryExecutor createQueryBuilder(OrionQuery query) throws SexpException {
		return null;
	}

}
