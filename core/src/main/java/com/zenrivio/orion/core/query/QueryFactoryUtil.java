/*
 * Looks up a named query type's factory through the UI manager, and throws QueryException naming
 * the type when no query type is found.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.OrionCore;

public class QueryFactoryUtil
{
  public static final QueryFactory getQueryFactory(String queryType) throws QueryException {
    QueryType query = OrionCore.getUIManager().getQueryType(queryType);
    if(query != null)
      return query.getQueryFactory();
    else
      throw new QueryException("Unknown OrionQuery query type: " + queryType);
  }
}
