/*
 * Uninstalls an extension given by name, optionally forcing the remaining steps when one fails,
 * then has the deployer remove broken webapps. The extension is looked up first and kept so
 * getDescription can name its version. result stays false when no such extension exists.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.ext.Extension;
import com.zenrivio.orion.core.ext.tasks.TaskGlobals;

/**
 * Command to uninstall an extension by name
 */
public class UninstallExtensionCmd extends ExtensionCommandBase implements HelpDisplayer {
    public Object invoke() throws CommandException {
        // The field starts as an empty string, so an unset name is rejected here as well as a null
        // one.
        if (m_extensionName == null || m_extensionName.length() <= 0) {
            throw new CommandException("Missing required parameter: UID (extensionName)");
        }
        try {
            // Locking on the interned name makes concurrent uninstalls of the same name in this
            // JVM run one after another, while different names proceed in parallel.
            synchronized(m_extensionName.intern()) {
                extensionToUninstall = m_extensionInstaller.getExtension(m_extensionName);
                if(extensionToUninstall != null)
                    result = m_extensionInstaller.uninstall(m_user, m_extensionName, m_forceUninstall);     
            }
        } catch (Exception e) {
            // Any lookup or uninstall error is wrapped with a localized message naming the
            // extension.
            throw new CommandException(getResource().formatString("ext.uninstall.error", getLocale(), m_extensionName), e);
        }
        
        // Runs after the lock is released, and also when nothing was uninstalled.
        TaskGlobals.getInstance().getDeployer().removeBrokenWebapps();
        
        return result;
    }

    public String getDescription() {
        // Only a true result reaches the branch that reads extensionToUninstall.
        if(result)
            return formatString("ext.uninstall.description", extensionToUninstall.getName(),
                    extensionToUninstall.getVersion());
        else
            return formatString("ext.uninstall.noSuchExtension", m_extensionName);
    }
    
    public String getHelpString(HelpType type) {
        switch(type) {
        case DETAILED:
            return "Removes an extension. Parameters to this method include:\r\n" +
            "  - extension (param 1): name of the extension to be uninstalled\r\n" +
            "  - force     (param 2): if part of the uninstall fails, should the ,\r\n" +
            "               uninstall keep trying to do the other uninstall steps?\r\n" +
            "               Default is false.\r\n";
        default:
            return "Removes an installed extension.";
        }
    }

    public void setExtension(String extensionName) {
        m_extensionName = extensionName;
    }

    public void setForce(boolean force) {
        m_forceUninstall = force;
    }

    public void setParam1(String v) {
        setExtension(v);
    }

    public void setParam2(boolean v) {
        setForce(v);
    }
    
    public void setUID(String v) {
        setExtension(v);
    }
    
    private String m_extensionName = "";
    private boolean m_forceUninstall = false;
    private Extension extensionToUninstall = null;
    private boolean result = false;
}
