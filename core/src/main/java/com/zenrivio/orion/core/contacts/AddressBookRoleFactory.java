/*
 * Creates and describes address book roles for the role framework. handleUpdate turns a submitted
 * role ID into an OrionRole configuration entry, createRole builds an AddressBookRole from a
 * stored role URI, and the two label methods look up display text in the injected Resource, which
 * must be set before either is called.
 */
package com.zenrivio.orion.core.contacts;

import com.zenrivio.orion.core.auth.OrionRole;
import com.zenrivio.orion.core.auth.Role;
import com.zenrivio.orion.core.auth.RoleFactory;
import com.zenrivio.orion.core.auth.RoleFactoryBase;
import com.zenrivio.orion.core.auth.ToStringContext;
import com.zenrivio.orion.core.auth.UpdateContext;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddressBookRoleFactory extends RoleFactoryBase implements RoleFactory
{
	public Resource getResource()
	{
			return m_resource;
	}

	public void setResource(Resource r)
	{
			m_resource = r;
	}

	public String getPrefix() {
		return PREFIX;
	}
	
	@Override
	public List<OrionRole> handleUpdate(Map<String, String> parameters, UpdateContext context) throws URISyntaxException {
		String roleId = parameters.get("addressRole");
		List<OrionRole> roles = new LinkedList<OrionRole>();
		
		// Only an ID equal to one of the enum's role IDs produces a role. A missing or unknown
		// addressRole parameter gives an empty list, and because the two role IDs differ, at most
		// one entry is added.
		for(AddressBookRoleEnum abre : AddressBookRoleEnum.values()) {
			if(abre.getRoleID().equals(roleId)) {
				OrionRole role = new OrionRole();
				role.setPrefix(PREFIX);
				role.setRoleString("role:" + roleId);
				roles.add(role);
			}
		}
		return roles;
	}

	@Override
	public Role createRole(OrionURI uri)
	{
		Role role = new AddressBookRole();
		role.setURI(uri);
		return role;
	}

	@Override
	public String roleToString(OrionURI roleURI, Locale locale, ToStringContext context)
	{
		// The label key is built from the URI subject, so a role ID of core.addressbook.admin is
		// looked up as rolename.core.addressbook.admin.
		return getResource().getString("rolename." + roleURI.getSubject(), locale);
	}

	public String getDisplayName(Locale locale)
	{
		return getResource().getString("addressbook.roles." + "factoryname", locale);
	}

	private static final String PREFIX = "core.addressbook";	
	private Resource m_resource = null;
}
