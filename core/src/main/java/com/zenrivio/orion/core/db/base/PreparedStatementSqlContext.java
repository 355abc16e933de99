package com.zenrivio.orion.core.db.base;

/**
 * What a column needs to know to build its {@link PreparedStatementSql}.
 */
public interface PreparedStatementSqlContext
{
   /**
    * @return the quoted name of the table the SQL refers to
    */
   String getTableName();
}
