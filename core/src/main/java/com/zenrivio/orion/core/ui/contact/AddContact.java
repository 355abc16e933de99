/*
 * Adds a contact to the current user's address book. The trimmed first name, last name and default
 * email address set on the action are validated first, then passed to the address book. Validation
 * errors or a duplicate-contact failure put an errors map and the entered values on the request
 * and return the invalid response. Otherwise the success response is returned.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.contacts.DuplicateContactException;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddContact extends BaseContactAction implements ContextInjectible {
    public Response execute(HttpServletRequest request, HttpServletResponse response) {
        // The validator looks up its messages through the resource and locale, so they are copied
        // onto it before each validate call.
        getValidator().setResource(getResource());
        getValidator().setLocale(getLocale());
        Map<String,String> errors = getValidator().validate(getFirstName(), getLastName(), getDefaultEmailAddress());
        // ContactValidator checks only that a first or last name is present, so an empty email
        // address alone passes.
        if(errors.size() > 0) {
            request.setAttribute("errors", errors);
            populateForInputParamsForInvalidRequest(request);
            return getInvalid();
        }

        try {
            getAddressBook().add(getUser(), getFirstName(), getLastName(), getDefaultEmailAddress());
        } catch (DuplicateContactException dce) {
            request.setAttribute("errors", errors);
            // The errors map is empty at this point, because validation passed. The "general" key
            // carries the duplicate message, and the map already on the request is the same
            // object, so it shows the entry.
            errors.put("general", getMessage("contact.invalid.duplicate_contact"));
            request.setAttribute("errors", errors);
            populateForInputParamsForInvalidRequest(request);
            return getInvalid();
        }

        return getSuccess();
    }

    /**
     * Puts the entered values on the request under "contact" so the form can be refilled. A plain
     * map is used because no Contact object exists for a failed add.
     */
    private void populateForInputParamsForInvalidRequest(HttpServletRequest request) {
        Map<String,String> input = new HashMap<String,String>();
        input.put("firstName", getFirstName());
        input.put("lastName", getLastName());
        input.put("defaultEmailAddress", getDefaultEmailAddress());

        request.setAttribute("contact", input);
    }

    public Response getSuccess() {
        return success;
    }

    public void setSuccess(Response success) {
        this.success = success;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        // Null becomes "" and surrounding whitespace is dropped. For example, "  Ann " is stored
        // as "Ann", and the getters never return null.
        if(firstName == null) firstName = "";
        this.firstName = firstName.trim();
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        if(lastName == null) lastName = "";
        this.lastName = lastName.trim();
    }

    public String getDefaultEmailAddress() {
        return defaultEmailAddress;
    }

    public void setDefaultEmailAddress(String defaultEmailAddress) {
        if(defaultEmailAddress == null) defaultEmailAddress = "";
        this.defaultEmailAddress = defaultEmailAddress.trim();
    }

    public Response getInvalid() {
        return invalid;
    }

    public void setInvalid(Response invalid) {
        this.invalid = invalid;
    }

    private ContactValidator getValidator() {
        return validator;
    }

    private String firstName = "";
    private String lastName = "";
    private String defaultEmailAddress = "";
    private Response success = null;
    private Response invalid = null;
    /**
     * The validator is private, so UpdateContact creates and configures its own instance.
     */
    private final ContactValidator validator = new ContactValidator();
}
