/*
 * Holds a domain, user name and password as a plain mutable bean; all three fields start null, and
 * the accessors neither check nor copy them.
 */
package com.zenrivio.orion.core.auth.nt;

/**
 * Windows domain credentials to verify: domain, user name and password.
 */
public class NtCredentials
{
   public String getDomain()
   {
      return m_domain;
   }

   public void setDomain(String domain)
   {
      m_domain = domain;
   }

   public String getUsername()
   {
      return m_username;
   }

   public void setUsername(String username)
   {
      m_username = username;
   }

   public String getPassword()
   {
      return m_password;
   }

   public void setPassword(String password)
   {
      m_password = password;
   }

   private String m_domain;
   private String m_username;
   private String m_password;
}
