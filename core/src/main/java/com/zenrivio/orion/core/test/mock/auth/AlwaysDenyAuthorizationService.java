/*
 * Refuses every authorization check, the mirror of the allow-all service, so tests can drive the
 * denied paths.
 */
package com.zenrivio.orion.core.test.mock.auth;

import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.List;
import java.util.Map;

public class AlwaysDenyAuthorizationService implements AuthorizationService
{

	@Override
	public void authorize(OrionUser user, String permission, String targetList,
			Resource params) throws AuthorizationException
	{
		// Throws the checked AuthorizationException that callers declare, so their normal denial
		// handling runs.
		throw new AuthorizationException("test");
	}

	@Override
	public boolean isAuthorized(OrionUser user, String permission,
			Map<String, Object> params)
	{
		return false;
	}

	@Override
	public boolean isAuthorized(OrionUser user, String permissionUri)
	{
		return false;
	}

	@Override
	public List<Role> getAllRoles(OrionUser user)
	{
		// Gives null rather than an empty role list.
		return null;
	}
}
