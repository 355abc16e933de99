package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.resource.Resource;

import java.util.List;
import java.util.Map;

/**
 * The authorization service is used to perform authorization.
 */
public interface AuthorizationService {

    /**
     * A check on whether or not the specified user can perform the action
     * given by the specified permission
     * @param user that the action should be performed on behalf of
     * @param permission a permission URI
     * @param action a user friendly string containing the action the users is 
     * allowed to perform
     * @param resource used to provide the resource that the action is 
     * applied to
     */
    void authorize(OrionUser user, String permission, String action, 
            Resource resource) 
        throws AuthorizationException;
    
    /**
     * A check on whether or not the specified user can perform the action
     * given by the specified permission
     * @param user that the action should be performed on behalf of
     * @param permission a permission URI
     * @param context a map representing the context in which the action will
     * be performed.
     */
    boolean isAuthorized(OrionUser user, String permission, 
            Map<String, Object> context);
    
    /**
     * A check on whether or not the specified user can perform the action
     * given by the specified permission
     * @param user that the action should be performed on behalf of
     * @param permission a permission URI
     */
    boolean isAuthorized(OrionUser user, String permission);
    
    /**
     * @return a list of roles assigned to that user
     */
    List<Role> getAllRoles(OrionUser user);
    
}
