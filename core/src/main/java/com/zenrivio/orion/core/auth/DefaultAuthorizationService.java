package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.audit.AuditLogWriter;
import com.zenrivio.orion.core.util.resource.LocalizedMessage;
import com.zenrivio.orion.core.util.resource.Resource;
import com.zenrivio.orion.core.util.resource.ResourceMessage;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *
 * The default implementation of the authorization service that simply
 * delegates to the user keeping audit logs as well
 */
public class DefaultAuthorizationService implements AuthorizationService {

    private LocalizedMessage notAuthorized;
    private AuditLogWriter auditLog;
    
    /**
     * Accepts the resource that will be used to localize "not authorized
     * for subsequent action" message.
     */
    public void setResource(Resource resource) {
        // The message is built once. It stays null until a resource is set.
        this.notAuthorized = new ResourceMessage(
                "command.auth.failed", resource);
    }
    
    /**
     * Sets the audit log to use
     */
    public void setAuditLog(AuditLogWriter log) {
        auditLog = log;
    }
    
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
    public void authorize(OrionUser user, String permission, String action,
            Resource resource) throws AuthorizationException {

        // A denial is written to the audit log before the exception is thrown. A null user counts
        // as denied.
        if (!isAuthorized(user, permission)) {
            // this actually goes to the audit log and gets localized
            auditLog.fail(action, user, resource, notAuthorized);
            throw new AuthorizationException(user, "failed to authenticate");
        }
    }
    
    /**
     * A check on whether or not the specified user can perform the action
     * given by the specified permission
     * @param user that the action should be performed on behalf of
     * @param permissionURI a permission URI
     * @param context a map representing the context in which the action will
     * be performed; null is treated as an empty map
     */
    public boolean isAuthorized(OrionUser user, String permissionURI, 
        Map<String, Object> context) {
        // A null user is denied and logged instead of raising an exception.
        if (user == null) {
            getLog().warn("no user was supplied for authorization for the " + 
                    "permission " + permissionURI);
            return false;
        }
        
        if (context == null) {
            // Null context is replaced with an immutable empty map, so the user check never
            // receives null.
            context = Collections.emptyMap();
        }

        return user.isAllowed(permissionURI, context);
    }
    
    /**
     * A check on whether or not the specified user can perform the action
     * given by the specified permission
     * @param user that the action should be performed on behalf of
     * @param permission a permission URI
     */
    public boolean isAuthorized(OrionUser user, String permissionURI) {
        if (user == null) {
            getLog().warn("no user was supplied for authorization for the " + 
                    "permission URI " + permissionURI);
            return false;
        }

        try {
            // A malformed URI is rethrown unchecked, so callers get an exception instead of false.
            return user.isAllowed(permissionURI);
        } catch (URISyntaxException e) {
            // only happens for a malformed permission URI
            throw new RuntimeException("error: permission URI has " + 
                "invalid syntax: " + permissionURI, e);
        }
    }

    /**
     * @return a list of roles assigned to that user
     */
    public List<Role> getAllRoles(OrionUser user) {
        if ( user == null ) {
            getLog().warn("no user was supplied for role retrieval");
            // Returns an immutable empty list.
            return Collections.emptyList();
        }

        return user.getRoles();
    }
    
    /**
     * @return the logger to use
     */
    protected Logger getLog() {
        return Logger.getLogger(this.getClass());
    }
}
