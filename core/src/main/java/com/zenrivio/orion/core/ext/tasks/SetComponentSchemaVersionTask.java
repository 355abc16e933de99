package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.db.ComponentSchemaVersion;
import com.zenrivio.orion.core.db.ComponentSchemaVersionMapper;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.sql.Connection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant Task which adds or updates a {@link com.zenrivio.orion.core.db.ComponentSchemaVersion} row in the db.
 * 
 *
 */
public class SetComponentSchemaVersionTask extends Task
{
    private String component = null;
    private Integer version = null;
    
    /**
     * Ant entry point for the task. This causes the given 
     * ComponentSchemaVersion to be added.  If that component already exists, 
     * it is updated.
     */
    public void execute()
        throws BuildException
    {
        ValidateUtil.throwIfBlank( component, "component" );
        
        // Checked before a connection is opened, so a missing version never leaves an open
        // connection.
        if( version == null )
            throw new BuildException( "a version must be specified" );
        
        Database db = TaskGlobals.getInstance().getDatabase();
        Connection conn = null;
        try
        {
			conn = db.getConnection();
			
            ComponentSchemaVersion csvTemplate = new ComponentSchemaVersion();
            csvTemplate.setComponent( component );
            csvTemplate.setSchemaVersion( version );
            // A template with only the component and version is passed to add-or-update, so it
            // inserts a new row or overwrites the stored version of an existing one.
            ComponentSchemaVersionMapper.getInstance().addOrUpdate( conn, csvTemplate, false );
            
            // Without this commit the write is lost when the connection is closed in finally.
            conn.commit();
        }
        catch( Exception e )
        {
        	throw new BuildException( e );
        }
		finally
		{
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
    
    /**
     * Set the component schema version.
     * @param version The schema version.
     */
    public void setVersion( Integer version )
    {
        this.version = version;
    }
}
