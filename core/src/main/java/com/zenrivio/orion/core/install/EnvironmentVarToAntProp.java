/*
 * Ant task that copies one environment variable into an Ant property named after it, with
 * underscores turned into dots, so DB_NAME becomes DB.NAME. Nothing is set when the variable is
 * undefined.
 */
package com.zenrivio.orion.core.install;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class EnvironmentVarToAntProp
    extends Task
{

    @Override
    public void execute()
        throws BuildException
    {
        String envValue = System.getenv(getEnvVar());
        if( envValue != null ) {
            envValue = unenscapeUnicode(envValue);
            getProject().setProperty(getAntPropertyName(), envValue);
        }
    }

    /**
     * translate a string literal, such as 'my\u0020property' into unicode.
     * @param value
     * @return
     */
    private String unenscapeUnicode(String value)
    {
        Properties p = new Properties();
        StringReader reader = new StringReader("value="+value);
        try {
            p.load(reader);
            return p.getProperty("value");
        } catch (IOException e) {
            throw new BuildException("error unescaping value "+value);
        }
    }

    public String getEnvVar()
    {
        // setEnvVar trims the name and maps null to empty, so a blank name fails here on every
        // use.
        if( envVar.length() < 1 ) {
            throw new BuildException("environment variable name was not supplied");
        }
        return envVar;
    }

    public void setEnvVar(String val)
    {
        if( val == null ) {
            val = "";
        }
        envVar = val.trim();
    }

    private String getAntPropertyName()
    {
        return getEnvVar().replace('_', '.');
    }

    private String envVar = "";
}
