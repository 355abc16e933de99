/*
 * Downgrades a named extension for the authorized user through the shared installer and keeps the
 * returned extension so getDescription can render it later. Param 1 maps to the extension name and
 * param 2 to the version, and only the name is checked before the installer call.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.cmd.ResultDisplayer;
import com.zenrivio.orion.core.ext.Extension;

public class DowngradeExtensionCommand extends ExtensionCommandBase implements ResultDisplayer {
    private String extension;
    private String version;
    private Extension result;

    @Override
    public Object invoke() throws Exception {
        // A null version is not rejected here; it is passed on to the installer unchanged.
        if(extension == null) {
            throw new IllegalArgumentException("must specify an extension");
        }

        // Stored in a field as well as returned, because getDescription takes no argument and
        // reads it back.
        result = m_extensionInstaller.downgrade(m_user, this.extension, this.version);
        return result;
    }

    @Override
    public String toString(Object result, ResultDisplayer.StringType type) {
        // The display type is ignored, so terse and verbose output are the same, and a null result
        // gives null.
        Extension extension = (Extension)result;
        if(extension == null) {
            return null;
        }
        return extension.toString();
    }

    public String getDescription() {
        return toString(this.result, ResultDisplayer.StringType.VERBOSE);
    }

    /**
     * @param  extension  The extension to set.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setParam1(String extension) {
        setExtension(extension);
    }

    /**
     * @return  Returns the extensionVersion.
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param  version  The extensionVersion to set.
     */
    public void setVersion(String version) {
        this.version = version;
    }
    
    public void setParam2(String version) {
        setVersion(version);
    }
}
