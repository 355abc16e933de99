/*
 * Runs a unit of JDBC work as a template. execute obtains a connection from the ConnectionStrategy
 * and hands it to the subclass's doLogic. It commits on success, rolls back on any exception, and
 * closes the connection once it has one. Each strategy failure is converted into its own exception
 * type except rollback, which is only logged so the original error keeps propagating.
 * executeAndNeverThrow wraps execute for callers that want no checked exceptions.
 */
package com.zenrivio.orion.core.template.db;

import com.zenrivio.orion.core.template.db.exception.CloseConnectionException;
import com.zenrivio.orion.core.template.db.exception.CommitException;
import com.zenrivio.orion.core.template.db.exception.ExecuteTransactionException;
import com.zenrivio.orion.core.template.db.exception.GetConnectionException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Provides template for executing a jdbc transaction. Includes basic handling
 * of connection lifetime from the aquisition of a new connection to closing the
 * connection.
 * 
 */
public abstract class JdbcTransaction< T > {

    public JdbcTransaction( ConnectionStrategy connectionStrategy ) {
        this.connectionStrategy = connectionStrategy;
    }

    public T execute() throws Exception {
        T result = null;
        // Acquired before the try, so a failed acquisition throws GetConnectionException with
        // nothing to roll back or close.
        Connection connection = getConnection();
        try {
            result = doLogic( connection );
            // Commit runs inside the try, so a failing commit is also rolled back and rethrown
            // through the generic catch.
            doCommit( connection );
        } catch ( SQLException e ) {
            doRollback( connection );
            throw new ExecuteTransactionException( e.getMessage(), e );
        } catch ( Exception e ) {
            doRollback( connection );
            throw e;
        } finally {
            // If close throws, its CloseConnectionException replaces any exception already
            // propagating from the try.
            close( connection );
        }
        return result;
    }

    public T executeAndNeverThrow() {
        try {
            return execute();
        } catch ( Exception e ) {
            // Runtime exceptions pass through unchanged; only checked ones are logged at debug
            // level and wrapped.
            if ( e instanceof RuntimeException ) {
                throw ( RuntimeException )e;
            }
            log.debug( "Caught an unexpected checked exception. Consider using execute() to force invoker to consider handling the checked exception.", e );
            throw new RuntimeException( "unexpected exception", e );
        }
    }

    /**
     * This method is meant to be implemented by a child class and is where the
     * meat of the transaction is executed.
     */
    protected abstract T doLogic( Connection connection ) throws Exception;

    protected Connection getConnection() {
        try {
            return getConnectionStrategy().getConnection();
        } catch ( Exception e ) {
            throw new GetConnectionException( e.getMessage(), e );
        }
    }

    protected void doCommit( Connection connection ) {
        try {
            getConnectionStrategy().commit( connection );
        } catch ( Exception e ) {
            throw new CommitException( e.getMessage(), e );
        }
    }

    protected void doRollback( Connection connection ) {
        try {
            getConnectionStrategy().rollback( connection );
        } catch ( Exception e ) {
            log.warn( "exception rolling back connection", e );
        }
    }

    protected void close( Connection connection ) {
        try {
            getConnectionStrategy().close( connection );
        } catch ( Exception e ) {
            throw new CloseConnectionException( e.getMessage(), e );
        }
    }

    private ConnectionStrategy getConnectionStrategy() {
        return this.connectionStrategy;
    }

    private final ConnectionStrategy connectionStrategy;
    private static final Logger log = Logger.getLogger( JdbcTransaction.class );

}
