package com.zenrivio.orion.core.query.extern;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryGroup;
import com.zenrivio.orion.core.query.OrionQueryService;

/**
 * Writes the queries of a group, as the given user sees them, as one "queries" document of
 * QueryXmlExternalizer fragments: the shape BasicQueryXmlDigester reads back.
 */
public class QueryGroupXmlExternalizer implements QueryGroupExternalizer
{
   private final QueryExternalizer m_queryExternalizer = new QueryXmlExternalizer();
   private OrionQueryService m_queryService = null;
   private OrionUser m_user = null;

   /**
    * Both setters must run first: with no query service set, the loop throws NullPointerException.
    * An empty group still yields "<queries>\n</queries>", and each query fragment sits on its own
    * line.
    */
   public String toString(OrionQueryGroup source) throws QueryExternalizationException
   {
      StringBuilder xml = new StringBuilder("<queries>\n");
      for (OrionQuery query : m_queryService.getAllQueriesByGroup(m_user, source.getId()))
      {
         xml.append(m_queryExternalizer.toString(query)).append('\n');
      }
      return xml.append("</queries>").toString();
   }

   public void setQueryService(OrionQueryService queryService)
   {
      m_queryService = queryService;
   }

   public void setUser(OrionUser user)
   {
      m_user = user;
   }
}
