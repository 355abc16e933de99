/*
 * Adapts the address book role enum to RoleBase: setting a URI selects the enum constant whose
 * role ID equals the URI's subject, and permission checks delegate to it, denying every permission
 * when nothing matched.
 */
package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.RoleBase;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.Map;

public class AddressBookRole extends RoleBase
{
	public void setURI(OrionURI uri) {
		m_uri = uri;
		
		// match the URI to the predefined role, if any
		m_role = null;
		for(AddressBookRoleEnum abre : AddressBookRoleEnum.values()) {
			if(abre.getRoleID().equals(uri.getSubject())) {
				m_role = abre;
				return;
			}
		}
	}

	public boolean isAllowed(OrionUser user, String permissionID, Map<String,?> context)
	{
		if(m_role == null) {
			return false;
		}
		return m_role.isAllowed(user, permissionID, context);
	}
	
	private AddressBookRoleEnum m_role = null;
}
