/*
 * Builds the sorted list that backs a contact lookup field. It merges the current user's address
 * book entries with user accounts that have email addresses, and converts both into ContactInfo.
 * The UIDs carry contact_ or user_ prefixes, so entries from the two sources never share a UID.
 * The list is sorted by name for the action's locale and stored as a request attribute for the
 * forwarded JSP to read. The address book, user loader, user and locale must be set through the
 * setters before execute runs.
 */
package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.auth.UserLoader;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.control.LookupFieldAction;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ContactPickerAction extends LookupFieldAction implements UserAware, LocaleAware
{
	public Response execute(final HttpServletRequest request, final HttpServletResponse response)
	{
		final List<ContactInfo> contacts = getContacts();
		// ContactInfoComparator falls back to the server locale when getLocale() returns null, and
		// it treats a null name as an empty string.
		Collections.sort(contacts, new ContactInfoComparator(getLocale()));
		request.setAttribute("_orionContactList_", contacts);

		return ActionResponse.forward("/core", "/addressbook/populateContactLookup.jsp");
	}

	private static ContactInfo toContactInfo(final Contact contact)
	{
		final ContactInfo contactInfo = new ContactInfo();
		contactInfo.setUid("contact_" + contact.getUid());
		contactInfo.setEmailAddress(contact.getDefaultEmailAddress());

		// A blank first name yields the last name alone, which may itself be blank or null. A
		// blank last name yields the first name. Otherwise both are joined with a space, so a
		// first name of Ann and a last name of Lee give Ann Lee.
		final String name;
		{
			// figure out what to show on the list
			if (StringUtils.isBlank(contact.getFirstName()))
			{
				name = contact.getLastName();
			}
			else if (StringUtils.isBlank(contact.getLastName()))
			{
				name = contact.getFirstName();
			}
			else
			{
				name = contact.getFirstName() + " " + contact.getLastName();
			}
		}
		contactInfo.setName(name);

		return contactInfo;
	}

	private static ContactInfo toContactInfo(final OrionUser user) {
		final ContactInfo contactInfo = new ContactInfo();
		contactInfo.setUid("user_" + user.getId());
		contactInfo.setEmailAddress(user.getEmail());

		// Accounts with a blank full name fall back to getName().
		final String fullName = user.getFullName();
		if (StringUtils.isBlank(fullName))
			contactInfo.setName(user.getName());
		else
			contactInfo.setName(fullName);

		return contactInfo;
	}

	private List<ContactInfo> getContacts() {
		final List<ContactInfo> result = new LinkedList<ContactInfo>();
		// Collections.sort is stable, so entries with equal names keep this order, with address
		// book contacts ahead of user accounts.
		addAddressBookEntries(result);
		addUserAccounts(result);
		return result;
	}

	private void addAddressBookEntries(final List<ContactInfo> appendTo) {
		for (final Contact contact : getAddressBook().getAll(getUser()))
		{
			appendTo.add(toContactInfo(contact));
		}
	}

	private void addUserAccounts(final List<ContactInfo> appendTo) {
		// A failure while loading accounts is logged and swallowed, so the picker still shows the
		// address book entries and any accounts added before the failure.
		try {
			for (final OrionUser user : getUserLoader().getUsersWithEmailAddresses())
				appendTo.add(toContactInfo(user));
		}
		catch (Exception e) {
			Logger.getLogger(getClass()).error("error loading contact information for user accounts", e);
		}
	}

	public AddressBook getAddressBook()
	{
		return addressBook;
	}

	public void setAddressBook(final AddressBook addressBook)
	{
		this.addressBook = addressBook;
	}

	public UserLoader getUserLoader() {
		return userLoader;
	}

	public void setUserLoader(UserLoader userLoader) {
		this.userLoader = userLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.auth.UserAware#setUser(com.zenrivio.orion.core.auth.OrionUser)
	 */
	public void setUser(OrionUser user) 
	{
		this.user = user;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.auth.UserAware#getUser()
	 */
	public OrionUser getUser() 
	{
		return this.user;
	}

	public Locale getLocale() 
	{
		return this.locale;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenrivio.orion.core.util.resource.LocaleAware#setLocale(java.util.Locale)
	 */
	public void setLocale(Locale locale) 
	{
		this.locale = locale;
	}

	private AddressBook addressBook = null;
	private UserLoader userLoader = null;
	private OrionUser user = null;
	private Locale locale = null;
}
