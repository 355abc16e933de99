package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.help.HelpIdResolver;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The default implementation to use for creating a role factory based on a list of
 * pre-defined roles.
 *
 */
public class SingleSelectRoleFactory
	extends DefaultRoleFactory
	implements RoleFactory {

	/**
	 * Set the list of roles associated with the factory.
	 *
	 * @param roleList  the list of roles to associates with the role factory
	 */
	public void setRoles( List<SingleSelectRole> roleList ){
		// The list is stored as given, so later changes to it show in createRole and getRoleList.
		m_roles = roleList;
	}

	public Role createRole(OrionURI uri) {

		// The first role whose URI subject matches wins, so list order decides between duplicates.
		// setRoles must have run and every role needs a non-null URI, or the loop throws.
		for(SingleSelectRole role : m_roles) {
			if(uri.getSubject().equals( role.getURI().getSubject() ) ) {
				return role;
			}
		}

		return null;
	}


	/**
	 * Return the list of roles as defined by the role factory.
	 *
	 * @return  the list of roles defined as part of this role factory
	 */
	public List<SingleSelectRole> getRoleList(){
		return m_roles;
	}

	public String roleToString(OrionURI uri, Locale locale, ToStringContext factoryContext)
	{
		SingleSelectRole simpleRole = (SingleSelectRole) createRole(uri);
		if (simpleRole == null) {
			// An unknown subject is shown as the raw subject text rather than a localized name.
			return uri.getSubject();
		}
		return simpleRole.getResource().getString(simpleRole.getDisplayNameKey(), locale);
	}

	public String getDisplayName(Locale locale)
	{
		return getResource().getString( getDisplayNameKey(), locale );
	}

	public List<OrionRole> handleUpdate(Map<String, String> variableBinding, UpdateContext context)
		throws URISyntaxException
	{

		List<OrionRole> result = new LinkedList<OrionRole>();
		// The binding must contain "role"; a missing key throws NullPointerException below. The
		// value is matched against role ids, not URI subjects. An id matching nothing, such as
		// NO_PERMISSIONS, yields an empty list.
		String selectedRole = variableBinding.get("role");

		for(SingleSelectRole role : m_roles) {
			// Every role with that id is added, so duplicate ids yield more than one OrionRole.
			if (selectedRole.equals( role.getId() ) ) {
				OrionRole newRole = new OrionRole();

				newRole.setPrefix(m_prefix);
				newRole.setRoleURI(new OrionURI("role", role.getURI().getSubject()));
				result.add(newRole);
			}
		}

		return result;
	}

	public WebAppUrl getEditURI()
	{
		return m_editURI;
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
	 * Set the <i>resource</i> attribute.
	 *
	 * @param resource the <i>resource</i> to set
	 */
	public void setResource(Resource resource) {
		m_resource = resource;
	}

	/**
	 * Return the <i>displayNameKey</i> attribute.
	 *
	 * @return the <i>displayNameKey</i>
	 */
	public String getDisplayNameKey() {
		return m_displayNameKey;
	}

	/**
	 * Set the <i>displayNameKey</i> attribute.
	 *
	 * @param displayNameKey the <i>displayNameKey</i> to set
	 */
	public void setDisplayNameKey(String displayNameKey) {
		m_displayNameKey = displayNameKey;
	}

	/**
	 * @return the helpIdResolver
	 */
	public HelpIdResolver getHelpIdResolver() {
		return m_helpIdResolver;
	}

	/**
	 * @param helpIdResolver the helpIdResolver to set
	 */
	public void setHelpIdResolver(HelpIdResolver helpIdResolver) {
		m_helpIdResolver = helpIdResolver;
	}

	private List<SingleSelectRole> m_roles = null;
	private Resource m_resource = null;
	private String m_displayNameKey = null;
	private HelpIdResolver m_helpIdResolver = null;
	private final WebAppUrl m_editURI = new WebAppUrl("/core", "/showSimpleRoleConfig.do");
}
