package com.zenrivio.orion.core.query.table;

/**
 * A SqlResolver that always returns the same SQL text.
 */
public class SimpleSqlResolver implements SqlResolver
{
   private final String m_sql;

   /**
    * Private, so create is the only way in and a null SQL never yields a resolver.
    */
   private SimpleSqlResolver(String sql)
   {
      m_sql = sql;
   }

   /**
    * @param sql the fixed SQL text
    * @return a resolver returning sql, or null if sql is null
    */
   public static SqlResolver create(String sql)
   {
      if (sql == null)
      {
         return null;
      }
      return new SimpleSqlResolver(sql);
   }

   @Override
   public String resolve(SqlResolverContext context)
   {
      return m_sql;
   }
}
