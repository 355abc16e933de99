package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Interface implemented by classes which provide information about custom roles.
 * This interface is responsible for creating new custom roles and handling their
 * updates based on the editing interface that is provided.
 * 
 */
public interface RoleFactory
	extends Nameable
{
	/**
	 * The registry keys factories by this prefix and resolves a role subject to the factory with
	 * the longest prefix it starts with.
	 */
	String getPrefix();
	WebAppUrl getEditURI();
	
	/**
	 * Turns the edit form's variable bindings into roles; the URI syntax error is left to the
	 * caller.
	 */
	List<OrionRole> handleUpdate(Map<String, String> variableBinding, UpdateContext context) throws URISyntaxException;
	Role createRole(OrionURI uri);
	String roleToString(OrionURI uri, Locale locale, ToStringContext context);
	void notifyRolesUpdate(Connection connection, List<OrionURI> uris, UpdateContext context) throws Exception;
}
