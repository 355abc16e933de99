/*
 * Runs query executors against the configured database inside deadlock-retrying transactions, and
 * keeps a cache of full query results keyed by the executor's SQL text. executeCachedQuery serves
 * a cached result no older than maximumAge, or runs the query once under a lock on the interned
 * SQL string and stores the result. executeQuery only refreshes entries that are already cached.
 * Each entry is stamped with the shared epoch, which adjust() and clock-adjustment events shift.
 * init() must be called to start the periodic removal of stale entries, and destroy() stops it.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.event.OrionEvent;
import com.zenrivio.orion.core.event.OrionEventListener;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.template.db.RetryQueryOnDeadlockTransaction;
import com.zenrivio.orion.core.util.time.ClockSensitive;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.mutable.MutableLong;
import org.apache.log4j.Logger;

public class DefaultQueryBuilderService implements QueryBuilderService, ClockSensitive, OrionEventListener
{
   @Override
public QueryResult executeQuery(final QueryExecutor queryExecutor, OrionUser user) throws SexpException, SQLException
   {
      // execute() supplies the Connection that doLogic runs the executor against, and returns its
      // result.
      QueryResult results = new RetryQueryOnDeadlockTransaction<QueryResult>(database, queryExecutor)
      {
         @Override
         protected QueryResult doLogic(Connection conn) throws SexpException, SQLException
         {
            return getQueryExecutor().executeQuery(conn);
         }         
      }.execute();
      String query = queryExecutor.getQuerySQL();
      // This only refreshes an entry that already exists, so plain executions never add new keys
      // to the cache. This step runs outside the per-query lock.
      if(resultCache.containsKey(query))
      {
         log.debug("updating cache results for query: " + query);
         resultCache.put(query, new QueryResultCacheEntry(results,epoch));
      }
      return results;
   }

   @Override
public boolean isCachedResultExpired(QueryExecutor queryExecutor, OrionUser user, long maximumAge) throws SexpException
   {
      String query = queryExecutor.getQuerySQL();
      // getEntry returns null both when nothing is cached and when the entry is older than
      // maximumAge, so either case counts as expired.
      boolean isExpired = getEntry(query,maximumAge) == null;
      if(isExpired)
      {
         log.debug("for user " + user.getName() + ", there was not a suitable cached query result with age <= " + maximumAge + "ms for query: " + query);
      }
      else
      {
         log.debug("for user " + user.getName() + ", was a suitable cached query result with age <= " + maximumAge + "ms for query: " + query);
      }
      return isExpired;
   }

   @Override
public QueryResult executeCachedQuery(QueryExecutor queryExecutor, OrionUser user, long maximumAge) throws SQLException, SexpException
   {
      String query = queryExecutor.getQuerySQL();
      QueryResultCacheEntry entry = getEntry(query,maximumAge);
      if(entry == null)
      {
         log.debug("waiting for monitor for query: " + query);
         // This is a double check. The first lookup takes no lock; the second runs under the
         // monitor of the interned SQL string, which every caller with equal SQL text shares.
         // Concurrent misses for one query therefore run it once, and the waiting threads then
         // find the new entry.
         synchronized(query.intern())
         {
            log.debug("got monitor for query: " + query);
            entry = getEntry(query,maximumAge);
            if(entry == null)
            {
               log.debug("cache miss... no query results with age <= " + maximumAge + "ms for query: " + query);
               // If a stale entry is present, executeQuery refreshes it as well, and the put below
               // overwrites it again with a new entry.
               QueryResult results = this.executeQuery(queryExecutor,user);
               log.debug("adding cache results for query: " + query);
               entry = new QueryResultCacheEntry(results,epoch);
               resultCache.put(query,entry);
            }
            else
            {
               log.debug("cache hit for query: " + query);
            }
         }
      }
      else
      {
         log.debug("cache hit for query: " + query);
      }
      return entry.getResult();
   }

   /**
    * Treats an entry as absent when isStale reports it older than maximumAge, so callers get only
    * a usable entry or null.
    */
   private QueryResultCacheEntry getEntry(String query, long maximumAge)
   {
      QueryResultCacheEntry entry = resultCache.get(query);
      if(entry != null && entry.isStale(maximumAge))
      {
         entry = null;
      }
      return entry;
   }

   @Override
public int executeCountQuery(QueryExecutor executor, OrionUser user) throws SQLException, SexpException
   {
      Integer count = new RetryQueryOnDeadlockTransaction<Integer>(database, executor){
         @Override
         protected Integer doLogic(Connection conn) throws SexpException, SQLException
         {
            return getQueryExecutor().executeCountQuery(conn);
         }
      }.execute();
      return count.intValue();

   }

   @Override
