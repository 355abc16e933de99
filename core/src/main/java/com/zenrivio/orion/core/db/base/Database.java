package com.zenrivio.orion.core.db.base;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Database implements IDatabase {
	private static final Logger m_log = Logger
			.getLogger(Database.class.getName());

	/** Configuration key for the db.pool.disabled boolean, which defaults to false. */
	public static final String CONFIG_POOL_DISABLED = "db.pool.disabled";
	/** Configuration key for the db.pool.connections.max int, which defaults to 8. */
	public static final String CONFIG_POOL_MAX_CON = "db.pool.connections.max";
	/** Configuration key for the db.pool.exhausted.action string, which accepts the value "grow" or "block" 
	 *  and defaults to "grow". */
	public static final String CONFIG_POOL_EXHAUSTED = "db.pool.exhausted.action";
	/** Configuration key for the db.pool.connections.idle.max int, which defaults to IDLE_LIMIT_INFINITE. */
	public static final String CONFIG_POOL_MAX_IDLE = "db.pool.connections.idle.max";
	/** Configuration key for the db.jdbc.driver string, which defaults to "jtds". */
	public static final String CONFIG_DB_DRIVER = "db.jdbc.driver";
	/** Configuration key for the db.server.name string, which defaults to null. */
	public static final String CONFIG_DB_SERVER = "db.server.name";
	/** Configuration key for the db.database.name string, which defaults to null. */
	public static final String CONFIG_DB_DATABASE = "db.database.name";
	/** Configuration key for the db.user.name string, which defaults to null. */
	public static final String CONFIG_DB_USER = "db.user.name";
	/** Configuration key for the db.user.passwd string, which defaults to null. */
	public static final String CONFIG_DB_PASSWORD = "db.user.passwd";

	/**
	 * Configuration key for the encrypted db.user.passwd string, which defaults
	 * to null.
	 */
	public static final String CONFIG_DB_PASSWORD_ENCRYPTED = "db.user.passwd.encrypted";

	/**
	 * Configuration key for the db.instance.name string, which defaults to "".
	 */
	public static final String CONFIG_DB_INSTANCE = "db.instance.name";

	/**
	 * Configuration key for the db.port string, which defaults to "1433".
	 */
	public static final String CONFIG_DB_PORT = "db.port";

	/**
	 * Configuration key for the db.user.domain string, which defaults to "".
	 */
	public static final String CONFIG_DB_USER_DOMAIN = "db.user.domain";

	/** Configuration prefix for all additional driver parameters */
	public static final String CONFIG_DB_PARAM_PREFIX = "db.param.";

	/**
	 * Configuration key for the db.param.ssl driver parameter.
	 */
	public static final String CONFIG_DB_PARAM_SSL = CONFIG_DB_PARAM_PREFIX
			+ "ssl";

	/** A constant to specify that the connection pool should block if it is full. */
	public static final byte WHEN_EXHAUSTED_BLOCK = 1;
	/** A constant to specify that the connection pool should grow if it is full. */
	public static final byte WHEN_EXHAUSTED_GROW = 2;
	/** A constant to specify that the connection pool should never dump connections for being idle. */
	public static final int IDLE_LIMIT_INFINITE = -1;
	/** The default query used to validate a connection. */
	public static final String VALIDATION_QUERY = "select count(*) from OrionConfiguration";

	/**
	 * Builds the driver, JDBC URI and credentials from configuration keys, then opens the pool and
	 * validates it. Pool keys are read without the prefix; connection keys use "prefix.key".
	 */
	public Database(Map<String, String> props, String prefix, String validationQuery)
			throws Exception 
	{
		m_validationQuery = validationQuery;
		// Read the configuration options.
		boolean poolDisabled = getString(props, CONFIG_POOL_DISABLED, "false")
				.equals("true");
		// A value that is not a number throws NumberFormatException and aborts construction.
		int poolMaxCon = Integer.parseInt(getString(props,
				CONFIG_POOL_MAX_CON, "8"));
		// Any value other than "block", including a typo, falls back to grow.
		int poolExhausted = (getString(props, CONFIG_POOL_EXHAUSTED, "grow")
				.equals("block")) ? WHEN_EXHAUSTED_BLOCK
				: WHEN_EXHAUSTED_GROW;
		String poolIdle = getString(props, CONFIG_POOL_MAX_IDLE, "infinite");
		// "infinite" maps to IDLE_LIMIT_INFINITE (-1); any other value must parse as an int.
		int poolIdleInt = (poolIdle.equals("infinite")) ? IDLE_LIMIT_INFINITE
				: Integer.parseInt(poolIdle);

		String drvName = getString(props, prefix, CONFIG_DB_DRIVER, "jtds");
		// A key that is present but blank trims to "", which would otherwise bypass the "jtds"
		// default.
		if("".equals(drvName)) {
			m_log.error("Database driverName was empty or null!!  Defaulting to jtds!");
			drvName = "jtds";
		}
		
		m_jdbcDriver = DriverRegistry.getInstance().get(drvName);
		Map<String,String> uriParams = new HashMap<String, String>();

		m_server = getString(props, prefix, CONFIG_DB_SERVER, null);

		m_databaseName = getString(props, prefix, CONFIG_DB_DATABASE, null);

		String instance = getString(props, prefix, CONFIG_DB_INSTANCE, "");
		// Instance and domain are passed to the URI only when they are non-empty.
		if (instance.length() > 0) {
			uriParams.put("instance", instance);
		}

		m_port = getString(props, prefix, CONFIG_DB_PORT, "1433");

		String userDomain = getString(props, prefix, CONFIG_DB_USER_DOMAIN, "");
		if (userDomain.length() > 0) {
			m_userDomain = userDomain;
			uriParams.put("domain", userDomain);
		}

		m_userName = getString(props, prefix, CONFIG_DB_USER, null);

		m_password = getString(props, prefix, CONFIG_DB_PASSWORD, null);

		// Assume that the encrypted database password follow the plaintext
		// password if plaintext
		// password is null or empty.
		if (m_password == null || m_password.length() == 0) {
			m_password = getString(props, prefix,
					CONFIG_DB_PASSWORD_ENCRYPTED, null);

			// If encrypted password is found, decrypt the password
			if (m_password != null) {
				m_password = EpoPassword
						.decryptPassphrase(m_password, 2);
			}
		}

		// Read some extra URI parameters
		String paramPrefix = addPrefix(prefix, CONFIG_DB_PARAM_PREFIX);
		// Every key beginning with "prefix.db.param." becomes a URI parameter with the prefix
		// removed; for example "x.db.param.ssl" with prefix "x" becomes "ssl". These entries are
		// added last, so they override instance and domain.
		for (Map.Entry<String, String> entry : props.entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(paramPrefix)) {
				uriParams.put(key.substring(paramPrefix.length()),
						entry.getValue());
			}
		}

		m_jdbcURI = m_jdbcDriver.createURI(m_server, m_port, m_databaseName,
				uriParams);

		// Construct the pool and validate the database.
		init(poolDisabled, poolMaxCon, (byte) poolExhausted, poolIdleInt);
	}

	public Database(Properties props, String prefix, String validationQuery)
			throws Exception {
		// Properties implements Map<Object,Object>; the raw cast assumes every key and value is a
		// String.
		this((Map) props, prefix, validationQuery);
	}

	public Database(Properties props, String prefix) throws Exception {
		this(props, prefix, VALIDATION_QUERY);
	}

	/*
	 * Construct a Database from explicit connection settings.
	 */
	public Database(String server, String port, String databaseName,
			String userName, String password, String validationQuery,
			String currDriver, Map<String,String> jdbcParams, int poolMaxCon,
			int poolIdle, byte poolExhausted) throws Exception {

		m_server = server;
		m_port = port;
		m_databaseName = databaseName;
		m_validationQuery  = validationQuery;

		m_jdbcDriver = DriverRegistry.getInstance().get(currDriver);

		m_userName = userName;
		m_password = password;

		m_jdbcURI = m_jdbcDriver.createURI(server, port, databaseName,
				jdbcParams);
		init(false, poolMaxCon, poolExhausted, poolIdle);
	}

	/**
     * Does nothing; the connection pool is left open.
     */
	public void close() {
	}

	/**
	 * Falls back to a fresh, unpooled connection when pooling is disabled.
	 */
	public Connection getConnection() throws SQLException {
		if (m_pool != null)
			return m_pool.getConnection();
		else
			return getConnectionNoPool();
	}

	/**
	 * Pooled connections are expected to return to the pool through this close call.
	 */
	public void close(Connection con) {
		DatabaseUtil.close(con);
	}
	
	/*
	 * Closes a Statement.
	 */
	public void close(Statement stmt) {
		DatabaseUtil.close(stmt);
	}
	
	/*
	 * @return  a new connection from the DB
	 * @throws SQLException
	 */
	public Connection getConnectionNoPool() throws SQLException {
		Connection con = DriverManager.getConnection(m_jdbcURI, m_userName, m_password);
		con.setAutoCommit(false);
		return con;
	}

	/**
	 * @return  the connection pool used by this database
	 */
	public DbConnectionPool getPool() {
		return m_pool;
	}

    public String getUserName() {
		return m_userName;
	}

	public String getPassword() {
		return m_password;
	}

	public String getJdbcURI() {
		return m_jdbcURI;
	}

	public Driver getJdbcDriver() {
		return m_jdbcDriver;
	}

	public String getServer() {
		return m_server;
	}

	public String getPort() {
		return m_port;
	}

	public String getDatabaseName() {
		return m_databaseName;
	}

	public String getUserDomain() {
		return m_userDomain;
	}

	/**
	 * @throws SQLException   if validation failed
	 */
	public void validate()
		throws SQLException 
	{
		// Validate the connection.
		if (m_validationQuery == null || m_validationQuery.equals("")) return; // no validation
		Connection con = null;
		Statement stmt = null;
		try {
			con = getConnection();
			stmt = con.createStatement();
			// Fails if the query returns no rows, not only if it throws an error.
			if (!stmt.executeQuery(m_validationQuery).next())
				throw new SQLException("Validation failed for database: "+m_jdbcURI+" with validation query: "+m_validationQuery);
		} finally {
			if (stmt != null) stmt.close();
			if (con != null) con.close();
		}
	}

	/*
	 * Performs the work of the constructors.
	 */
	private void init(boolean poolDisabled, int poolMaxCon, byte poolExhausted,
	                  int poolIdle) throws Exception {

		m_log.info("Using database: "+m_jdbcURI);
		if (poolDisabled)
		    m_log.info("Database connection pool is DISABLED.");

		// The driver is loaded before the pool is created, because the pool opens connections
		// through it.
		m_jdbcDriver.loadDriver();
		if (!poolDisabled) {
			// Open the connection pool.
			m_pool = new DbConnectionPool(m_jdbcURI, m_userName, m_password, m_validationQuery, poolMaxCon,
				                          poolExhausted, poolIdle);
		}

		// Open a test connection to the database.
		validate();
	}

	/*
	 * Adds a prefix, if available.
	 */
	private static String addPrefix(String prefix, String name) {
		// An empty prefix means keys are used unqualified.
		if (prefix == null || prefix.length() <= 0) {
			return name;
		}
		return (prefix + "." + name);
	}

	/*
	 * Returns a configuration string.
	 */
	private static String getString(Map<String, String> props, String prefix, String name,
			String default_val) {
		String value = props.get(addPrefix(prefix, name));
		// Values are trimmed; a missing key yields the default, which is not trimmed.
		return (value == null) ? default_val : value.trim();
	}

	/*
	 * Returns a configuration string.
	 */
	private static String getString(Map<String, String> props, String name,
			String default_val) {
		return getString(props, null, name, default_val);
	}

	private Driver m_jdbcDriver = null;
	DbConnectionPool m_pool = null;
	private String m_jdbcURI = "";
	private String m_server = "";
	private String m_port = "";
	private String m_databaseName = "";
	private String m_userDomain = "";
	private String m_userName = "";
	private String m_password = "";
	private String m_validationQuery = ""; 
}
