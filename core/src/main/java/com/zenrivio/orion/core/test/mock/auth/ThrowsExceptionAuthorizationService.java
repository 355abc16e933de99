/*
 * Makes every authorization call fail with an unchecked RuntimeException, so tests can check how
 * callers cope with unexpected errors rather than with denials.
 */
package com.zenrivio.orion.core.test.mock.auth;

import com.zenrivio.orion.core.auth.AuthorizationException;
import com.zenrivio.orion.core.auth.AuthorizationService;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.List;
import java.util.Map;

public class ThrowsExceptionAuthorizationService implements AuthorizationService
{

	@Override
	public void authorize(OrionUser user, String permission, String targetList,
			Resource params) throws AuthorizationException
	{
		// A RuntimeException is not an AuthorizationException, so handlers that catch only that
		// type let it propagate.
		throw new RuntimeException("test exception");
	}

	@Override
	public boolean isAuthorized(OrionUser user, String permission,
			Map<String, Object> params)
	{
		throw new RuntimeException("test exception");
	}

	@Override
	public boolean isAuthorized(OrionUser user, String permissionUri)
	{
		throw new RuntimeException("test exception");
	}

	@Override
	public List<Role> getAllRoles(OrionUser user)
	{
		// Role lookup fails the same way instead of returning null.
		throw new RuntimeException("test exception");
	}
}
