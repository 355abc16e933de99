/*
 * Loads a revoked-extension list from either an upload or a byte array into the installer and
 * reports the version number it returns. Only admins may run it. m_version stays -1 until a load
 * succeeds, and both invoke's result and getDescription read it.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.ext.ExtensionInstaller;
import com.zenrivio.orion.core.util.OrionUploadFileItem;

import java.io.ByteArrayInputStream;

public class ReloadRevokedExtensionListFileCmd extends ExtensionCommandBase  implements HelpDisplayer, Auditable {

    public String getHelpString(HelpType type) {
        return "ext.reload-rel [rel_zip_file_url]";
    }

    public int getPriority() {
        return Auditable.PRIORITY_HIGH;
    }
    
    public boolean authorize(OrionUser user) throws CommandException {
        return (user != null) && user.isAdmin();
    }

    public String getDescription() {
        if (m_version != -1)
            return formatString("ext.rel.loaded", m_version);
        else
            return formatString("fail.to.load.rel");
    }

    public Object invoke() throws Exception {
        if (relFileItem == null && relContent == null)
            throw new CommandException("REL file parameter is missing");
        
        // When both inputs have been set, the upload wins and the bytes are ignored.
        if (relFileItem != null) {
            m_version = m_extensionInstaller.reloadRevokedExtensionList(relFileItem.getInputStream());
        } else {
            m_version = m_extensionInstaller.reloadRevokedExtensionList(new ByteArrayInputStream(relContent));
        }
        // Returns the same text getDescription gives, so callers see the loaded version directly.
        return getDescription();
    }

    /**
     * This class declares its own m_extensionInstaller, so the setter is overridden to fill the
     * field that invoke reads.
     */
    public void setExtensionInstaller(ExtensionInstaller e) {
        m_extensionInstaller = e;
    }

    public void setParam1(Object file) {
        setRELFile(file);
    }

    /**
     * Each accepted type fills its own field, so a later call with the other type leaves the
     * earlier one set.
     */
    public void setRELFile(Object file) {
        if (file == null)
            throw new IllegalArgumentException("REL file cannot be null");
        if (file instanceof OrionUploadFileItem)
            relFileItem = (OrionUploadFileItem)file;
        else if (file instanceof byte[])
            relContent = (byte[])file;
        else
            throw new IllegalArgumentException("unsupported REL input parameter: " 
                                + file.getClass().getName());
    }

    private int m_version = -1;
    private ExtensionInstaller m_extensionInstaller = null;
    private OrionUploadFileItem relFileItem = null;
    private byte[] relContent = null;
}
