package com.zenrivio.orion.core.auth;

import java.util.List;

/**
 * Interface implemented by the class which knows how to load  {@link OrionUser orion users}
 * from the persistent data store,
 * 
 */
public interface UserLoader
{
	OrionUser getSystemUser();
	
	/**
	 * Both getInternalSystemUser forms are deprecated; unlike them, getSystemUser declares no
	 * checked exception.
	 */
	@Deprecated
	OrionUser getInternalSystemUser(boolean lookupRoles) throws Exception;
	
	@Deprecated
	OrionUser getInternalSystemUser() throws Exception;
	
	OrionUser getByName(String name, boolean lookupRoles) throws Exception;
	OrionUser getById(int id, boolean lookupRoles) throws Exception;
	List<OrionUser> getAll(boolean lookupRoles) throws Exception;
	List<OrionUser> getUsersWithEmailAddresses() throws Exception;
}
