package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.db.ComponentSchemaVersionMapper;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.sql.Connection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant Task which removes a {@link com.zenrivio.orion.core.db.ComponentSchemaVersion} row from the db.
 * 
 *
 */
public class RemoveComponentSchemaVersionTask extends Task
{
    private String component = null;
        
    /**
     * Ant entry point for the task. This causes the 
     * ComponentSchemaVersion to be removed.
     */
    public void execute()
        throws BuildException
    {
        // This is checked before a connection is taken, so an empty name never reaches the
        // database.
        ValidateUtil.throwIfBlank( component, "component" );
        
        Database db = TaskGlobals.getInstance().getDatabase();
        Connection conn = null;
        try
        {
			conn = db.getConnection();
			
            ComponentSchemaVersionMapper.getInstance().deleteByIdentity( conn, component );
            
            // Commit is explicit, so the connection is expected to be non-autocommit; without it
            // the delete would be discarded when the connection is closed.
            conn.commit();
        }
        catch( Exception e )
        {
        	throw new BuildException( e );
        }
		finally
		{
			// Runs even when getConnection failed, so close receives null in that case.
			db.close( conn );
		}        
    }

    /**
     * Set the component name.
     * @param component The component name
     */
    public void setComponent( String component )
    {
        this.component = component;
    }
}
