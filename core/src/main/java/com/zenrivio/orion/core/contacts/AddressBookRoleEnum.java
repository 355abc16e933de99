package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Map;

/**
 * Roles for access to the address book
 *
 */
public enum AddressBookRoleEnum {
	/**
	 * Guest role
	 * Only viewing is allowed.
	 */
	GUEST("core.addressbook.guest") {
		@Override
		public boolean isAllowed(OrionUser user, String permissionID, Map<String,?> context)
		{
			// Guest grants only the view ID; edit, unknown or null IDs are refused. The user and
			// context are ignored.
			if(AddressBookPermission.VIEW.equals(permissionID)) {
				return true;
			}
			
			return false;
		}
	},
	/**
	 * Admin role.
	 * All address book permissions are allowed.
	 */
	ADMIN("core.addressbook.admin") {
		@Override
		public boolean isAllowed(OrionUser user, String permissionID, Map<String,?> context) {
			// Admin grants any ID defined in AddressBookPermission, so a new constant there is
			// granted to admin automatically, but not to guest.
			for(AddressBookPermission perm : AddressBookPermission.values()) {
				if(perm.getId().equals(permissionID)) {
					return true;
				}
			}
			
			return false;
		}
	};
	
	/**
	 * Implement to decide if a permission is allowed for this role.
	 * @param permissionID ID of permission to check
	 * @return True if the permission is allowed, false otherwise
	 */
	abstract public boolean isAllowed(OrionUser user, String permissionID, Map<String,?> context);
	
	// ID of this role
	private final String m_roleID;
	
	AddressBookRoleEnum(String roleID)
	{
		m_roleID = roleID;
	}
	
	/**
	 * Returns the ID for this role
	 * @return The system-wide ID for this role
	 */
	public String getRoleID() {
		return m_roleID;
	}
}
