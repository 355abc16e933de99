/*
 * Holds the state shared by contact actions: the current user, the address book, the locale and
 * the message resource. All four are set from outside through setters. Subclasses read them in
 * execute. getMessage resolves localized text from the resource and locale, so both must be set
 * before it is called.
 */
package com.zenrivio.orion.core.ui.contact;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.contacts.AddressBook;
import com.zenrivio.orion.core.ui.UIActionHandler;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * Base class for manipulating address book contacts.
 *
 */
public abstract class BaseContactAction extends UIActionHandler implements LocaleAware, UserAware {

    //
    // UserAware implementation
    //

    @Override
    public OrionUser getUser() {
        return user;
    }

    @Override
    public void setUser(OrionUser user) {
        this.user = user;
    }

    public AddressBook getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    //
    // LocaleAware implementation
    //

    @Override
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * With no arguments, the key is read as plain text. With one or more arguments, the resource
     * formats them into the message; for example, RemoveContacts passes the removed count.
     */
    protected String getMessage(final String key, Object... arguments) {
        if (arguments == null || arguments.length < 1) {
            return getResource().getString(key, getLocale());
        } else {
            return getResource().formatString(key, getLocale(), arguments);
        }
    }
    
    private Resource resource = null;
    private Locale locale = null;
    private OrionUser user = null;
    private AddressBook addressBook = null;
}
