package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;

import java.sql.Connection;
import java.util.Map;

import org.apache.tools.ant.BuildException;

/**
 * Creates a database whose name is taken from the loaded database properties.
 */
public class CreateDatabaseTask extends InstallTaskBase {

    public void execute() throws BuildException {
        try {
            // The database name is read and then cleared, so the connection goes to the server
            // default database, which is needed to create the new one.
            Map properties = loadProperties();

            // allow a property prefix to be used for db properties
            String key = "db.database.name";
            // With prefix "x" the key becomes "x.db.database.name".
            if (m_prefix != null && m_prefix.length() > 0)
                key = m_prefix + "." + key;
            String dbnameProp = (String) properties.get(key);

            // Set the properties we need
            properties.put(key, "");
            // No pool is used for this one-time connection.
            properties.put("db.pool.disabled", "true"); // don't need the pool
                                                        // to create a database

            // Create database object
            Database db = createDatabase(properties);

            // Get connection to database
            Connection conn = null;
            try {
                conn = db.getConnection();

                // Create database
                db.getJdbcDriver().createDatabase(conn, dbnameProp);
            } finally {
                // Runs even when creation fails, so the connection is not leaked.
                DatabaseUtil.close(conn);
            }

        } catch (Exception e) {
            // BuildExceptions pass through unwrapped so their message is kept.
            if (e instanceof BuildException) {
                throw (BuildException) e;
            }
            throw new BuildException(e);
        }
    }

}
