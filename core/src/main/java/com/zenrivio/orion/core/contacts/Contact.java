package com.zenrivio.orion.core.contacts;

/**
 * Common functionality for addresses
 *
 */
public interface Contact {

	/**
	 * Gets an identifier for this contact that is unique amongst all other contacts
	 * @return Unique identifier of contact
	 */
	String getUid();

	/**
	 * Sets the unique identifier
	 * @param uniqueId New identifier. Should be unique amongst all contacts, should not be null or blank.
	 */
	void setUid(String uniqueId);
	
	/**
	 * Returns the full or first name of this contact
	 * @return the contact's full or first name
	 */
	String getFirstName();

	/**
	 * Sets the contact's first or full name
	 * @param name New first or full name. Can be null or blank.
	 */
	void setFirstName(final String name);

	/**
	 * Returns the last name of this contact
	 * @return The last name of the contact or null
	 */
	String getLastName();

	/**
	 * Sets the last name of the contact
	 * @param name New last name. Can be null or blank.
	 */
	void setLastName(final String name);

	/**
	 * Gets the contact's default email address
	 * @return The contact's default email address or null
	 */
	String getDefaultEmailAddress();

	/**
	 * Sets the contact's default email address
	 * @param address New default email address. Can be null or blank.
	 */
	void setDefaultEmailAddress(final String address);
}
