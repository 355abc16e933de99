package com.zenrivio.orion.core.auth;

/**
 * Context information used when calling the toString() method within
 * a RoleFactory.  Used to pass context information which
 * can be used by the toString method of RoleFactory.
 *
 */
public interface ToStringContext
	extends RoleFactoryContext
{

}
