package com.zenrivio.orion.core.db.base;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * A pool of JDBC connections (commons-dbcp over a commons-pool GenericObjectPool). Connections
 * are handed out with auto-commit off and go back to the pool when closed; when a validation
 * query is given, each connection is checked with it before it is handed out.
 */
public class DbConnectionPool
{
   /**
    * @param whenExhausted {@link Database#WHEN_EXHAUSTED_BLOCK} or
    *           {@link Database#WHEN_EXHAUSTED_GROW}
    * @param maxIdle the most idle connections kept; negative for no limit
    */
   public DbConnectionPool(String uri, String user, String password, String validationQuery,
         int maxActive, byte whenExhausted, int maxIdle)
   {
      // An empty validation query counts as none, so connections are not tested on borrow.
      if (validationQuery != null && validationQuery.length() == 0)
      {
         validationQuery = null;
      }
      // The factory is null here and is attached by the PoolableConnectionFactory below. A max
      // wait of -1 lets a blocked borrow wait without limit.
      m_pool = new GenericObjectPool(null, maxActive, whenExhausted, -1, maxIdle);
      m_pool.setTestOnBorrow(validationQuery != null);
      // registers itself as the pool's factory
      new PoolableConnectionFactory(new DriverManagerConnectionFactory(uri, user, password),
            m_pool, null, validationQuery, false, false);
      m_dataSource = new PoolingDataSource(m_pool);
   }

   public Connection getConnection() throws SQLException
   {
      Connection con = m_dataSource.getConnection();
      // This is counted only after the pool hands a connection out, so a failed borrow is not
      // counted.
      m_borrowed.incrementAndGet();
      return con;
   }

   /**
    * @return how many connections have been handed out so far
    */
   public int getNumBorrowed()
   {
      return m_borrowed.get();
   }

   /**
    * @return how many of the connections handed out have been closed again
    */
   public int getNumReturned()
   {
      // Derived from the active count: with 10 handed out and 3 still open, this gives 7.
      return m_borrowed.get() - m_pool.getNumActive();
   }

   private final GenericObjectPool m_pool;
   private final PoolingDataSource m_dataSource;
   private final AtomicInteger m_borrowed = new AtomicInteger();
}
