/*
 * Runs DbConnectionPool against a named in-memory H2 database that setUp prepares. One test
 * borrows and returns connections and checks the pool's borrow and return counters and the
 * auto-commit setting. The other gives the pool a validation query that must fail and expects
 * getConnection to throw.
 */
package com.zenrivio.orion.core.db.base;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import junit.framework.TestCase;

/**
 * Borrowing, returning and validating pooled connections, against an in-memory H2 database.
 */
public class DbConnectionPoolTest extends TestCase
{
   /**
    * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
    * Otherwise the table created in setUp would vanish before the pool connects.
    */
   private static final String URL = "jdbc:h2:mem:pooltest;DB_CLOSE_DELAY=-1";

   @Override
   protected void setUp() throws Exception
   {
      Class.forName("org.h2.Driver");
      Connection con = java.sql.DriverManager.getConnection(URL, "sa", "");
      Statement stmt = con.createStatement();
      // "if not exists" lets setUp run before each test against the same database.
      stmt.execute("create table if not exists OrionConfiguration (SchemaVersion int)");
      stmt.close();
      con.close();
   }

   public void testBorrowedConnectionsAreNotAutoCommitAndAreCountedBackOnClose() throws Exception
   {
      // Capacity 2, growing when exhausted, with no idle limit.
      DbConnectionPool pool = new DbConnectionPool(URL, "sa", "", Database.VALIDATION_QUERY, 2,
            Database.WHEN_EXHAUSTED_GROW, Database.IDLE_LIMIT_INFINITE);
      Connection first = pool.getConnection();
      Connection second = pool.getConnection();
      assertFalse(first.getAutoCommit());
      assertEquals(2, pool.getNumBorrowed());
      assertEquals(0, pool.getNumReturned());

      // close() on a pooled connection hands it back and counts a return, as the next assertion
      // shows.
      first.close();
      second.close();
      assertEquals(2, pool.getNumReturned());

      // a returned connection is handed out again, still without auto-commit
      Connection again = pool.getConnection();
      assertFalse(again.getAutoCommit());
      again.close();
      // After three borrows and three returns, both counters read 3.
      assertEquals(pool.getNumBorrowed(), pool.getNumReturned());
   }

   public void testFailingValidationQueryRefusesConnection()
   {
      // The validation query names a table that does not exist, so every connection the pool would
      // hand out fails validation.
      DbConnectionPool pool = new DbConnectionPool(URL, "sa", "", "select count(*) from NoSuchTable",
            2, Database.WHEN_EXHAUSTED_GROW, Database.IDLE_LIMIT_INFINITE);
      try
      {
         pool.getConnection().close();
         fail("connection handed out although the validation query fails");
      }
      catch (SQLException expected)
      {
      }
   }
}
