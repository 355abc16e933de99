/*
 * Lists the installed extensions as an array of maps, one per extension, each holding name,
 * version, status, user, install time and install log, and turns that array into text on request.
 * Access needs the view permission rather than the install permission used by the base class. Any
 * failure while reading is wrapped in a CommandException.
 */
package com.zenrivio.orion.core.ext.cmd;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.Auditable;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.HelpDisplayer;
import com.zenrivio.orion.core.cmd.ResultDisplayer;
import com.zenrivio.orion.core.ext.Extension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListExtensionsCmd extends ExtensionCommandBase implements HelpDisplayer, ResultDisplayer {
    /**
     * Overrides the base check without storing the user, since invoke never passes one to the
     * installer.
     */
    public boolean authorize(OrionUser user) throws CommandException {
        return (user != null) && user.isAllowed(VIEW_PERMISSION);
    }

    public String getDescription() {
        return formatString("ext.list.description");
    }

    public String getHelpString(HelpType type) {
        return "Lists all currently installed extensions";
    }

    public Object invoke() throws CommandException {
        try {
            List<Extension> extensions = m_extensionInstaller.getInstalledExtensions();
            // A raw Map array is used because generic arrays cannot be created; each index matches
            // the installer's list order.
            Map<String,Object>[] rval = new Map[extensions.size()];
            for (int i = 0; i < extensions.size(); i++) {
                Extension ex = extensions.get(i);
                Map<String,Object> v = new HashMap<String,Object>(5);
                rval[i] = v;

                v.put("name", ex.getName());
                v.put("version", ex.getVersion());
                v.put("status", ex.getStatus());
                v.put("user", ex.getUserName());
                v.put("installTime", ex.getInstallTime());
                v.put("installLog", ex.getInstallLog());
            }

            return rval;
        } catch(Exception e) {
            throw new CommandException(e);
        }
    }

    public String toString(Object result, StringType type) {
        if (type == StringType.TERSE) {
            // Any type other than TERSE, including null, gets the verbose form.
            return toStringTerse((Map[])result);
        } else {
            return toStringVerbose((Map[])result);
        }
    }

    private static String toStringTerse(Map[] result) {
        StringBuilder b = new StringBuilder();
        for (Map v : result) {
            b.append(v.get("name")).append(",");
        }
        // Trims the trailing comma: names x and y give "x,y", and an empty array gives an empty
        // string.
        if (b.length() > 0) {
            b.setLength(b.length() - 1);
        }
        return b.toString();
    }

    private static String toStringVerbose(Map[] result) {
        StringBuilder b = new StringBuilder();
        // Writes one row per extension with tab-separated fields, then a trailing tab and CRLF.
        // The install log stays in the maps but is not printed, and the status value must be an
        // Integer for the cast.
        for (Map v : result) {
            b.append(v.get("name"))
            .append("\t").append(v.get("version"))
            .append("\t").append(statusToString(((Integer)v.get("status")).intValue()))
            .append("\t").append(v.get("user"))
            .append("\t").append(v.get("installTime"))
            .append("\t").append("\r\n");
        }
        return b.toString();
    }

    private static String statusToString(int status) {
        switch(status) {
        case Extension.STATUS_UNINSTALLED:
            return "uninstalled";
        case Extension.STATUS_UNINSTALLING:
            return "uninstalling";
        case Extension.STATUS_INSTALLING:
            return "installing";
        case Extension.STATUS_PARTIAL_INSTALL:
            return "partial-install";
        case Extension.STATUS_INSTALLED:
            return "installed";
        default:
            // A code that matches no constant is printed as its digits.
            return "" + status;
        }
    }

    public int getPriority() {
        return Auditable.PRIORITY_MED;
    }
}
