/*
 * Holds one server setting ID, which is checked as non-blank on construction. When asked to
 * respond, it forwards the request within the /core context to the server settings edit action,
 * passing the encoded ID as the sid parameter.
 */
package com.zenrivio.orion.core.ui.settings;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.URIUtil;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Action Response that forwards to the settings jsp with the specified setting selected.
 * 
 * 
 */
public class EditServerSettingResponse implements Response {

    private final String settingID;

    public EditServerSettingResponse(String settingID) {
        ValidateUtil.throwIfBlank(settingID, "server setting ID");
        this.settingID = settingID;
    }

    public String getSettingID() {
        return this.settingID;
    }

    public void respond(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
        // Encoding keeps characters such as & or spaces in an ID from splitting or breaking the
        // sid query parameter.
        new Forward("/core", "/serverSettingsEdit.do?sid=" + URIUtil.encode(getSettingID())).respond(req, resp);
    }
}
