package com.zenrivio.orion.core.db.base;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestResult;
import junit.framework.TestSuite;

/**
 * Wraps a test suite so that it runs with a database set up by a
 * {@link DatabaseTestSetup}.
 * 
 */
public class DatabaseTestSuite {
    /**
     * Returns a test that runs the given suite around the database setup and
     * cleanup of the given DatabaseTestSetup.
     * 
     * @param suite The suite of database tests
     * @param dbts  The setup to use for the database
     * @return the wrapped suite
     */
    public static Test suite(TestSuite suite, DatabaseTestSetup dbts) {
        // Replaces the shared instance before the suite runs, so tests calling instance() get this
        // setup.
        DatabaseTestSetup.setInstance(dbts);

        /* get a TestSetup class, overriding setUp(), tearDown() and basicRun() */
        return new TestSetup(suite) {
            /**
             * Sets up the database; on failure the database tests are skipped.
             */
            @Override
            protected void setUp() {
                try {
                    // Calls setup again, even though the constructor already ran it, reloading the
                    // config and creating a new Database.
                    DatabaseTestSetup.instance().setup();
                    m_setupFailed = false;
                } catch (Exception e) {
                    System.out.println("\nNOTE: error encountered while reading database config file:" + e.toString());
                    // A setup failure is not reported as a test failure; basicRun skips the suite
                    // instead.
                    m_setupFailed = true;
                }
            }

            /**
             * Cleans up the database.
             */
            @Override
            protected void tearDown() {
                DatabaseTestSetup.instance().cleanup();
            }

            /**
             * Runs the suite if the database tests are enabled and the schema is
             * valid, then checks that all connections were returned to the pool.
             */
            @Override
            public void basicRun(TestResult result) {
                if (!m_setupFailed && DatabaseTestSetup.instance().areDbTestsEnabled()) {
                    if (DatabaseTestSetup.instance().testSchemaVersion(suite, result)) {
                        super.basicRun(result);
                    }

                    // The leak check runs even when the schema check blocked the tests.
                    DatabaseTestSetup.instance().ensureAllConnectionsClosed(suite, result);
                } else {
                    System.out.println("\nNOTE: Not running database unit tests.");
                }
            }

            // Set by setUp, which TestSetup runs before basicRun.
            private boolean m_setupFailed = false;

        }; // finish decorator
    }
}
