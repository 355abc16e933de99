/*
 * Checks a contact form and returns a map from field name to localized error message; an empty map
 * means the input is valid. Messages come from the resource and locale, which must be set before
 * validate is called.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.util.resource.Resource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Contact validator handles verifying various UI components of a contact.
 */
public class ContactValidator {
    public Map<String,String> validate(String firstName, String lastName, String defaultEmailAddress) {
        Map<String, String> errors = new HashMap<String,String>(2);
        validateName(errors, firstName, lastName);
        return errors;
    }

    private void validateName(Map<String,String> errors, String firstName, String lastName) {
        // Fails only when both names are blank (null, empty or whitespace), so first "" with last
        // "Lee" passes. Both fields get the same message so the form can mark each one.
        if(StringUtils.isBlank(firstName) && StringUtils.isBlank(lastName)) {
            final String errorMessage = getMessage("contact.invalid.no_first_or_last_name");
            errors.put("firstName", errorMessage);
            errors.put("lastName", errorMessage);
        }
    }

    private String getMessage(String key) {
        return getResource().getString(key, getLocale());
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    private Locale locale = null;
    private Resource resource = null;
}
