/*
 * Migrates an extension from an uploaded archive so that at least the supplied version is
 * installed, then explains the outcome. invoke reads the archive's properties before migrating and
 * remembers any exception before rethrowing it. getDescription uses the archive, the properties,
 * the failure and the result to pick one of five messages.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.ext.ExtensionProperties;
import com.zenrivio.orion.core.util.OrionUploadFileItem;

public class MigrateExtensionCmd extends ExtensionCommandBase implements HelpDisplayer {
    public Object invoke() throws Exception {
        try {
            if (m_extensionArchive == null) {
                throw new CommandException("Missing required parameter: extension");
            }
            // Read first so the name and version are known for the description even if the
            // migration fails; if this read throws, m_extensionProps stays null.
            m_extensionProps = ExtensionProperties.loadFromZip(m_extensionArchive);
            m_result = m_extensionInstaller.migrateToAtLeast(m_user, m_extensionArchive);
            // A null result means the installer took no action, which is reported as no action
            // taken rather than as an error.
            if(m_result == null)
                return null;
            return m_result.getName() + ":" + m_result.getVersion();
        } catch(Exception e) {
            // Recorded for getDescription, then rethrown unchanged so callers still see the
            // failure.
            this.failure = e;
            throw e;
        }
    }

    public String getDescription() {
        // Order matters: the missing archive is checked before the failure, since invoke also
        // records the missing-parameter exception.
        if(m_extensionArchive == null)
            return formatString("ext.migrate.failure.noArchive");
        else if(this.failure != null) {
            if(m_extensionProps == null)
                return formatString("ext.migrate.failure.couldNotReadProps");
            return formatString("ext.migrate.failure.unexpectedError",
                    m_extensionProps.getName(),
                    m_extensionProps.getVersion());
        } else if(m_result == null)
            return formatString("ext.migrate.noActionTaken", m_extensionProps.getName(),
                    m_extensionProps.getVersion());
        return formatString("ext.migrate.success", m_result.getName(), m_result.getVersion());
    }

    public String getHelpString(HelpType type) {
        switch(type) {
        case DETAILED:
            return "Migrates an extension to the version supplied.\r\n" +
                   "If a greater or equal version is already installed,\r\n" +
                   "then no action is taken. \r\n\r\nParameters:\r\n" +
                   "  - extension      (param 1): binary extension file to be migrated\r\n";
        default:
            return "Migrates an extesion to the supplied version (if a greater or equal version is not already installed).";
        }
    }

    public void setExtensionFile(byte[] archive) {
        m_extensionArchive = archive;
    }

    public void setExtensionFile(OrionUploadFileItem fileItem) {
        // Passes the upload's contents from get() to the byte-array overload.
        setExtensionFile(fileItem.get());
    }

    public void setExtension(OrionUploadFileItem fileItem) {
        setExtensionFile(fileItem);
    }

    public void setParam1(OrionUploadFileItem fileItem) {
        setExtensionFile(fileItem);
    }

    private byte[] m_extensionArchive = null;
    private ExtensionProperties m_extensionProps = null;
    private ExtensionProperties m_result = null;
    private Exception failure;
}
