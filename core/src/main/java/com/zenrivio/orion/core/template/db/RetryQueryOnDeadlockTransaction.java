/*
 * Specialises the deadlock-retrying transaction for work run through a QueryExecutor on an
 * IDatabase. It carries optional paging bounds or a uid, which the subclass's doLogic reads
 * through the protected getters. Its execute narrows the thrown types to SexpException and
 * SQLException, lets runtime exceptions through, and wraps any other checked exception in
 * RuntimeException.
 */
package com.zenrivio.orion.core.template.db;

import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.sexp.SexpException;

import java.sql.Connection;
import java.sql.SQLException;

/*
 * Convenience class for executing a query against the database.
 * Automatically handle any deadlocks by implementing a back-off-and-retry policy.
 */

public abstract class RetryQueryOnDeadlockTransaction < T > extends RetryOnDeadlockTransaction< T > {

    private QueryExecutor executor = null ;
    /**
     * These stay -1 unless the paging constructor supplies them.
     */
    private int startRow = -1 ;
    private int rowCount = -1 ;
    private String uid = "" ;


    /**
     * Each constructor needs a non-null database, since OrionDatabaseConnectionStrategy rejects
     * null.
     */
    public RetryQueryOnDeadlockTransaction( IDatabase database, QueryExecutor executor ) {
        super(new OrionDatabaseConnectionStrategy( database ) );
        this.executor = executor;

    }

    public RetryQueryOnDeadlockTransaction( IDatabase database, QueryExecutor executor, int startRow, int rowCount ) {
        super(new OrionDatabaseConnectionStrategy( database ) );
        this.executor = executor;
        this.startRow = startRow ;
        this.rowCount = rowCount ;
    }

    public RetryQueryOnDeadlockTransaction( IDatabase database, QueryExecutor executor, String uid ) {
        super(new OrionDatabaseConnectionStrategy( database ) );
        this.executor = executor;
        this.uid = uid  ;
    }

    protected QueryExecutor getQueryExecutor () {
        return executor ;
    }

    protected int getStartRow () {
        return startRow ;
    }

    protected int getRowCount () {
        return rowCount ;
    }

    protected String getUid() {
        return uid ;
    }

    @Override
    public T execute() throws SexpException, SQLException {
        try {
            return super.execute () ;
        }
        catch ( SexpException e ) {
           throw e ;
        }
        catch ( SQLException e ) {
           throw e ;
        }
        catch ( RuntimeException e) {
           throw e ;
        }
        catch ( Exception e ) {
           throw new RuntimeException( e ) ;
        }
    }


    /**
     * This method is meant to be implemented by a child class and is where the
     * meat of the transaction is executed.
     */
    @Override
    abstract protected T doLogic( Connection connection ) throws SexpException, SQLException ;
    
}
