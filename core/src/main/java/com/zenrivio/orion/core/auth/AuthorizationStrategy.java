package com.zenrivio.orion.core.auth;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * This definition is meant to be expanded on over time and documented
 * as the integration with other plugins is expanded. Right now, we
 * know that it needs to get database connections as well as handle
 * servlet requests. 
 *
 */
public interface AuthorizationStrategy {
	/**
	 * Retrieves the plugin ID to which the strategy belongs.
	 * @return The plugin ID to which the strategy belongs.
	 */
	String getPlugin();
	/**
	 * Retrieves a localizable string containing that authorization's plugin
	 * name.  That name should be approvable for customer display.
	 * @return A localizable string containing that authorization's plugin
	 * name.  That name should be approvable for customer display.
	 */
	String getDisplayNameKey();
	/**
	 * Retrieves the context of the strategy.
	 * @return The context of the strategy.
	 */
	String getConfigURIContext();
	/**
	 * Retrieves the configuration URI for the strategy.
	 * @return The configuration URI for the strategy.
	 */
	String getConfigURI();
	/**
	 * Updates the authorization strategy for a single group.
	 * @param groupId - The group ID to modify.
	 * @param update - The HTMLRequest
	 * @exception Exception if an error occurs.
	 */
	void update(int groupId, String groupName, HttpServletRequest update, OrionUser user) throws Exception;

	/**
	 * Retrieves a summary message for the user to see.
	 * @param group - The group.
	 * @param connection - The connection
	 * @return A summary message for the user to see.
	 * @exception Exception if an error occurs.
	 */
	String getSummaryMessage(OrionGroup group, Connection connection, 
	            Locale locale) throws Exception;
	
	
	/**
	 * Retrieves a role manager configured for specified user.
	 * @param user
	 * @return a role manager
	 */
	RoleManager getRoleManager(OrionUser user); 
}
