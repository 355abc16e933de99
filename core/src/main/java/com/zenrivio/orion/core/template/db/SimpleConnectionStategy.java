/*
 * Serves one fixed JDBC connection supplied at construction, calling rollback, commit and close
 * directly on whatever connection is passed in.
 */
package com.zenrivio.orion.core.template.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A connection strategy that just holds onto the connection passed in through
 * the constructor.
 */
public class SimpleConnectionStategy implements ConnectionStrategy {

    @Override
    public Connection getConnection() throws SQLException {
        // Every call returns the same connection, and close closes it, so an instance supports a
        // single completed transaction.
        return this.connection;
    }

    @Override
    public void rollback( Connection connection ) throws SQLException {
        connection.rollback();
    }

    @Override
    public void commit( Connection connection ) throws SQLException {
        connection.commit();
    }

    @Override
    public void close( Connection connection ) throws SQLException {
        connection.close();
    }

    public SimpleConnectionStategy( Connection connection ) {
        this.connection = connection;
    }

    private final Connection connection;

}
