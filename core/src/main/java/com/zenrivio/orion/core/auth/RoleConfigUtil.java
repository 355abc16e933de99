package com.zenrivio.orion.core.auth;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class RoleConfigUtil {

	public static final String ROLE_LIST_ATTRIBUTE = "_orionRoleListAttribute_";

	/**
	 * Returns list of role already associated with the user/object
	 * being managed in the UI.
	 *
	 * @param request  the request holding the role list attribute
	 * @return  a list of roles, or null if the attribute is not set.
	 */
	public static List<OrionRole> getCurrentRoleList(HttpServletRequest request) {

		// The cast checks only the List type. A list holding other element types fails later,
		// where an element is read.
		return (List<OrionRole>) request.getAttribute(ROLE_LIST_ATTRIBUTE);
	}
}
