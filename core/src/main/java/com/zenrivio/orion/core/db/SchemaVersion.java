/*
 * Checks that the database's SchemaVersion value in OrionConfiguration equals DB_SCHEMA_VERSION.
 * The static methods throw SchemaVersionException on a mismatch or an SQL error. A SchemaVersion
 * instance wraps a Database and, depending on its flag, either rethrows that exception or only
 * logs it.
 */
package com.zenrivio.orion.core.db;

import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SchemaVersion {
	private static final Logger log = Logger.getLogger(SchemaVersion.class);

	public static final int DB_SCHEMA_VERSION = 117;

	public static final String TABLE_NAME = "OrionConfiguration";

	public static String GET_SCHEMA_VERSION = "select " + "SchemaVersion"
			+ " from " + TABLE_NAME;

	private final Database m_db;

	private final boolean throwExOnFail;

	public static void verifyDbSchemaVersion(Database db)
			throws SchemaVersionException {
		// The connection is opened and closed within this method; the Connection overload leaves
		// closing to its caller.
		Connection con = null;
		try {
			con = db.getConnection();
			verifyDbSchemaVersion(con);
		} catch (SQLException sqe) {
			throw new SchemaVersionException(
					"Version check of db schema failed due to SQL error", sqe);
		} finally {
			DatabaseUtil.close(con);
		}
	}

	public static void verifyDbSchemaVersion(Connection con)
			throws SchemaVersionException {
		try {
			int version = getSchemaVersion(con);

			// Any difference, higher or lower, fails; a database at 116 yields "server requires
			// 117 but db is version 116".
			if (version != DB_SCHEMA_VERSION) {
				throw new SchemaVersionException(
						"Database schema version mismatch; server requires "
								+ DB_SCHEMA_VERSION + " but db is version "
								+ version);
			}
		} catch (SQLException sqe) {
			throw new SchemaVersionException(
					"Version check of db schema failed due to SQL error", sqe);
		}
	}

	public static int getSchemaVersion(Connection con) throws SQLException {
		return DatabaseUtil.executeIntQuery(con, GET_SCHEMA_VERSION);
	}

	public SchemaVersion(Database db) {
		this(db, true);
	}

	/**
	 * Passing false for forceFail makes verify log failures instead of throwing them.
	 */
	public SchemaVersion(Database db, boolean forceFail) {
		this.m_db = db;
		this.throwExOnFail = forceFail;
	}

	public void verify() throws SchemaVersionException {
		try {
			verifyDbSchemaVersion(m_db);
		} catch (SchemaVersionException sve) {
			if (throwExOnFail) {
				throw sve;
			}
			log.error("error verifying MFS schema version", sve);
		}
	}
}
