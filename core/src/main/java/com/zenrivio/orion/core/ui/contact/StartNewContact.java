/*
 * Prepares the empty new-contact form. It puts the current user's address book constraints, the
 * add save target, the help id and the title key on the request, then returns the configured
 * success response. It keeps its own user, address book and success fields instead of inheriting
 * them. The address book and user must be set before execute runs.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.contacts.AddressBook;
import com.zenrivio.orion.core.servlet.Response;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Start new contact
 *
 */
public class StartNewContact implements UserAware { 
    public Response execute(HttpServletRequest request, HttpServletResponse response) {
        request.setAttribute("constraints", getAddressBook().getConstraints(getUser()));
        request.setAttribute("saveUri", "/core/addContact.do");
        request.setAttribute("contactHelpId", "contacts_new");
        request.setAttribute("titleKey", "contact.new");

        return getSuccess();
    }

    public AddressBook getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    public Response getSuccess() {
        return success;
    }

    public void setSuccess(Response success) {
        this.success = success;
    }

    @Override
    public OrionUser getUser() {
        return user;
    }

    @Override
    public void setUser(OrionUser user) {
        this.user = user;
    }

    private Response success;
    private AddressBook addressBook;
    private OrionUser user;
}
