package com.zenrivio.orion.core.contacts;

/**
 * Database constraints for contact entries
 *
 */
public class ContactConstraints {
	
	/**
	 * Default constructor
	 */
	public ContactConstraints()
	{
	}

	/**
	 * Gets the maximum length of a contact's first name
	 * @return Maximum length of contact's first name
	 */
	public int getMaxLengthFirstName() {
		return maxLengthFirstName;
	}
	
	/**
	 * Sets the maximum length of a contact's first name
	 * @param maxLengthFirstName New maximum length
	 */
	public void setMaxLengthFirstName(int maxLengthFirstName) {
		this.maxLengthFirstName = maxLengthFirstName;
	}

	/**
	 * Gets the maximum length of a contact's last name
	 * @return Maximum length of contact's last name
	 */
	public int getMaxLengthLastName() {
		return maxLengthLastName;
	}
	
	/**
	 * Sets the maximum length of a contact's last name
	 * @param maxLengthLastName New maximum length of a contact's last name
	 */
	public void setMaxLengthLastName(int maxLengthLastName) {
		this.maxLengthLastName = maxLengthLastName;
	}

	/**
	 * Gets the maximum length of the default email address
	 * @return Maximum length of the default contact email address
	 */
	public int getMaxLengthEmailAddress() {
		return maxLengthEmailAddress;
	}
	
	/**
	 * Sets the maximum length of the default email address
	 * @param maxLengthEmailAddress New maximum number of characters in the default email address
	 */
	public void setMaxLengthEmailAddress(int maxLengthEmailAddress) {
		this.maxLengthEmailAddress = maxLengthEmailAddress;
	}

	/**
	 * Plain holder: all limits are 0 until set, and no setter checks its value. MapperAddressBook
	 * fills them from the ContactMapper column lengths, so they match the database.
	 */
	private int maxLengthFirstName;
	private int maxLengthLastName;
	private int maxLengthEmailAddress;
}
