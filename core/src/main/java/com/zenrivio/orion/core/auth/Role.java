package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;

import java.util.Map;

/**
 * Interface implemented by all custom roles.
 * Custom roles are the mechanism through which additional access policies
 * can be implemented.
 * 
 */
public interface Role
{
	/**
	 * A role answers two kinds of check: access to a resource URI, or a named permission with its
	 * parameters.
	 */
	boolean isAllowed(OrionUser user, OrionURI resource);
	boolean isAllowed(OrionUser user, String permission, Map<String,?> parameters);

	OrionURI getURI();
	void setURI(OrionURI uri);
}
