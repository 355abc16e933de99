/*
 * Removes contacts from the user's address book: all of them when the selection type is "ALL", or
 * otherwise those whose UIDs come from the request. It replies with an asynchronous message
 * response that carries a localized count and is marked as a delete.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.uiaction.AsyncUIActionMessageResponse;
import com.zenrivio.orion.core.ui.uiaction.MessageType;
import com.zenrivio.orion.core.ui.uiaction.ResultCategory;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RemoveContacts extends ContactUiAction implements ContextInjectible {
    public Response execute(HttpServletRequest req, HttpServletResponse resp) throws Exception {

        long total = 0;
        if ("ALL".equals(getSelectionType())) {
            total = getAddressBook().removeAll(getUser());
        } else {
            String[] uids = getUids(req);
            total = getAddressBook().removeByUniqueIds(getUser(), uids);
        }
        String key = "addressbook.uiaction.remove.success.plural";
        // Only a count of exactly one uses the singular key. Zero and two both use the plural key,
        // and the count is passed into the message.
        if (total == 1) key = "addressbook.uiaction.remove.success.singular";
        return new AsyncUIActionMessageResponse(getMessage(key, total), MessageType.PLAIN, ResultCategory.DELETE_OCCURRED);
    }
}