public QueryResult executeQuery(final QueryExecutor queryExecutor, int startRow, int rowCount, OrionUser user) throws SQLException, SexpException
   {
      return new RetryQueryOnDeadlockTransaction<QueryResult>(database, queryExecutor, startRow, rowCount)
      {
         @Override
         protected QueryResult doLogic(Connection conn) throws SexpException, SQLException
         {
            return getQueryExecutor().executeQuery(conn, getStartRow(), getRowCount());
         }
      }.execute();
   }

   @Override
public QueryResult executeDetailsQuery(QueryExecutor executor,final String uid, OrionUser user) throws SQLException, SexpException
   {
      return new RetryQueryOnDeadlockTransaction<QueryResult>(database, executor, uid){
         @Override
         protected QueryResult doLogic(Connection conn) throws SexpException, SQLException
         {
            return getQueryExecutor().executeDetailsQuery(conn, getUid());
         }
      }.execute();
   }

   @Override
public List<String> executeUidQuery(QueryExecutor executor, OrionUser user) throws SQLException, SexpException
   {
      return new RetryQueryOnDeadlockTransaction<List<String>>(database, executor){
         @Override
         protected List<String> doLogic(Connection conn) throws SexpException, SQLException
         {
            return getQueryExecutor().executeUidQuery(conn);
         }
      }.execute();
   }

   public void init()
   {
      // The first run and the interval both use cacheCleanUpPeriod (four hours by default), so
      // setCacheCleanUpPeriod must be called before init to change the schedule.
      cacheCleanupTimer.scheduleAtFixedRate(new CacheCleanupTask(), cacheCleanUpPeriod, cacheCleanUpPeriod, TimeUnit.MILLISECONDS);
   }
   public void destroy()
   {
      cacheCleanupTimer.shutdownNow();
   }

   private class CacheCleanupTask implements Runnable
   {
      public void run()
      {
         try
         {
            // Iterating a ConcurrentHashMap key set while removing entries does not throw
            // ConcurrentModificationException.
            for(String query : resultCache.keySet())
            {
               // This uses the same interned-string monitor as executeCachedQuery, so the check
               // cannot interleave with a rebuild of the same query's entry. The age limit is the
               // cleanup period itself.
               synchronized(query.intern())
               {
                  if(resultCache.get(query).isStale(cacheCleanUpPeriod))
                  {
                     resultCache.remove(query);
                  }
               }
            }

         }
         catch(Throwable t)
         {
            // Catching everything keeps the task scheduled, because a scheduleAtFixedRate task
            // that throws is not run again.
            log.error("error clearing out cache",t);
         }
      }
   }

   @Override
public void adjust(long adjustment)
   {
      // MutableLong is not thread-safe. Every cache entry is built with this same epoch object.
      synchronized(epoch)
      {
         epoch.add(adjustment);
      }
   }

   @Override
public Object eventOccurred(OrionEvent event) throws Exception
   {
      // Events without an "adjustment" property are ignored, and a non-Long value would throw
      // ClassCastException. This listener always returns null.
      Long adjustment = (Long) event.getProperty("adjustment");
      if(adjustment!=null)
      {
         adjust(adjustment);
      }
      return null;
   }

   @Override
public String getPluginID()
   {
      return "core";
   }

   public IDatabase getDatabase()
   {
      return database;
   }
   public void setDatabase(IDatabase database)
   {
      this.database = database;
   }
   void setCacheCleanUpPeriod(long cacheCleanUpPeriod)
   {
      this.cacheCleanUpPeriod = cacheCleanUpPeriod;
   }
   private static final Logger log = Logger.getLogger(DefaultQueryBuilderService.class);

   private IDatabase database;

   /**
    * The key is only the SQL text, not the user, so identical SQL from different users shares one
    * cached result.
    */
   private final Map<String, QueryResultCacheEntry> resultCache = new ConcurrentHashMap<String, QueryResultCacheEntry>();

   // four hours in milliseconds
   private long cacheCleanUpPeriod = 14400000L;

   private final ScheduledExecutorService cacheCleanupTimer = Executors.newSingleThreadScheduledExecutor();

   /**
    * The epoch starts at the wall-clock time when the service was constructed.
    */
   private final MutableLong epoch = new MutableLong(System.currentTimeMillis());

}
