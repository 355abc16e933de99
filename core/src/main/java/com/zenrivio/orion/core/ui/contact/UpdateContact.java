/*
 * Edits an existing contact, reusing AddContact's trimmed name and email setters. The contact is
 * fetched by the uid field, the new values are copied onto it, and it is validated and then saved
 * through the address book. A missing contact returns noSuchContact. Validation errors or a
 * duplicate put errors and the modified contact on the request and return the invalid response
 * with the edit form attributes set.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.contacts.Contact;
import com.zenrivio.orion.core.contacts.DuplicateContactException;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Updates an existing contact, or returns to failure page if contact is not found.
 * 
 */
public class UpdateContact extends AddContact implements ContextInjectible {
    @Override
    public Response execute(HttpServletRequest request, HttpServletResponse response) {
        final Contact contact = getContact();
        if(contact == null) {
            return getNoSuchContact();
        }

        // Values are copied onto the contact before validation, so on failure the redisplayed
        // contact shows what the user entered rather than the stored values.
        contact.setFirstName(getFirstName());
        contact.setLastName(getLastName());
        contact.setDefaultEmailAddress(getDefaultEmailAddress());

        getValidator().setResource(getResource());
        getValidator().setLocale(getLocale());
        Map<String,String> errors = getValidator().validate(getFirstName(), getLastName(), getDefaultEmailAddress());
        if(errors.size() > 0) {
            request.setAttribute("errors", errors);
            request.setAttribute("contact", contact);
            return getInvalidInputResponse(request);
        }

        try {
            getAddressBook().update(getUser(), contact);
        } catch(DuplicateContactException dce) {
            // As in AddContact, the map is empty after validation passed, and the "general" entry
            // holds the duplicate message.
            request.setAttribute("errors", errors);
            errors.put("general", getMessage("contact.invalid.duplicate_contact"));
            request.setAttribute("errors", errors);
            request.setAttribute("contact", contact);
            return getInvalidInputResponse(request);
        }

        return getSuccess();
    }

    /**
     * Sets the same save target, help id and title key as EditContact, so the invalid view shows
     * the edit form rather than the add form.
     */
    private Response getInvalidInputResponse(HttpServletRequest request) {
        request.setAttribute("saveUri", "/core/updateContact.do");
        request.setAttribute("contactHelpId", "contacts_edit");
        request.setAttribute("titleKey", "contact.edit");
        return getInvalid();
    }

    private Contact getContact() {
        // Looked up on every execute; a null result from the address book leads to the
        // noSuchContact response.
        return getAddressBook().getByUniqueId(getUser(), getUid());
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * AddContact's validator and getValidator are private, so this class needs its own pair.
     */
    private ContactValidator getValidator() {
        return validator;
    }

    public Response getNoSuchContact() {
        return noSuchContact;
    }

    public void setNoSuchContact(Response noSuchContact) {
        this.noSuchContact = noSuchContact;
    }

    private String uid = null;
    private Response noSuchContact = null;
    private final ContactValidator validator = new ContactValidator();
}
