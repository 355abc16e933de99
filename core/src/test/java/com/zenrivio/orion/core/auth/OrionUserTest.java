package com.zenrivio.orion.core.auth;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Helpers for tests that need users in the database.
 */
public class OrionUserTest
{
    /**
     * Adds a user with the given password and commits.
     */
    public static OrionUser createUser(Connection con, String name, String password, boolean admin) throws Exception
    {
        // The password is stored only as a hash inside the default strategy's auth URI.
        OrionUser user = new OrionUser(name, DefaultAuthenticationStrategy.createURI(PasswordUtil.hashAndBase64Passphrase(password)));
        user.setAdmin(admin);
        OrionUser.DB.add(con, user);
        con.commit();
        return user;
    }

    /**
     * Removes every user but the admin (1) and the system user (2), with their group memberships, and commits.
     */
    public static void deleteUsers(Connection con) throws Exception
    {
        Statement stmt = con.createStatement();
        // Memberships go first, so none is left referring to a removed user.
        stmt.executeUpdate("delete from OrionGroupMemberships where UserId > 2");
        stmt.close();
        // Ids 1 and 2 (the admin and the system user) are kept.
        OrionUser.DB.deleteWhere(con, "Id > 2");
        con.commit();
    }
}
