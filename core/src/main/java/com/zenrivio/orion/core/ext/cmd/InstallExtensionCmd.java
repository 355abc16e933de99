/*
 * Installs one extension or a package of them from either an uploaded file or a raw byte array,
 * then reports what ended up installed. setExtension wraps the input in an installable item, and
 * invoke hands that item to the installer along with the delete-if-exists flag. The returned
 * properties are kept so getDescription can later look each extension up again and say whether it
 * is signed. Both invoke and getDescription join their entries with semicolons.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.ext.Extension;
import com.zenrivio.orion.core.ext.ExtensionBufferItem;
import com.zenrivio.orion.core.ext.ExtensionFileItem;
import com.zenrivio.orion.core.ext.ExtensionProperties;
import com.zenrivio.orion.core.ext.ExtensionSignatureUtil;
import com.zenrivio.orion.core.ext.InstallableExtensionItem;
import com.zenrivio.orion.core.util.OrionUploadFileItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class InstallExtensionCmd extends ExtensionCommandBase implements HelpDisplayer {
    public Object invoke() throws Exception {
        if (m_extensionItem == null) {
            throw new CommandException("Missing required parameter: extension or package");
        }

        // Kept in a field because getDescription runs later and walks the same list; it stays null
        // until invoke reaches this line.
        m_extensionProps = m_extensionInstaller.installPackage(m_user, m_extensionItem, m_deleteIfExists);
        List<String> extensions = new ArrayList<String>();
        for (ExtensionProperties ex : m_extensionProps) {
            // A failed lookup does not stop the loop; that entry is reported as not installed.
            // Example: a installed at 1.2 plus a failing lookup for b give "a:1.2;b:not
            // installed".
            try {
                Extension extension = m_extensionInstaller.getExtension(ex.getName());
                extensions.add(extension.getName() + ":" + extension.getVersion());
            } catch (Exception e) {
                extensions.add(ex.getName() + ":not installed");
            }
        }

        return StringUtils.join(extensions, ";");
    }

    public String getDescription() {
        List<String> descriptions = new ArrayList<String>();
        // Needs invoke to have filled m_extensionProps first. Unlike invoke, an IOException here
        // is rethrown unchecked rather than turned into a not-installed entry.
        for (ExtensionProperties ex : m_extensionProps) {
            Extension extension = null;
            try {
                extension = m_extensionInstaller.getExtension(ex.getName());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            String unsigned = "";
            // When the lookup returns null, the signed or unsigned text stays empty but the line
            // is still added.
            if (extension != null) {
                // An extension counts as unsigned only when its signer id equals the NONE signer's
                // id; any other value is reported as signed.
                if (StringUtils.equals(extension.getSignedBy(), ExtensionSignatureUtil.ExtensionSigner.NONE.getId())) {
                    unsigned = getResource().formatString("ext.unsigned", getLocale());
                } else {
                    unsigned = getResource().formatString("ext.signed", getLocale());
                }
            }
            descriptions.add(formatString("ext.install.description", unsigned, ex.getName(), ex.getVersion()));
        }
        return StringUtils.join(descriptions, ";");
    }

    public String getHelpString(HelpType type) {
        switch(type) {
        case DETAILED:
            return "Installs an extension or package of extensions. Parameters to this method include:\r\n" +
            "  - extension      (param 1): binary extension or package file to be installed\r\n" +
            "  - deleteIfExists (param 2): if an extension with the same name exists,\r\n" +
            "                   should it be uninstalled first? If this is set to false\r\n" +
            "                   (the default), then it will error in this case.\r\n" +
            "                   Note: Only valid for single extension installation.";
        default:
            return "Installs an extension or package of extensions.";
        }
    }

    private void setExtensionArchive(byte[] archive) {
        m_extensionItem = new ExtensionBufferItem(archive);
    }
    
    private void setExtensionFile(OrionUploadFileItem fileItem) throws IOException {
        m_extensionItem = new ExtensionFileItem(fileItem);
    }

    /**
     * Only uploads and byte arrays are accepted. An upload is wrapped as a file item and bytes as
     * an in-memory buffer item, and each call replaces the previous item.
     */
    public void setExtension(Object archive) throws IOException {
        if (archive == null)
            throw new IllegalArgumentException("archive cannot be null");
        if (archive instanceof OrionUploadFileItem)
            setExtensionFile((OrionUploadFileItem)archive);
        else if (archive instanceof byte[])
            setExtensionArchive((byte[])archive);
        else
            throw new IllegalArgumentException("unsupported archive format: " + archive.getClass().getName());
    }

    public void setDeleteIfExists(boolean v) {
        m_deleteIfExists = v;
    }

    public void setParam1(Object archive) throws IOException {
        setExtension(archive);
    }

    public void setParam2(boolean v) {
        setDeleteIfExists(v);
    }

    private InstallableExtensionItem m_extensionItem = null;
    private boolean m_deleteIfExists = false;
    private Collection<ExtensionProperties> m_extensionProps = null;
}
