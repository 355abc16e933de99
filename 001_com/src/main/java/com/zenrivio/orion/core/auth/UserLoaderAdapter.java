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
	public OrionUser getInternalSystemUser(boolean throwExceptionWhenNotFound) throws Exception {
		return null;
	}	

	@Override
	public OrionUser getInternalSystemUser() throws Exception {
		return null;
	}
	
	@Override
	public OrionUser getByName(String name, boolean allowSystemUser) throws Exception {
		return null;
	}	
	
	@Override
	public OrionUser getById(int id, boolean allowSystemUser) throws Exception {
		return null;
	}	
	
	@Override
	public List<OrionUser> getAll(boolean allowSystemUser) throws Exception {
		return Collections.emptyList();
	}
	
	@Override
	public List<OrionUser> getUsersWithEmailAddresses() throws Exception {
		return Collections.emptyList();
	}
}
