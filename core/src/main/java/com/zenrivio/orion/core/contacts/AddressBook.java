package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.List;
import java.util.Map;

/**
 * Per-user contact store; every call takes the acting user, which implementations may use for
 * scoping or authorization.
 */
public interface AddressBook {

	/**
	 * Get the constraints for this address book.
	 * @param user the user
	 * @return the constraints
	 */
	public ContactConstraints getConstraints(com.zenrivio.orion.core.auth.OrionUser user);

	/**
	 * Get all contacts in this address book.
	 * @param user the user
	 * @return a list of contacts
	 */
	public List<Contact> getAll(com.zenrivio.orion.core.auth.OrionUser user);

	/**
	 * Returns a range of results.
	 * 
	 * @param rowstart
	 * @param numrows
	 * @param sortColumn
	 * @param ascOrder
	 * @return a page of contacts
	 */
	public List<Contact> getPage(OrionUser user, int rowstart, int numrows, String sortColumn, boolean ascOrder);

	/**
	 * Get a specific contact from the address book.
	 * 
	 * @param user
	 * @param uniqueId
	 * @return the contact, or null if not found
	 */
	public Contact getByUniqueId(com.zenrivio.orion.core.auth.OrionUser user, String uniqueId);

	/**
	 * Add a contact to this address book.
	 * 
	 * @param user
	 * @param firstName
	 * @param lastName
	 * @param emailAddress
	 * @throws DuplicateContactException
	 */
	public Contact add(com.zenrivio.orion.core.auth.OrionUser user, String firstName, String lastName, String emailAddress)
			throws DuplicateContactException;

	/**
	 * Update a contact
	 * 
	 * @param user
	 * @param contact
	 * @throws DuplicateContactException
	 */
	public void update(com.zenrivio.orion.core.auth.OrionUser user, Contact contact) throws DuplicateContactException;

	/**
	 * Test for the existence of a contact.
	 * 
	 * @param user
	 * @param contact
	 * @return true if it exists
	 */
	public boolean exists(com.zenrivio.orion.core.auth.OrionUser user, Contact contact);

	/**
	 * Count contacts
	 * 
	 * @param user
	 * @return the current number of contacts
	 */
	public long getCount(com.zenrivio.orion.core.auth.OrionUser user);

	/**
	 * Remove all contacts
	 * 
	 * @param user
	 * @return the number of removed contacts
	 */
	public long removeAll(com.zenrivio.orion.core.auth.OrionUser user);

	/**
	 * Remove a contact by unique id
	 * 
	 * @param user
	 * @param uniqueId
	 * @return true if the contact was found and removed from the list
	 */
	public boolean removeByUniqueId(com.zenrivio.orion.core.auth.OrionUser user, String uniqueId);

	/**
	 * Remove a list of contacts by unique id
	 * 
	 * @param user
	 * @param contactIds
	 * @return the count of contacts removed
	 */
	public int removeByUniqueIds(com.zenrivio.orion.core.auth.OrionUser user, String... contactIds);

	/**
	 * Resolve an email address to a contact.
	 * 
	 * @param user
	 * @param emailAddress
	 * @return the list of contacts that match
	 */
	public List<Contact> resolveAddress(com.zenrivio.orion.core.auth.OrionUser user, String emailAddress);

	/**
	 * Resolve a set of addresses
	 * 
	 * @param user
	 * @param emailAddress
	 * @return a map where the key is the address and the value is the list of
	 *         matching contacts
	 */
	public Map<String, List<Contact>> resolveAddresses(com.zenrivio.orion.core.auth.OrionUser user, String... emailAddress);
}
