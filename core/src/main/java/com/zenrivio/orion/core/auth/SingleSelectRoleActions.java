package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.InvalidParameterException;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Performs the GET for the single select role configuration UI.
 *
 */
public class SingleSelectRoleActions
	implements LocaleAware {

	/**
	 * A flag used by configuration UI to know when no permissions are given.
	 */
	public static final String NO_PERMISSIONS = "NO_PERMISSIONS";
	private static final Logger m_log = Logger.getLogger( SingleSelectRoleActions.class );


	/**
	 * Single select role configuration UI implementation (GET).
	 *
	 * Gets the selected role (if any already exist) and give the jsp the information needed to
	 * render the page.
	 */
	@SuppressWarnings("unchecked")
	public Response execute(
		HttpServletRequest request,
		HttpServletResponse response) throws Exception {

		// Store current role for later use in configuration.
		List<OrionRole> currentRoleList = RoleConfigUtil.getCurrentRoleList( request );

		// Insertion order is kept, so roles appear on the page in the factory's list order. A
		// repeated id keeps its first position with the last display name.
		LinkedHashMap<String, String> roleList = new LinkedHashMap<String, String>();
		//Default to NO_PERMISSIONS
		String selectedRole = NO_PERMISSIONS;

		// The role list attribute must be set before this runs. Exactly one existing role
		// preselects it; none or several leave NO_PERMISSIONS selected.
		if ( currentRoleList.size() == 1 ) {
			// found the role in the list
			selectedRole = currentRoleList.get(0).getRoleURI().getSubject();
		}
		String prefix = request.getParameter( "prefix" );
		RoleFactory info = m_roleRegistry.getRoleInfo(prefix);
		// A null factory also fails this test, so an unknown prefix ends in
		// InvalidParameterException as well.
		if(!(info instanceof SingleSelectRoleFactory)) {
			throw new InvalidParameterException("RoleFactory is not an instance of SimpleRoleFactory.");
		}

		// produce the list of roles for the current factory, localized with the
		// locale set through LocaleAware
		SingleSelectRoleFactory roleFactory = (SingleSelectRoleFactory) info;
		for(SingleSelectRole role : roleFactory.getRoleList()) {
			// A role without a URI stops the whole page instead of being skipped.
			if (role.getURI() != null) {

					roleList.put(role.getId(), role.getResource().getString(role.getDisplayNameKey(), m_locale));
			}
			else {
				throw new InvalidParameterException(
						role.getClass().toString()
						+ " : getId() returned null, cannot display role config UI."
				);
			}
		}

		request.setAttribute("roleFactoryDisplayName", roleFactory.getDisplayName(m_locale));
		request.setAttribute("roleList", roleList);
		request.setAttribute("selectedRole", selectedRole);
		request.setAttribute("noPermissions", NO_PERMISSIONS.equals( selectedRole ));
		// helpId is set only when a resolver exists, so the page must cope with its absence.
		if (roleFactory.getHelpIdResolver() != null) {
			request.setAttribute("helpId", roleFactory.getHelpIdResolver().getHelpId());
		}

		return new Forward("/core", "/roles/editSimpleRole.jsp");
	}

	///////////////////////////////////
	// LocalAware Methods
	///////////////////////////////////
	@Override
	public void setLocale( Locale locale ) {
		m_locale = locale;
	}

	/////////////////////////////////////////
	//Getters and Setters
	////////////////////////////////////////
	public RoleRegistry getRoleRegistry() { return m_roleRegistry; }
	public void setRoleRegistry(RoleRegistry roleRegistry) { m_roleRegistry = roleRegistry; }

	private Locale m_locale = null;

	private RoleRegistry m_roleRegistry = null;
}
