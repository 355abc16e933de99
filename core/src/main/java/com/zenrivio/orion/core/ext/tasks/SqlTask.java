package com.zenrivio.orion.core.ext.tasks;

import com.zenrivio.orion.core.db.base.SqlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Ant task which executes the specified sql resources.<p>
 * 
 *
 */
public class SqlTask extends Task
{
    /**
     * Ant entry point for the task. Executes the SQL files.
     */
    public void execute() throws BuildException
    {
        try
        {
            // Output is gathered in memory and logged in one message once the whole file has run;
            // if execution fails midway, none of it is logged.
            ByteArrayOutputStream sbos = new ByteArrayOutputStream( );
            
            // The project properties are passed along, presumably so the SQL file can use them. A
            // missing file attribute fails here with a NullPointerException, which is wrapped as a
            // build failure.
            SqlUtil.executeSqlFile( TaskGlobals.getInstance().getDatabase(),
                getProject().getProperties(), m_sqlFile.getCanonicalPath(), 
                encoding, m_verbose, new PrintStream( sbos, true, "UTF8" ) );

            // Must decode with the same "UTF8" charset used for the PrintStream, or non-ASCII
            // output is garbled.
            log( sbos.toString( "UTF8" ), Project.MSG_INFO );
        }
        catch( Exception e )
        {
            throw new BuildException( e );
        }
    }

    /**
     * Sets the SQL file to execute.
     * @param sqlFile The SQL file.
     */
    public void setFile( File sqlFile )
    {
        m_sqlFile = sqlFile;
    }

    /**
     * Sets whether to output messages. Default is false.
     * @param verbose true prints status messages, false does not.
     */
    public void setVerbose( boolean verbose )
    {
        m_verbose = verbose;
    }
    
    /**
     * Sets the encoding of the SQL file.
     * @param encoding String, representing encoding
     */
    public void setEncoding( String encoding )
    {
        this.encoding = encoding;
    }

    private boolean m_verbose = false;
    private File m_sqlFile = null;
    private String encoding = null;
}
