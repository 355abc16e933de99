/*
 * Immutable pair of a username and password fixed at construction; both are returned exactly as
 * passed, null included, with no checks.
 */
package com.zenrivio.orion.core.message.email;

/**
 * Holds a username and password as given.
 */
public class SimpleUsernameAndPassword implements UsernameAndPassword
{
   private final String m_username;
   private final String m_password;

   public SimpleUsernameAndPassword(String username, String password)
   {
      m_username = username;
      m_password = password;
   }

   public String getUsername()
   {
      return m_username;
   }

   public String getPassword()
   {
      return m_password;
   }
}
