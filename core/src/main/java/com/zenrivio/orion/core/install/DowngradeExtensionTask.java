/*
 * Ant task that rolls an installed extension, given by name, back to an earlier version, and falls
 * back to uninstalling it when the downgrade throws IllegalArgumentException. With no target
 * version set, the version is read from the OrionExtensionsBackup table. Other failures either
 * propagate or, when failOnError is false, are logged with a stack trace so the build continues.
 */
package com.zenrivio.orion.core.install;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.ext.Extension;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class DowngradeExtensionTask extends ExtensionManagementTask {
    private String toVersion;

    private boolean failOnError = true;
    
    @Override
    protected void manageExtension(byte[] extensionBundle) throws Exception {
    }

    @Override
    protected void manageExtension(String extensionName) throws Exception {
        OrionUser user = getUser();
        Extension ext = null;

        try {
            // If no to-version was given, look it up in the backup table.
            if (StringUtils.isBlank(toVersion)) {
                // The looked-up version is stored back in the toVersion field, so it also appears
                // in the log messages below and is kept for later calls on this task. It is null
                // when no database is available or the query fails.
                toVersion = getBackupVersion(extensionName);
            }

            // First attempt to downgrade the extension
            ext = m_installer.downgrade(user, extensionName, toVersion);
            if (ext != null) {
                getProject().log(
                        "extension " + ext.getName() + " was downgraded to version " + ext.getVersion());
            } else
                getProject()
                        .log("no action was taken to downgrade the " + extensionName + " extension");
        } catch (IllegalArgumentException e) {
            // Can't downgrade because the extension isn't backed up. Try just
            // uninstalling
            if (m_installer.uninstall(user, extensionName, false)) {
                getProject().log(
                        "Version '" + toVersion + "' of extension '" + extensionName
                                + "' didn't exist. Successfully uninstalled the extension.");
            } else {
                getProject()
                        .log("Version '" + toVersion + "' of extension '" + extensionName
                                + "' didn't exist. The attempt to uninstall the extension failed.");
            }
        } catch (Exception e) {
            // This catch sits after the IllegalArgumentException one, so it only sees other
            // failures; with failOnError true, the default, the original exception is rethrown
            // unchanged.
            if (failOnError) {
                throw e;
            }

            getProject().log(
                    "extension " + extensionName + " failed downgrade to version " + toVersion);
            // The stack trace is rendered to a string so that it goes to the Ant project log
            // rather than standard error.
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            getProject().log("exception stacktrace:\n" + writer.toString());
        }
    }

    private String getBackupVersion(String extensionName) {
        String oldVersion = null;
        Database db = getDatabase();
        if (db != null) {
            Connection con = null;
            try {
                con = db.getConnection();
                // escapeSql doubles single quotes, so a name like O'Brien is sent as O''Brien
                // inside the quoted literal.
                String sql = "SELECT Version FROM [dbo].[OrionExtensionsBackup] WHERE Name='"
                        + StringEscapeUtils.escapeSql(extensionName) + "'";
                oldVersion = DatabaseUtil.executeStringQuery(con, sql);
            } catch (SQLException e) {
                getProject().log("Unable to locate old version in backup table.");
            } finally {
                // Closing the connection in finally releases it both on success and on
                // SQLException.
                DatabaseUtil.close(con);
            }
        }
        return oldVersion;
    }

    @Override
    protected boolean shouldLoadExtension() {
        return false;
    }

    public void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }

    public void setToVersion(String toVersion) {
        this.toVersion = toVersion;
    }
}
