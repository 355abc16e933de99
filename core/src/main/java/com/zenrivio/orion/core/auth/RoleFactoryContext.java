package com.zenrivio.orion.core.auth;

/**
 * Context object passed to RoleFactory implementations in order to allow
 * maximum flexibility for implementing roles within the Orion framework.
 *
 * Context specific information can be passed to methods in the RoleFactory
 * interface.
 */
public interface RoleFactoryContext
{
	/**
	 * Returns the ePO group identifier in the event that it is needed
	 * in RoleFactory and Role methods.
	 *
	 * @return Returns the ePO group identifier, or null if there is none
	 */
	public Integer getGroupId();
}
