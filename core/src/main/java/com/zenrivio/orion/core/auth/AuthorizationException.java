package com.zenrivio.orion.core.auth;

/**
 * An exception for when authorization fails.
 */
public class AuthorizationException extends RuntimeException {
	/**
	 * The user whose authorization failed
	 */
	private final OrionUser m_user;
	
	/**
	 * constructs an exception without its user
	 * @param msg message of the exception
	 * @deprecated this exception should always carry the user
	 * whose authorization failed.
	 */
	@Deprecated
    public AuthorizationException(String msg) {
        // The user is null here, so getUser returns null for exceptions built this way.
        this(null, msg);
    }   
    
	/**
	 * Creates a new authorization exception.
	 * @param user - The user whose authorization failed.
	 * @param msg - The exception message
	 */
	public AuthorizationException(OrionUser user, String msg) {
		super(msg);
		m_user = user;
	}
	
	/**
	 * Creates a new authorization exception.
	 * @param user - The user whose authorization failed.
	 * @param msg - The exception message
	 * @param e - The original exception.
	 */
	public AuthorizationException(OrionUser user, String msg, Throwable e) {
		super(msg, e);
		m_user = user;
	}
	
	/**
	 * Retrieves the user whose authorization failed
	 * @return The user whose authorization failed
	 */
	public OrionUser getUser() {
		// May be null when the exception was built with the deprecated constructor or with a null
		// user.
		return m_user;
	}
}
