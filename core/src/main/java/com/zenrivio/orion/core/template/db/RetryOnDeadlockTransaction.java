/*
 * Extends the JDBC transaction template so that doLogic and commit are retried on one connection
 * when the database reports a deadlock, pausing between attempts. Attempt count and pause length
 * are per-instance settings seeded from the public defaults when the object is created. Only
 * execute is usable, because executeAndNeverThrow always throws.
 */
package com.zenrivio.orion.core.template.db;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/*
 * Convenience class for executing a transaction against the database.
 * Automatically handle any deadlocks by implementing a back-off-and-retry policy.
 */

public abstract class RetryOnDeadlockTransaction< T > extends JdbcTransaction< T > {

    /**
     * Milliseconds; read only when an instance is built, so changing these statics later affects
     * new instances only.
     */
    public static int DEFAULT_RETRY_WAIT_TIME= 60000;
    public static int DEFAULT_MAX_RETRY_ATTEMPTS = 5;

    private int retryWaitTime = DEFAULT_RETRY_WAIT_TIME;
    private int maxRetryAttempts = DEFAULT_MAX_RETRY_ATTEMPTS;

    public RetryOnDeadlockTransaction( ConnectionStrategy connectionStrategy ) {
        super(connectionStrategy);        
    }

    public void setRetryWaitTime ( int time ) {
        this.retryWaitTime = time;
    }

    public void setMaxRetryAttempts ( int count ) {
        this.maxRetryAttempts = count;
    }    

    @Override
    public T execute() throws Exception {
        T result = null;
        Connection connection = getConnection();
        try {
            // With defaults this allows up to five attempts and four 60-second pauses; a count of
            // zero or less never runs doLogic and returns null.
            for ( int i = 0; i < maxRetryAttempts; i++ ) {
                try {
                    result = doLogic( connection );
                    doCommit( connection );
                    break;
                } catch ( SQLException e ) {
                    // The final attempt turns any SQLException, deadlock or not, into the Retries
                    // exhausted exception.
                    if( i == maxRetryAttempts -1 ) {
                        // The last attempt rolls back and throws; the connection is
                        // closed in the finally block.
                        doRollback( connection );
                        throw new SQLException ("Retries exhausted.", e);
                    }
                    // Before the last attempt, only deadlocks, matched by vendor error code or SQL
                    // state, are retried; other SQLExceptions roll back and propagate as they are.
                    if ( ( MYSQL_DEADLOCK_ERROR != e.getErrorCode()) && (!StringUtils.equals(e.getSQLState(), MSSQL_DEADLOCK_ERROR)) ) {
                        doRollback( connection );
                        throw e;
                    }
                    doRollback( connection );
                    try {
                        Thread.sleep(retryWaitTime);
                    }
                    catch (InterruptedException ie) {
                       // An interrupted pause is logged and the next attempt starts at once.
                       log.warn ("Sleep was interrupted.");
                    }
                } catch ( Exception e) {
                    // Non-SQL failures, including a CommitException from doCommit, roll back and
                    // end the loop without retrying.
                    doRollback( connection );
                    throw e;
                }
                
            }
        } finally {
            close( connection );
        }
        return result;
    }

    @Override
    public T executeAndNeverThrow() {
        throw new RuntimeException("You should not call this.");
    }
    
    /**
     * This method is meant to be implemented by a child class and is where the
     * meat of the transaction is executed.
     */
    @Override
    abstract protected T doLogic( Connection connection ) throws Exception ;


    private static final Logger log = Logger.getLogger( RetryOnDeadlockTransaction.class );


    ////
    // constants
    ////    

    private static final String MSSQL_DEADLOCK_ERROR = "40001";
    private static final int MYSQL_DEADLOCK_ERROR = 1205;
}
