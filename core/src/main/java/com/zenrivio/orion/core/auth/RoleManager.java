package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;

import java.util.List;
import java.util.Map;

/**
 * Interface implemented by classes which manage roles for a set of users.
 * This interface provides the API for using RoleManager implementations in
 * order to grant access to resources.
 * 
 */
public interface RoleManager
{
	/**
	 * Checks a named permission with parameters; the overload below checks a resource URI.
	 */
	public boolean isAllowed(String name, Map<String,?> params);
	public boolean isAllowed(OrionURI resource);

	public List<Role> getRoles();
	public List<Role> getRoles(String prefix);
	public List<OrionGroup> getGroups();

	public void cleanup();
	public void reload() throws Exception;
}
