/*
 * Prepares the edit form for one contact. The single UID from the request is looked up in the
 * user's address book. When the contact is found, it is put on the request with the address book
 * constraints and the form settings, and the success response is returned. An unknown UID returns
 * noSuchContact, and a missing or repeated UID makes getUID throw.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.contacts.Contact;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sets up the request context and forwards to update form view.
 *
 */
public class EditContact extends ContactUiAction implements ContextInjectible {
    public Response execute(HttpServletRequest request, HttpServletResponse response) {
        final String uid = getUID();
        Contact contact = getAddressBook().getByUniqueId(getUser(), uid);
        if(contact == null) {
            return getNoSuchContact();
        } else {
            request.setAttribute("constraints", getAddressBook().getConstraints(getUser()));
            request.setAttribute("contact", contact);
            // StartNewContact sets these same attributes with add values, and UpdateContact sets
            // them again on invalid input. This lets one form view serve both adding and editing.
            request.setAttribute("saveUri", "/core/updateContact.do");
            request.setAttribute("contactHelpId", "contacts_edit");
            request.setAttribute("titleKey", "contact.edit");

            return getSuccess();
        }
    }

    public Response getSuccess() {
        return success;
    }

    public void setSuccess(Response success) {
        this.success = success;
    }

    public Response getNoSuchContact() {
        return noSuchContact;
    }

    public void setNoSuchContact(Response noSuchContact) {
        this.noSuchContact = noSuchContact;
    }

    private Response noSuchContact;
    private Response success;
}
