/*
 * A UserLoader whose single-user lookups each return null and whose list lookups each return an
 * empty list, so a subclass need override only the lookups it supports.
 */
package com.zenrivio.orion.core.auth;

import java.util.Collections;
import java.util.List;

public class UserLoaderAdapter
	implements UserLoader
{

	@Override
	public OrionUser getSystemUser() {
		return null;
	}	
	
	@Override
	public OrionUser getInternalSystemUser(boolean lookupRoles) throws Exception {
		return null;
	}	

	@Override
	public OrionUser getInternalSystemUser() throws Exception {
		return null;
	}
	
	@Override
	public OrionUser getByName(String name, boolean lookupRoles) throws Exception {
		return null;
	}	
	
	@Override
	public OrionUser getById(int id, boolean lookupRoles) throws Exception {
		return null;
	}	
	
	@Override
	public List<OrionUser> getAll(boolean lookupRoles) throws Exception {
		// Collections.emptyList is immutable, so callers must not add to the returned list.
		return Collections.emptyList();
	}
	
	@Override
	public List<OrionUser> getUsersWithEmailAddresses() throws Exception {
		return Collections.emptyList();
	}
}
