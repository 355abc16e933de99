package com.zenrivio.orion.core.auth;

/**
 * Context information used when the RoleFactory is updating roles.
 * Used to pass context information for use during the update.
 *
 */
public interface UpdateContext
	extends RoleFactoryContext
{

}
