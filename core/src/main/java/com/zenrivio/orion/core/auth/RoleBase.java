/*
 * Role skeleton in which the resource check defers to the subclass's permission check, while the
 * role URI is held in a protected field.
 */
package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.OrionURI;

import java.util.Collections;
import java.util.Map;

/**
 * Base class for implementing the Role interface.
 * 
 */
public abstract class RoleBase implements Role
{
	@Override
	public boolean isAllowed(OrionUser user, OrionURI resource)
	{
		// The resource subject is used as the permission name, and a null parameter map is swapped
		// for an empty one so subclasses never receive null.
		String permission = resource.getSubject();
		Map<String,?> parameters = resource.getParams();
		
		if(parameters == null)
			parameters = Collections.emptyMap();
		
		return isAllowed(user, permission, parameters);
	}
	
	public OrionURI getURI()
	{
		return m_uri;
	}

	public void setURI(OrionURI uri)
	{
		m_uri = uri;
	}
	
	protected OrionURI m_uri = null;
}
