/*
 * Forwards every request, without reading it, to the address book delete-confirmation page in the
 * "/core" context.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.UIActionHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConfirmRemoveContacts extends UIActionHandler {
    public Response execute(HttpServletRequest request,
            HttpServletResponse response) {
        return new Forward("/core", "/addressbook/deleteContactConfirmation.jsp");
    }
}
