package com.zenrivio.orion.core.db.base;

/**
 * A {@link PreparedStatementSqlContext} holding a fixed table name.
 */
public class BasicPreparedStatementSqlContext implements PreparedStatementSqlContext
{
   /**
    * The name is used exactly as given; DatabaseMapper passes in its already quoted table name.
    */
   public BasicPreparedStatementSqlContext(String tableName)
   {
      m_tableName = tableName;
   }

   public String getTableName()
   {
      return m_tableName;
   }

   private final String m_tableName;
}
