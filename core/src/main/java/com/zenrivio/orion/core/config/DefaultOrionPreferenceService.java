/*
 * Implements OrionPreferenceService by taking a connection from the injected IDatabase for each
 * call and handing the work to static methods on OrionPreferences. Each method wraps SQLException
 * in OrionPreferenceException and closes the connection in a finally block. The delete and save
 * paths also roll back the connection before rethrowing.
 */
package com.zenrivio.orion.core.config;

import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.db.base.IDatabase;

import java.sql.Connection;
import java.sql.SQLException;

public class DefaultOrionPreferenceService implements OrionPreferenceService
{
	private IDatabase database = null;

	/**
	 * @return the database
	 */
	public IDatabase getDatabase()
	{
		return database;
	}

	/**
	 * @param database the database to set
	 */
	public void setDatabase(IDatabase database)
	{
		this.database = database;
	}
	
	@Override
	public OrionPreferences getOrionPreferences(int userId) throws OrionPreferenceException
	{
		Connection con = null;
		
		try
		{
			con = getDatabase().getConnection();
			// The connection is closed in finally, so whatever loadPreferences returns must not
			// depend on that connection staying open.
			return OrionPreferences.loadPreferences(con, userId);
		}
		catch ( SQLException sqle )
		{
			throw new OrionPreferenceException("Error retrieving preferences", sqle);
		}
		finally
		{
			DatabaseUtil.close(con);
		}
	}
	
	@Override
	public void deleteOrionPreferences(int userId) throws OrionPreferenceException 
	{
		Connection con = null;
		
		try
		{
			con = getDatabase().getConnection();
			
			OrionPreferences.deletePreferences(con, userId);
			
		}
		catch( SQLException sqle )
		{
			// Rollback happens only on the write paths, undoing any partial delete before the
			// connection is closed.
			DatabaseUtil.rollback(con);
			
			throw new OrionPreferenceException("Error deleting preferences", sqle);
			
		}
		finally
		{
			DatabaseUtil.close(con);
		}
	}
	
	@Override
	public void saveOrionPreferences(OrionPreferences prefs) throws OrionPreferenceException 
	{
		Connection con = null;
		
		try
		{
			con = getDatabase().getConnection();
			
			OrionPreferences.savePreferences(con, prefs);
			
		}
		catch( SQLException sqle )
		{
			DatabaseUtil.rollback(con);
			
			throw new OrionPreferenceException("Error saving preferences", sqle);	
		}
		finally
		{
			DatabaseUtil.close(con);
		}
	}
	
	@Override
	public String getOrionPreferences(int userId, String name) throws OrionPreferenceException 
	{
		Connection con = null;
		
		try
		{
			con = getDatabase().getConnection();
			// Reads one named preference for the user instead of the whole set.
			return OrionPreferences.getPreference(con, userId, name);
		}
		catch ( SQLException sqle )
		{
			throw new OrionPreferenceException("Error saving preferences", sqle);
		}
		finally
		{
			DatabaseUtil.close(con);
		}
	}
}
