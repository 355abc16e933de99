package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task which upgrades a web application.<p>
 * 
 *
 */
public class UpgradeWebappTask extends Task
{
    /**
     * Ant entry point for the task. If a webapp with the 
     * context specified by the context attribute already exists as long as 
     * it was installed by this extension, it is removed and redeployed.
     */
    public void execute() throws BuildException
    {
        try
        {
            if( m_dir == null )
                throw new BuildException( "Missing required attribute: dir" );
                
            if( m_context == null )
                throw new BuildException( "Missing required attribute: context" );
            
            // A null dir means no app with this context exists, and the upgrade acts as a plain
            // install.
            File dir = TaskGlobals.getInstance().getDeployer().getContextDirectory( m_context );
            
            if( dir != null )
            {
                // web app has same name, but the installation dir of the previous 
                // version may differ from this version's base.dir
                String previousDir = this.getProject().getProperty( "previous.directory" );
                // Only an app deployed from the previous version's directory may be replaced; the
                // current base dir is not accepted here.
                if( previousDir == null || 
                	!FileUtil.isBelowDir( new File(previousDir), dir ) )
                {
                	throw new BuildException( "Cannot upgrade webapp:" + m_context + "; it was not installed by previous version of this extension." );
                }
            }
            
            // Removal comes first so the install does not clash with the existing context; if the
            // install fails, the old app is already gone.
            TaskGlobals.getInstance().getDeployer().remove( m_context );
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
