package com.zenrivio.orion.core.template.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Strategy for getting, committing, rolling back and releasing the connection used by a
 * JdbcTransaction. Each execute calls getConnection once and close once.
 */
public interface ConnectionStrategy {

    /**
     * Retrieve a connection. Connections are required to perform jdbc
     * operations. The lifetime of the connection is the lifetime of
     * a transaction.
     */
    public Connection getConnection() throws SQLException;

    /**
     * Rollback all changes made by this connection since the last commit or
     * rollback statement. Rollback causes any locked database rows to be
     * unlocked.
     */
    public void rollback( Connection connection ) throws SQLException;

    /**
     * Commit changes made by the connection since the last commit.
     */
    public void commit( Connection connection ) throws SQLException;

    /**
     * Releases the connection once the transaction is done with it.
     */
    public void close( Connection connection ) throws SQLException;

}
