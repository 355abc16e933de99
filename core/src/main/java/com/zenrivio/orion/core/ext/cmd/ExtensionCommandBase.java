/*
 * Shared base for the extension commands: it holds the installer and the calling user, and it runs
 * a command only if the user has the install permission. It also gives each command built on it
 * high audit priority unless a subclass overrides these.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandBase;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.ext.ExtensionInstaller;
import com.zenrivio.orion.core.util.OrionURI;

public abstract class ExtensionCommandBase extends CommandBase implements Auditable {
    public static final OrionURI INSTALL_PERMISSION = new OrionURI("perm", "core.ext.install");
    public static final OrionURI VIEW_PERMISSION = new OrionURI("perm", "core.ext.view");

    public static String getViewPermission() {
        return VIEW_PERMISSION.toString();
    }

    public boolean authorize(OrionUser user) throws CommandException {
        // The user is stored before the check, even when refused, because subclasses pass m_user
        // to the installer in invoke.
        m_user = user;
        return (m_user != null) && m_user.isAllowed(INSTALL_PERMISSION);
    }

    public int getPriority() {
        return Auditable.PRIORITY_HIGH;
    }

    public void setExtensionInstaller(ExtensionInstaller e) {
        m_extensionInstaller = e;
    }

    protected ExtensionInstaller m_extensionInstaller = null;
    protected OrionUser m_user = null;
}
