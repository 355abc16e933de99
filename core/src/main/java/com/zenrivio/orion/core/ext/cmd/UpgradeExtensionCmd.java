/*
 * Upgrades an installed extension from an archive given as an upload or raw bytes, then reports
 * the new name and version. invoke stores the properties returned by the installer, and the name
 * and version getters read them, so those getters need a successful invoke first.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.ext.ExtensionProperties;
import com.zenrivio.orion.core.util.OrionUploadFileItem;

public class UpgradeExtensionCmd extends ExtensionCommandBase implements HelpDisplayer {
    public Object invoke() throws Exception {
        if (m_extensionArchive == null) {
            throw new CommandException("Missing required parameter: extension");
        }

        m_extensionProps = m_extensionInstaller.upgrade(m_user, m_extensionArchive);

        // Example: properties named ext with version 2.0 give "ext:2.0".
        return getExtensionName() + ":" + getExtensionVersion();
    }

    public String getDescription() {
        String extName = "";
        String extVersion = "";

        // Guarded so that a description requested before or without a successful upgrade uses an
        // empty name and version instead of calling the getters.
        if (m_extensionProps != null) {
            extName = getExtensionName();
            extVersion = getExtensionVersion();
        }

        return formatString("ext.upgrade.description", extName, extVersion);
    }

    public String getHelpString(HelpType type) {
        switch (type) {
        case DETAILED:
            return "Upgrades an already installed extension to a higher version. Parameters:\r\n"
                    + "  - extension      (param 1): binary extension file to be upgraded\r\n";
        default:
            return "Upgrades an extesion.";
        }
    }

    public void setExtensionFile(byte[] archive) {
        m_extensionArchive = archive;
    }

    public void setExtensionFile(OrionUploadFileItem fileItem) {
        // Reads the upload's contents via get() and stores them as bytes.
        setExtensionFile(fileItem.get());
    }

    public void setExtension(OrionUploadFileItem fileItem) {
        setExtensionFile(fileItem);
    }

    public String getExtensionName() {
        return this.m_extensionProps.getName();
    }

    public String getExtensionVersion() {
        return this.m_extensionProps.getVersion();
    }

    public void setParam1(Object archive) {
        // One setter, so that an upload (POST) and bytes (SOAP) each reach their own overload.
        if (archive instanceof OrionUploadFileItem) {
            setExtensionFile((OrionUploadFileItem) archive);
        } else {
            // Anything that is not an upload is cast to a byte array; a null passes through and
            // later trips invoke's missing-parameter check.
            setExtensionFile((byte[]) archive);
        }
    }

    private byte[] m_extensionArchive = null;
    private ExtensionProperties m_extensionProps = null;
}
