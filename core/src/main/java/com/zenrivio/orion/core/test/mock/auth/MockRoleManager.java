/*
 * Answers permission checks for one fixed user by asking each role in turn. The first role that
 * allows ends the search with true; if no role allows, including when the list is empty, the
 * answer is false.
 */
package com.zenrivio.orion.core.test.mock.auth;

import com.zenrivio.orion.core.auth.OrionGroup;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.auth.RoleManager;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MockRoleManager implements RoleManager
{
	private OrionUser user;
	private List<Role> roles;

	/**
	 * Rejects a null user. An explicit null role array becomes an empty list, and Arrays.asList
	 * gives a fixed-size list backed by the passed array.
	 */
	public MockRoleManager(OrionUser u, Role... roleList) 
	{	
		if (u == null) throw new IllegalArgumentException("user cannot be null");
		this.user = u;
		
		if (roleList == null)
			this.roles = Collections.emptyList();
		else this.roles = Arrays.asList(roleList);
	}

	@Override
	public boolean isAllowed(String permission, Map<String, ?> params)
	{
		for (Role r : roles)
			if (r.isAllowed(user, permission, params))
				return true;
		
		return false;
	}

	@Override
	public boolean isAllowed(OrionURI permissionUri)
	{
		for (Role r : roles)
			if (r.isAllowed(user, permissionUri))
				return true;
		
		return false;
	}
	
	@Override
	public List<Role> getRoles()
	{
		return this.roles;
	}
	
	/**
	 * The source argument is ignored, so every source yields the same roles.
	 */
	@Override
	public List<Role> getRoles(String source)
	{
		return roles;
	}

	@Override
	public List<OrionGroup> getGroups()
	{
		return null;
	}

	@Override
	public void cleanup()
	{
	}

	@Override
	public void reload() throws Exception
	{
	}
}
