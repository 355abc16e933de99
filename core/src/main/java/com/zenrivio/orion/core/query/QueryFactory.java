/*
 * Declares the hooks a query type supplies. For a query's summary, table and condition, one method
 * checks validity against an error context and another updates the query from an HTTP request.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.query.sexp.SexpException;

import javax.servlet.http.HttpServletRequest;

public interface QueryFactory
{
  public static final String SESSION_ATTR = "OrionCoreQueryFactory";

  boolean hasValidSummary(OrionQuery query, QueryFactoryErrorContext errors);
  void updateSummary(OrionQuery query, HttpServletRequest request);
  boolean hasValidTable(OrionQuery query, QueryFactoryErrorContext errors);
  void updateTable(OrionQuery query, HttpServletRequest request);
  boolean hasValidCondition(OrionQuery query, QueryFactoryErrorContext errors);
  void updateCondition(OrionQuery query, HttpServletRequest request);
  /**
   * Both builders can throw SexpException, so a caller of either one must handle it.
   */
  DataSource createDataSource(OrionUser user, OrionQuery query) throws SexpException;
  QueryExecutor createQueryBuilder(OrionQuery query) throws SexpException;

}
