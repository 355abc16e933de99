/*
 * Prepares the address book role editor by turning the current role list into three request flags
 * for a JSP. Only the first role counts: the admin role sets addressEdit and the guest role sets
 * addressView. When neither applies, including an empty list or any other subject, noPermissions
 * is set instead. Each flag holds either the string true or an empty string.
 */
package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.RoleConfigUtil;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditAddressBookRoleAction
{
	public Response execute(final HttpServletRequest request, final HttpServletResponse response)
	{
		List currentRoles = RoleConfigUtil.getCurrentRoleList(request);
		
		// Starting with empty strings rather than null lets the equals checks below run and gives
		// the JSP a value for every flag.
		String addressView = "";
		String addressEdit = "";
		
		// only the first role is considered
		if (currentRoles.size() != 0)
		{
			OrionRole mainRole = (OrionRole)currentRoles.get(0);
			String roleSubject = mainRole.getRoleURI().getSubject();
			if (roleSubject.equals(AddressBookRoleEnum.ADMIN.getRoleID()))
			{
				addressEdit = "true";
			}
			else if (roleSubject.equals(AddressBookRoleEnum.GUEST.getRoleID()))
			{
				addressView = "true";
			}
		}

		boolean noneSelected = false;
		if (addressView.equals("") && addressEdit.equals(""))
		{
			noneSelected = true;
		}
		String noPermissions = "";
		if(noneSelected) {
			noPermissions = "true";
		}
		request.setAttribute("noPermissions", noPermissions);
		request.setAttribute("addressView", addressView);
		request.setAttribute("addressEdit", addressEdit);
		
		return ActionResponse.forward("/core", "/addressbook/config_roles.jsp");
	}
}
