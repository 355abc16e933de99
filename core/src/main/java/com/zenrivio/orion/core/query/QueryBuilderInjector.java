package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;

/**
 * Adds user-specific filters to a query's WHERE clause; canInject decides whether inject applies
 * for a given query and user.
 */
public interface QueryBuilderInjector {

	/**
	 * Returns whether this injector can inject filters for the given QueryExecutor
	 *  on behalf of the given user.
	 * 
	 * @param query
	 * @param user
	 */
	public boolean canInject(QueryExecutor query, OrionUser user) throws SexpException;

	/**
	 * Injects addition filters for the given SexpWhere.
	 * 
	 * @param where
	 * @param user
	 * @throws SexpException 
	 */
	public void inject(SexpWhere where, OrionUser user) throws SexpException;

}
