package com.zenrivio.orion.core.db;

import com.zenrivio.orion.core.db.base.DatabaseObjectTestBase;
import com.zenrivio.orion.core.db.base.DatabaseUtil;

import java.sql.SQLException;

/**
 * Base test case class for Orion unit tests that access the database.  Contains code to
 * clear certain tables before each test.
 */
public class OrionTestBase
    extends DatabaseObjectTestBase
{

    /**
     *
     * @param name the name of the test
     */
    public OrionTestBase(String name)
    {
        super(name);
    }

    @Override
    public void setUp()
        throws Exception
    {
        super.setUp();

        // Runs after the base setup so that m_con is already open when the tables are cleared.
        clearTestData();
    }

    /**
     * Method to clear entity tables before each test.
     * @throws java.sql.SQLException if could not clear the test data
     */
    public void clearTestData()
        throws SQLException
    {
        // Child tables are cleared before Task; this order matters if they hold keys referring to
        // it.
        DatabaseUtil.executeUpdate(m_con, "delete from OrionUsers");
        DatabaseUtil.executeUpdate(m_con, "delete from TaskSettings");
        DatabaseUtil.executeUpdate(m_con, "delete from Task");

        // Commits so the deletes are visible to any other connection the test opens.
        m_con.commit();
    }
}
