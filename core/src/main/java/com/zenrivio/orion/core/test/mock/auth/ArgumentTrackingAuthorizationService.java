package com.zenrivio.orion.core.test.mock.auth;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Map;

/**
 * Grants everything like its parent, but records the last permission passed to each isAuthorized
 * overload so tests can assert on it.
 */
public class ArgumentTrackingAuthorizationService extends AlwaysAllowAuthorizationService
{
	private String permissionReceived = null;
	private String permissionUriReceived = null;	
	
	@Override
	public boolean isAuthorized(OrionUser user, String permission,
			Map<String, Object> params)
	{
		// Only the most recent call is kept; each call overwrites the previous value.
		permissionReceived = permission;
		// The recorded values stay null until the matching overload is called.
		return super.isAuthorized(user, permission, params);
	}

	@Override
	public boolean isAuthorized(OrionUser user, String permissionUri)
	{
		permissionUriReceived = permissionUri;
		return super.isAuthorized(user, permissionUri);
	}
	
	/**
	 * Get the permission received in the call to isAuthorized(OrionUser, String, Map)
	 */
	public String getPermissionReceived()
	{
		return permissionReceived;
	}
	
	/**
	 * Get the permission URI received in the call to isAuthorized(OrionUser, String)
	 */
	public String getPermissionUriReceived()
	{
		return permissionUriReceived;
	}
}
