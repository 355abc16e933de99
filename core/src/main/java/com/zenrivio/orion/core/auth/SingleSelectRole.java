package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.resource.Resource;

/**
 *  The interface implemented by all custom single select roles.
 *  Custom single select roles are the mechanism for creating custom access
 *  policies with pre-defined sets of permissions.
 *
 */
public interface SingleSelectRole
	extends Role {

	/**
	 * The id doubles as the combo-box value, and the display name is a resource bundle key.
	 */
	public String getId();
	public String getDisplayNameKey();
	public Resource getResource();
}
