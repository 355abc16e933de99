package com.zenrivio.orion.core.ext.tasks;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task which installs a web application.<p>
 * 
 *
 */
public class InstallWebappTask extends Task
{

    /**
     * Ant entry point for the task. Causes the web application to be 
     * deployed.
     */
    public void execute() throws BuildException
    {
        try
        {
            // Both attributes are checked before the deployer is touched, so a missing one never
            // starts a partial install.
            if( m_dir == null )
                throw new BuildException( "Missing required attribute: dir" );
                
            if( m_context == null )
                throw new BuildException( "Missing required attribute: context" );

            // Depends on TaskGlobals having been given a deployer; after shutdown it is null and
            // the call fails, which is wrapped as a build failure.
            TaskGlobals.getInstance().getDeployer().install( m_context, m_dir );
        }
        catch( Exception e )
        {
            throw new BuildException( e );
        }
    }

    /**
     * Sets the directory from which to deploy the web application.
     * @param dir The directory.
     */
    public void setDir( File dir )
    {
        m_dir = dir;
    }

    /**
     * Sets the context for the web app.
     * @param context The context.
     */
    public void setContext( String context )
    {
        m_context = context;
    }

    private File m_dir = null;
    private String m_context = null;
}
