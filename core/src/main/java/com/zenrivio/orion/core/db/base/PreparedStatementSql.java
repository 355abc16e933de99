package com.zenrivio.orion.core.db.base;

/**
 * A fragment of SQL with "?" placeholders, for use in a prepared statement.
 */
public class PreparedStatementSql
{
   public PreparedStatementSql(String sql)
   {
      // Stored as given, without checks; null is accepted.
      m_sql = sql;
   }

   public String getSql()
   {
      return m_sql;
   }

   private final String m_sql;
}
