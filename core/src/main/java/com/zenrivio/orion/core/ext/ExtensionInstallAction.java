/*
 * Holds an extension's name, fixed when constructed, together with new and old version strings
 * that stay null until their setters run.
 */
package com.zenrivio.orion.core.ext;

/**
 * Data structure to hold the install details for an extension.
 */
public class ExtensionInstallAction
{
    public ExtensionInstallAction(String extensionName) {
        m_name = extensionName;
    }
    
    public String getName() {
        return m_name;
    }
    
    public String getNewVersion() {
        return m_newVersion;
    }
    
    public void setNewVersion(String version) {
        m_newVersion = version;
    }
    
    public String getOldVersion() {
        return m_oldVersion;
    }
    
    public void setOldVersion(String version) {
        m_oldVersion = version;
    }
    
    private String m_name = null;
    /**
     * The setters store any string, including null, without checking its version format.
     */
    private String m_newVersion = null;
    private String m_oldVersion = null;
}
