package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.List;
import java.util.Map;

/**
 * The default implementation for a static SingleSelectRole.
 *
 */
public class SingleSelectRoleImpl
	extends RoleBase
	implements SingleSelectRole {

	/**
	 * Implements the isAllowed method checking the permission given against
	 * list of allowed permissions.
	 */
	public boolean isAllowed(OrionUser user, String permission, Map<String,?> parameters) {

		// Exact, case-sensitive match against the allowed list; a null permission matches nothing,
		// and the user and parameters are not consulted.
		boolean result = false;
		for(String p : getAllowedPermissions()) {
			if(p.equals(permission)) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Get the ID for the role.  This is used as the combo box value.
	 *
	 * @return  Returns the ID for the object. (combo-box value admitedly clunky but doesn't break other API
	 * usage)
	 */
	public String getId() {
		return m_id;
	}

	/**
	 * Set the identifier for the role.  The role URI is built from this value.
	 *
	 * @param id unique identifier for the permission set.
	 */
	public void setId(String id) {
		// The URI is rebuilt from the id on every call, so a URI set directly is replaced by a
		// later setId.
		setURI(new OrionURI("role", id));
		m_id = id;
	}

	/**
	 * Return the resource bundle key for the <i>displayName</i> attribute.
	 *
	 * @return the <i>displayName</i>
	 */
	public String getDisplayNameKey() {
		return m_displayNameKey;
	}

	/**
	 * Set the resource bundle key for the display name attribute.  This value should
	 * be specific to the locale (e.g., null, global) of the user. (see Resource)
	 *
	 * @param displayNameKey resource bundle key of the human-readable name for the role
	 */
	public void setDisplayNameKey(String displayNameKey) {
		m_displayNameKey = displayNameKey;
	}


	/**
	 * Return the <i>resource</i> attribute.
	 *
	 * @return the <i>resource</i>
	 */
	public Resource getResource() {
		return m_resource;
	}

	/**
	 * Set the <i>resource</i> attribute.  The resource is used when
	 * rendering the UI specific to this role.
	 *
	 * @param resource the <i>resource</i> to set
	 */
	public void setResource(Resource resource) {
		m_resource = resource;
	}

	/**
	 * Return the list of permissions associated with the role.
	 *
	 * @return  the list of permissions associated with the role
	 */
	public List<String> getAllowedPermissions() {
		return m_allowedPermissions;
	}

	/**
	 * Set the list of permissions for the role.
	 *
	 * @param allowedPermissions  the list of permissions available to this role
	 */
	public void setAllowedPermissions(List<String> allowedPermissions) {
		// Stores the caller's list itself, so later changes to that list affect isAllowed.
		m_allowedPermissions = allowedPermissions;
	}

	private String m_id = "";
	private String m_displayNameKey = "";
	private Resource m_resource = null;
	private List<String> m_allowedPermissions = null;
}
