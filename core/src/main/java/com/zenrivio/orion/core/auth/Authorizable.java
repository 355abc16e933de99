package com.zenrivio.orion.core.auth;

/**
 * Whatever implements this can be authorized.
 */
public interface Authorizable {
	/**
	 * Retrieves the URI of the permission required to authorizable this end
	 * point.
	 * @return The URI of the permission required to authorizable this end
	 * point.
	 */
    String getPermissionUri();
}
