package com.zenrivio.orion.core.auth;

/**
 * Holds static helpers only. The private constructor prevents instances.
 */
public final class AuthorizableUtil {
    /**
     * Validates that a user could see a particular resource before 
     * using it.
     * 
     * @param objToCheck This object may be an Authorizable instance or not, 
     *                   both cases are handled.
     * @param user       The user against which the permissions need to be 
     *                   checked.
     * @param myDefault  What to return if the specified object is not an 
     *                   instance of Authorizable.
     * @return A check on whether or not the specified user can see the specified
     *         resource based on the permissions assigned to that resource.
     */
    public static boolean isAllowed(Object objToCheck, OrionUser user, boolean myDefault){
        // Objects that are not Authorizable get the caller's default. This includes null, because
        // instanceof is false for null.
        if (!(objToCheck instanceof Authorizable)) {
            return myDefault;
        }

        Authorizable a = (Authorizable)objToCheck;

        return isAllowed(a, user);
    }

    /**
     * Checks whether or not the current user has a permission to access the 
     * specific resources based on this authorizable's permission uri.
     * @param user - The user whose roles and permissions should be consulted.
     * @return true if this user has permission to execute the command,
     * false otherwise.
     */
    public static boolean isAllowed(Authorizable authorizable, OrionUser user){
        String aURI =  authorizable.getPermissionUri();
        // A null permission URI means the resource needs no permission, so access is granted
        // without asking the user.
        if (aURI != null) {
            return user.isAllowedForPermission(aURI);
        }
        return true;
    }
    
    private AuthorizableUtil() {}
}
