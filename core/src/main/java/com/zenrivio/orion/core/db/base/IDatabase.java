package com.zenrivio.orion.core.db.base;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Source of database connections. Connections are not auto-commit; callers commit themselves and
 * hand the connection back through {@link #close(Connection)}.
 */
public interface IDatabase
{
   /**
    * Every connection obtained here should go back through close(Connection), also when the work
    * fails.
    */
   Connection getConnection() throws SQLException;

   /**
    * Closes (or returns to its pool) the connection; null is ignored.
    */
   void close(Connection con);

   /**
    * Closes the statement; null is ignored.
    */
   void close(Statement stmt);
}
