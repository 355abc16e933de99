/*
 * Stores server properties as key/value rows in an OrionServerProperties table, using an injected
 * IDatabase that must be set by the constructor or by setDatabase before any call. Each public
 * operation opens its own connection, prepares one statement (setProperty may prepare two) and
 * closes them in a finally block through close. Private helpers wrap each JDBC call and turn its
 * SQLException into an OrionServerPropertiesServiceException whose message names the failed step,
 * so callers deal with only one checked exception type. URI properties are stored in string form
 * and parsed again when read.
 */
package com.zenrivio.orion.core.config;

import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.db.base.IDatabase;
import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * A database implementation of the OrionServerPropertiesService.  This
 * implemetnation does not track properties in a change tracking nature.
 * setProperty() returns true only when the property did not exist yet and
 * had to be inserted.
 * <p>
 * This implementation provides synchronous access to setting and retreving
 * properties, and persists the properties.
 * 
 */
public class DatabaseOrionServerPropertiesService implements OrionServerPropertiesService
{	
    /**
     * Supplies connections and performs the closing; it stays null until injected, so any property
     * call made before then fails at its first use.
     */
    private IDatabase database;
	
	/**
	 * Leaves database unset, so setDatabase must be called before use.
	 */
	public DatabaseOrionServerPropertiesService()
	{
		
	}
	
	public DatabaseOrionServerPropertiesService(IDatabase database)
	{
		this.setDatabase(database);
	}
	
	@Override
	public OrionURI getURIProperty(String key) throws OrionServerPropertiesServiceException, URISyntaxException
	{
		// A null key also gives null here, because getProperty returns early for it.
		String stringVal = getProperty(key);
		if (stringVal == null)
		{
			return null;
		}
		
		// A stored string that is not a valid URI causes the URISyntaxException declared on this
		// method.
		return new OrionURI(stringVal);
	}
	
	@Override
	public boolean setURIProperty(String key, OrionURI value) throws OrionServerPropertiesServiceException
	{
		// value must be non-null because its toString form is what gets stored, and the boolean
		// result comes from setProperty.
		return this.setProperty(key, value.toString());
	}
	
	private static final String GET_PROPERTY_SQL = "select [Key], [Value] from OrionServerProperties where [Key] = ?";
	
	@Override
	public String getProperty(String key) throws OrionServerPropertiesServiceException
	{
		if (key == null)
		{
			return null;
		}

		Connection con = null;
		PreparedStatement stmt = null;
		
		try
		{
			con = getConnection();
			
			stmt = prepareStatement(con, GET_PROPERTY_SQL);			
			setString(stmt, 1, key);
			
			ResultSet rs = executeQuery(stmt);
			
			// No matching row means the key is absent, so null is returned; if several rows match,
			// only the first is read.
			if (!nextResult(rs))
			{
				return null;
			}
			
			return getString(rs, "Value");
		}
		finally
		{
			close(stmt, con);
		}
	}

	/**
	 * Moves the cursor forward and reports any SQL failure as the service exception.
	 */
	public boolean nextResult(ResultSet rs) throws OrionServerPropertiesServiceException
	{
		try
		{
			return rs.next();			
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error moving ResultSet cursor", e);
		}
	}

	private static final String UPDATE_PROPERTY_SQL =
		"update OrionServerProperties set [Value] = ? where [Key] = ?";
	private static final String REMOVE_PROPERTY_SQL =
		"delete from OrionServerProperties where [Key] = ?";
	private static final String INSERT_PROPERTY_SQL =
		"insert into OrionServerProperties ( [Key], [Value] ) values ( ?, ? )";
	
	@Override
	public boolean setProperty(String key, String value) throws OrionServerPropertiesServiceException
	{
		// Unlike getProperty and removeProperty, which treat a null key as absent, a write with a
		// null key is rejected.
		if (key == null)
		{
			throw new IllegalArgumentException("key cannot be null");
		}
		
		Connection con = null;
		PreparedStatement stmt = null;
		
		try
		{
			con = getConnection();
			
			stmt = prepareStatement(con, UPDATE_PROPERTY_SQL);
			setString(stmt, 1, value);
			setString(stmt, 2, key);
			// Update first, then insert: an update that touches no row means the key does not
			// exist yet. For example, a new key updates 0 rows, so insertNeeded is true, a row is
			// inserted and true is returned; an existing key updates 1 row and returns false.
			boolean insertNeeded = (executeUpdate(stmt) < 1);
			
			if (insertNeeded)
			{
				// The update statement is closed here because stmt is reassigned next, and the
				// finally block closes only the last statement stmt holds.
				DatabaseUtil.close(stmt);
				
				stmt = prepareStatement(con, INSERT_PROPERTY_SQL);
				
				setString(stmt, 1, key);
				setString(stmt, 2, value);
				
				executeUpdate(stmt);
			}
			
			// The update, and the insert if one was needed, are committed together on this
			// connection before the method returns.
			commit(con);
			
			return insertNeeded;
		}
		finally
		{
			close(stmt, con);
		}				
	}

	@Override
	public boolean removeProperty(String key) throws OrionServerPropertiesServiceException
	{
		if (key == null)
		{
			return false;
		}
		
		Connection con = null;
		PreparedStatement stmt = null;
		
		try
		{
			con = getConnection();
			
			stmt = prepareStatement(con, REMOVE_PROPERTY_SQL);			
			setString(stmt, 1, key);

			int removeCount = executeUpdate(stmt);
			
			commit(con);
			
			// Returns true only when at least one row was deleted, so removing an unknown key
			// gives false.
			return removeCount > 0;
		}
		finally
		{
			close(stmt, con);
		}				
	}
	
	private void commit(Connection con) throws OrionServerPropertiesServiceException
	{
		try
		{
			con.commit();
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error committing transaction", e);
		}				
		
	}

	/**
	 * Shared cleanup for every public operation; the statement is closed before its connection.
	 */
	private void close(Statement stmt, Connection con)
	{
		database.close(stmt);
		database.close(con);
	}
	
	private int executeUpdate(PreparedStatement stmt) throws OrionServerPropertiesServiceException
	{
		try
		{
			return stmt.executeUpdate();
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error performing update", e);
		}
	}

	private String getString(ResultSet rs, String column) throws OrionServerPropertiesServiceException
	{
		try
		{
			return rs.getString(column);
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error getting column: "+ column, e);
		}
	}

	private ResultSet executeQuery(PreparedStatement stmt) throws OrionServerPropertiesServiceException
	{
		try
		{
			return stmt.executeQuery();
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error performing query", e);
		}
	}

	private void setString(PreparedStatement pstmt, int index, String value) throws OrionServerPropertiesServiceException
	{
		try
		{
			// A null value is bound as SQL NULL of type VARCHAR instead of being passed to
			// setString.
			if (value != null)
			{
				pstmt.setString(index, value);
			}
			else
			{
				pstmt.setNull(index, Types.VARCHAR);
			}
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error setting PreparedStatement string: " +
					index + " : " + value, e);
		}
	}

	private PreparedStatement prepareStatement(Connection con, String query) throws OrionServerPropertiesServiceException
	{
		try
		{
			return con.prepareStatement(query);
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error preparing statement: " + query, e);
		}
	}

	private Connection getConnection() throws OrionServerPropertiesServiceException
	{
		try
		{
			return database.getConnection();
		}
		catch (SQLException e)
		{
			throw new OrionServerPropertiesServiceException("error obtaining connection", e);
		}
	}

	public void setDatabase(IDatabase database)
	{
		this.database = database;
	}
	
	
}
