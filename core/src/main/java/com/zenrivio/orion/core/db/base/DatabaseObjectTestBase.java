package com.zenrivio.orion.core.db.base;

import com.zenrivio.orion.core.util.test.OrionTestCase;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Provides the basic Orion test setup required to test operations that use a database. In
 * addition to providing the base TestCase requirements, this class also takes care of configuring
 * the database connection and disconnection.
 */
public class DatabaseObjectTestBase extends OrionTestCase {
    /**
     * Shared by setUp and tearDown; null whenever no connection is open.
     */
    protected Connection m_con = null;

    /**
     * Constructor for DatabaseObjectTestBase.
     * 
     * @param name
     */
    public DatabaseObjectTestBase(String name) {
        super(name);
    }

    public DatabaseObjectTestBase() {
        super();
    }

    public void initConnection() throws Exception {
        // Reuses an open connection, so repeated calls do not borrow extra connections from the
        // pool.
        if (m_con == null) {
            m_con = DatabaseTestSetup.instance().getConnection();
        }
    }

    public void cleanupConnection() throws Exception {
        if (m_con != null) {
            if (!m_con.isClosed()) {
                m_con.close();
            }
            // Reset so the next initConnection borrows a fresh connection.
            m_con = null;
        }
    }

    public void dropTable(String tableName) throws SQLException {
        DatabaseTestSetup db = DatabaseTestSetup.instance();
        db.getDatabase().getJdbcDriver().dropTable(m_con, tableName);
    }

    public void dropProcedure(String procedureName) throws SQLException {
        DatabaseTestSetup db = DatabaseTestSetup.instance();
        db.getDatabase().getJdbcDriver().dropProcedure(m_con, procedureName);
    }

    /**
     * Returns a db manager that returns the Connection as configured by the test (instead
     * of requiring a new conn with a different name).
     * @return a database whose connection is the test's connection and whose close methods do nothing
     */
    protected IDatabase getMockDatabase() {
        // The close methods do nothing, so code under test cannot close the shared test
        // connection; tearDown closes it.
        return new IDatabaseAdapter() {
            @Override
            public Connection getConnection() throws SQLException {
                return m_con;
            }

            @Override
            public void close(Connection con) {
            }

            @Override
            public void close(Statement stmt) {
            }
        };
    }

    @Override
    public void setUp() throws Exception {
        initConnection();
    }

    @Override
    public void tearDown() throws Exception {
        cleanupConnection();
    }
}
