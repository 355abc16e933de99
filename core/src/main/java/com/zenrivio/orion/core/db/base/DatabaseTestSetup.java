package com.zenrivio.orion.core.db.base;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestResult;

/**
 * DatabaseTestSetup is the setup and teardown class for the
 * {@link DatabaseTestSuite}.
 * 
 * The DatabaseTestSetup class can be subclassed to provide new behavior to be
 * called around test execution.
 * 
 */
public class DatabaseTestSetup {

    private static DatabaseTestSetup m_instance = null;

    private Properties m_props = null;

    private boolean m_setup = false;

    private boolean m_dbTestsEnabled = false;

    private Database m_db;
    
    public DatabaseTestSetup() {
        super();
        // Setup runs in the constructor, so creating an instance reads the config file; a failure
        // is rethrown unchecked.
        try {
            setup();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Returns the SQL used to perform a database validation query.  Subclasses
     * supporting alternate pools must override this to provide a valid query for
     * the specific database.  Defaults to a simple count against the Orion-Configuration table.
     * @return the validation query
     */
    public String getValidationQuery() {
        return "select count(*) from OrionConfiguration";
    }

    /**
     * Returns the name of the file containing the database configuration
     * 
     * Subclasses supporting alternate pools must override this.
     * @return the name of the file containing the database configuration
     */
    public String getConfigFilename() {
        // A relative path, resolved against the working directory of the test run.
        return "../../build.properties";
    }
    
    /**
     * Returns the name of the database connection configuration
     * @return the name of the database connection
     */
    public String name() {
        return "unit";
    }

    /**
     * Subclassed versions of DatabaseTestSetup can override this method to provide
     * additional setup during {@link #setup()}. Subclasses can override this method without
     * overriding {@link #setup}.
     * @throws Exception If there's any problem in setup
     */
    protected void additionalSetup() throws Exception {
    }
    
    /**
     * Subclassed versions of DatabaseTestSetup can override this method to provide
     * additional cleanup during {@link #cleanup()}. Subclasses can override this method without
     * overriding {@link #cleanup()}.
     */
    protected void additionalCleanup() {
    }
    
    /**
     * Returns true if the schema version is correct for the configured database, otherwise false.
     * Subclasses can override this to check the database schema version at a given point in the
     * test suite execution (typically just before executing the test cases, just after the
     * assembly of the test suite).
     * 
     * If this is not overridden, the schema version will never be checked.  If it is overridden
     * to check the schema, and the schema is wrong, subclasses can throw a failure indicating why
     * or provide additional debugging information when returning false (the test runner will not
     * run any tests if this method returns false).
     * 
     * @param suite The test suite assembled to run
     * @param result the result object that would be passed to suite.run()
     * @return true if the schema is correct, otherwise false
     */
    public boolean testSchemaVersion(Test suite, TestResult result) {
        // by default, always allow tests to run and leave other schema checking to the subclass
        return true;
    }

    /**
     * Creates the default instance lazily unless setInstance was called first.
     */
    public static synchronized DatabaseTestSetup instance() {
        if (m_instance == null) {
            m_instance = new DatabaseTestSetup();
        }
        
        return m_instance;
    }

    public static synchronized void setInstance(DatabaseTestSetup instance) {
        m_instance = instance;
    }
    

    /**
     * This method sets up the database object.
     * 
     * @throws Exception
     */
    public void setup() throws Exception {
        m_props = loadProperties();
        // Any value other than exactly "true" after trimming turns the database tests off; a
        // missing key means enabled.
        m_dbTestsEnabled = getString("db.enabled", "true").equals("true");
        m_db = new Database(m_props, name(), getValidationQuery());
        System.out.println("Using database driver:" + m_db.getJdbcDriver().getName());
        // additionalSetup runs after the Database is created, so subclasses can use it here.
        additionalSetup();
        
        // Set only after every step succeeds, so a failed setup leaves isSetup false.
        m_setup = true;
    }
    
    /**
     * Cleanup the database connection if the database was setup (if the setup
     * failed then the database tests wouldn't be run.)
     */
    public void cleanup() {
        // Runs before the database closes, so subclass cleanup can still use it.
        additionalCleanup();
        
        if (m_db != null) {
            m_db.close();
            m_db = null;
        }
        
        m_setup = false;
    }
    
    /**
     * Given an existing pool and its associated connections, verify that all 
     * connections were returned to the pool.
     * @param suite The test suite being executed.
     * @param result TestResult object passed to the test suite run method.
     */
    public void ensureAllConnectionsClosed(Test suite, TestResult result) {
        ensureAllConnectionsClosed(name(), getDatabase(), suite, result);
    }
    
    protected void ensureAllConnectionsClosed(String name, Database pool, Test suite, TestResult result) {
        // Any difference between borrows and returns means some test did not give back a
        // connection and is reported as a suite failure.
        if (pool.getPool().getNumBorrowed() != pool.getPool().getNumReturned()) {
            result.addFailure(suite, new AssertionFailedError(name + " db had " + 
                    pool.getPool().getNumBorrowed() + " borrows and " + 
                    pool.getPool().getNumReturned() + " returns"));
        }
    }
    
    /**
     * Returns a database connection.
     * @return A database connection.
     * @throws SQLException
     */
    public Connection getConnection() throws SQLException {
        // The assert works only with assertions enabled; otherwise calling this before setup fails
        // on a null m_db.
        assert(isSetup());
    
        return m_db.getConnection();
    }

    /**
     * Returns the Database object used by the tests.
     * @return database object
     */
    public Database getDatabase() {
        assert(isSetup());

        return m_db;
    }
    
    /**
     * Retrieve db.enabled value from the configuration (if not found, true is returned)
     * 
     * @return <code>true</code> iff the database tests are enabled.
     */
    public boolean areDbTestsEnabled() {
        assert(isSetup());

        return m_dbTestsEnabled;
    }
    
    /**
     * Retrieves a property from the properties file. If the property value is
     * missing then the default value is returned.
     * 
     * @param propertyName
     *            the name of the property.
     * @return the trimmed value of the property.
     */
    private String getString(String propertyName, String defaultVal) {
        String val = m_props.getProperty(propertyName);
        if (val == null) {
            return defaultVal;
        }
        // Values are trimmed, so trailing spaces in the file do not change a comparison such as
        // "true".
        return val.trim();
    }

    /**
     * Loads db connection properties
     * 
     * @return properties loaded
     * @throws IOException
     */
    private Properties loadProperties() throws IOException {
        String configFilename = getConfigFilename();
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(configFilename));
            props.load(in);
        } finally {
            // The stream is closed even if loading fails, which matters because FileInputStream
            // holds a file handle.
            if (in != null) {
                in.close();
            }
        }
        return props;
    }
    
    /**
     * Returns true if the database has been successfully setup, otherwise false.
     * @return true if the database has been successfully setup, otherwise false.
     */
    public boolean isSetup() {
        return m_setup;
    }
    
    /**
     * Returns the configuration for this suite (only valid after calling {@link #setup()})
     * @return the properties found in the configuration for this suite
     */
    public Properties getConfiguration() {
        return m_props;
    }
}
