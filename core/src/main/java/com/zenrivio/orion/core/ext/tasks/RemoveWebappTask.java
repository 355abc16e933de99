package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.util.FileUtil;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Ant task which removes the webapp with the given context property.  The task only
 * removes the webapp if the webapp was installed by this extension.<p>
 *
 */
public class RemoveWebappTask extends Task
{
    /**
     * Ant entry point for the task. If a webapp with the 
     * context specified by the context attribute exists and 
     * it was installed by this extension, it is removed.
     */
    public void execute() throws BuildException
    {
        try
        {
            if( m_context == null )
                throw new BuildException( "Missing required attribute: context" );

            File dir = TaskGlobals.getInstance().getDeployer().getContextDirectory( m_context );
            File baseDir = this.getProject().getBaseDir();
            
            // A missing context is treated as success, so removing an app that is already gone
            // does not fail the build.
            if( dir == null )
            {
                // no such context -- we're done.
                log( "Webapp is not installed:" + m_context, Project.MSG_INFO );
                return;
            }
            
            // Only apps deployed from under this project's base dir, or from the previous
            // version's "previous.directory", are removed; apps owned by other extensions stay in
            // place.
            if( !FileUtil.isBelowDir( baseDir, dir ) )
            {
                // The webapp may still belong to the previous version of this
                // extension, whose directory differs from the current base dir.
                String prevDirPrp = this.getProject().getProperty( "previous.directory" );
                if( prevDirPrp == null || !FileUtil.isBelowDir( new File( prevDirPrp ), dir ) )
                {
                    log( "Not removing webapp:" + m_context + "; its directory is not below install.xml base dir:" + baseDir, Project.MSG_INFO );
                    return;
                }
                
            }
            
            TaskGlobals.getInstance().getDeployer().remove( m_context );
        }
        catch( Exception e )
        {
            throw new BuildException( e );
        }
    }

    /**
     * @param context The context of the webapp to remove.
     */
    public void setContext( String context )
    {
        m_context = context;
    }
    
    private String m_context = null;    
}
