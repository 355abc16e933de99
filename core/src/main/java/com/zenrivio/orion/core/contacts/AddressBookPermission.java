package com.zenrivio.orion.core.contacts;

/**
 * Permissions for the address book
 *
 */
public enum AddressBookPermission
{
	VIEW("core.addressbook.view"),
	
	EDIT("core.addressbook.edit");

	private final String m_id;
	
	private AddressBookPermission(String id)
	{
		m_id = id;
	}
	
	/**
	 * Gets the permission ID
	 * @return The permission ID
	 */
	public String getId()
	{
		return m_id;
	}

	/**
	 * Determines if the provided string equals the ID of this permission
	 * @param id The string to compare to this value
	 * @return True if equal, false otherwise
	 */
	public boolean equals(String id) {
		// Overloads rather than overrides Object.equals, so it is picked only for String
		// arguments; null yields false.
		return getId().equals(id);
	}
}
