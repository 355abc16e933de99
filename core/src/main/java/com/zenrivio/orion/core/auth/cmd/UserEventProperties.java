package com.zenrivio.orion.core.auth.cmd;

/**
 * User listener properties.
 *
 */
public final class UserEventProperties {

    /**
     * Invisible Constructor.
     */
    private UserEventProperties() {
    }
    
    /**
     * User to remove.
     */
    public static final String USER_TO_REMOVE = "orionUserToRemove";

    /**
     * Authorized user.
     */
    public static final String AUTHORIZED_USER = "authorizedOrionUser";

    /**
     * Orion database connection.
     */
    public static final String CONNECTION = "orionDbConnection";

}
