package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.db.base.EpoPassword;

import org.apache.tools.ant.BuildException;

/**
 * Ant task for encrypting a property value as an Orion pass phrase.
 * 
 */
public class EncryptPassphraseTask extends InstallTaskBase {
    /**
     * Reads the plaintext from the property named by propertyIn and stores the result in the
     * property named by propertyOut.
     */
    public void execute() throws BuildException{
        // check for property in
        if (m_propIn == null || m_propIn.length() == 0)
            throw new BuildException("Missing required parameter: propertyIn");
                    
        // check for property out
        if (m_propOut == null || m_propOut.length() == 0)
            throw new BuildException("Missing required parameter: propertyOut");
            
        // get property value
        String value = getProject().getProperty(m_propIn);    
        if ( value == null ) 
            throw new BuildException("Property wasn't defined:" + m_propIn );
        
        try {
            // generate encrypted password
            String enc =  EpoPassword.encryptPassphrase(value, 2);
        
            // set value to specified location
            getProject().setProperty(m_propOut, enc);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            throw new BuildException(e);    
        }
    }
    
    public void setPropertyIn(String val)
    {
        m_propIn = val;
    }
    public void setPropertyOut(String val)
    {
        m_propOut = val;
    }

    private String m_propIn = "";
    private String m_propOut = "";
}
