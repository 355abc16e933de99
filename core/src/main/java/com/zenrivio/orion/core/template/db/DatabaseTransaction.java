/*
 * Binds the JDBC transaction template to an IDatabase through OrionDatabaseConnectionStrategy,
 * leaving doLogic to subclasses.
 */
package com.zenrivio.orion.core.template.db;

import com.zenrivio.orion.core.db.base.IDatabase;

public abstract class DatabaseTransaction< T > extends JdbcTransaction< T > {

    public DatabaseTransaction( IDatabase database ) {
        super( new OrionDatabaseConnectionStrategy( database ) );
    }
}
