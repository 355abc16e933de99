package com.zenrivio.orion.core.auth;

/**
 * Interface implemented by classes that need to be aware of the currently
 * logged in user.
 * 
 */
public interface UserAware
{
	/**
	 * Implementers are handed the logged-in user through this setter.
	 */
	public void setUser(OrionUser user);
	public OrionUser getUser();
}
