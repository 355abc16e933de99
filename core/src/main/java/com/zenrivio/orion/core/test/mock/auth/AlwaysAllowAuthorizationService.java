/*
 * Grants every authorization check so code under test runs past its permission gates. authorize
 * returns without throwing, and both isAuthorized overloads return true, whatever user, permission
 * or parameters arrive.
 */
package com.zenrivio.orion.core.test.mock.auth;

import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.List;
import java.util.Map;

public class AlwaysAllowAuthorizationService implements AuthorizationService
{

	@Override
	public void authorize(OrionUser user, String permission, String targetList,
			Resource params) throws AuthorizationException
	{
	}

	@Override
	public boolean isAuthorized(OrionUser user, String permission,
			Map<String, Object> params)
	{
		return true;
	}

	@Override
	public boolean isAuthorized(OrionUser user, String permissionUri)
	{
		return true;
	}

	/**
	 * Returns null, not an empty list, so callers that iterate the roles must guard against it.
	 */
	@Override
	public List<Role> getAllRoles(OrionUser user)
	{
		return null;
	}
}
