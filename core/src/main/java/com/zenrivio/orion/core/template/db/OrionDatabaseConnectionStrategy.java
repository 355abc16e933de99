/*
 * Adapts an IDatabase to ConnectionStrategy: connections are obtained from and returned to the
 * database, commits go straight to the connection, and rollback is delegated to DatabaseUtil.
 */
package com.zenrivio.orion.core.template.db;

import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.db.base.IDatabase;

import java.sql.Connection;
import java.sql.SQLException;

public class OrionDatabaseConnectionStrategy implements ConnectionStrategy {

    public OrionDatabaseConnectionStrategy( IDatabase database ) {
        // Rejecting null here makes any DatabaseTransaction built on a missing database fail at
        // construction rather than at first use.
        if ( database == null ) {
            throw new IllegalArgumentException( "database cannot be null" );
        }
        this.database = database;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return this.database.getConnection();
    }

    @Override
    public void rollback( Connection connection ) throws SQLException {
        DatabaseUtil.rollback( connection );
    }

    @Override
    public void commit( Connection connection ) throws SQLException {
        connection.commit();
    }

    @Override
    public void close( Connection connection ) throws SQLException {
        this.database.close( connection );
    }

    private final IDatabase database;

}
