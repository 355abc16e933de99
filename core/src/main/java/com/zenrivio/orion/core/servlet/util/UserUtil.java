package com.zenrivio.orion.core.servlet.util;

import com.zenrivio.orion.core.auth.OrionUser;

import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * Use the static methods in this class to check validate users and determine user details.
 */
public class UserUtil {

    /**
     * @return Returns true if there is an OrionUser associated with this request.
     */
    public static final boolean isUserAuthenticated(HttpServletRequest request) {
        // Authenticated here means the container's principal is an OrionUser; any other principal
        // type counts as not authenticated.
        return getOrionUser(request) != null;
    }

    /**
     * Returns the Orion User object from the request
     *
     * @return Returns the request's user principal if it is an OrionUser, otherwise null
     */
    public static OrionUser getOrionUser(HttpServletRequest request) {
        Principal p = request.getUserPrincipal();
        // The instanceof check already excludes null, so other principal types and no principal
        // both give null.
        return (p != null && p instanceof OrionUser) ? (OrionUser)p : null;
    }

    /**
     * Validate that the user ID is valid.
     *
     * @param con Connection for DAO queries
     * @param userId The user ID to validate
     * @return true if the user exists and is interactive; false otherwise
     */
    public static boolean isValidUser(Connection con, int userId) throws SQLException {
        // A user that does not exist or is not interactive is not valid.
        OrionUser user = OrionUser.DB.getByUniqueId(con, userId);
        return user != null && user.isInteractive();
    }

    /**
     * Returns the internal system user (unique id 2).
     *
     * @param con The connection to use
     * @return An Orion user object representing the system user
     * @throws SQLException
     * @deprecated Use {@link #getInternalAdminUser(Connection)}
     */
    @Deprecated
    public static OrionUser getInternalSystemUser(Connection con) throws SQLException {
        // Looks up the user with unique id 2 and returns whatever the DAO returns for it.
        return OrionUser.DB.getByUniqueId(con, OrionUser.SYSTEM_USER_ID);
    }

    /**
     * Returns the internal admin user (unique id 1).
     *
     * @param con The connection to use
     * @return An Orion user object representing the admin user
     * @throws SQLException
     */
    public static OrionUser getInternalAdminUser(Connection con) throws SQLException {
        // Looks up the user with unique id 1 and returns whatever the DAO returns for it.
        return OrionUser.DB.getByUniqueId(con, OrionUser.ADMIN_USER_ID);
    }

}
