/*
 * Records the user who updated the server certificate, stamped with the time this object was
 * built.
 */
package com.zenrivio.orion.core.cert;

import com.zenrivio.orion.core.auth.OrionUser;

import java.util.Date;

/**
 * Who updated the server certificate, and when.
 */
public class CertUpdateInfo
{
   private final OrionUser m_user;
   private final Date m_updateTime = new Date();

   public CertUpdateInfo(OrionUser user)
   {
      m_user = user;
   }

   public OrionUser getUser()
   {
      return m_user;
   }

   public Date getUpdateTime()
   {
      // Returns a copy, so callers cannot change the stored time.
      return new Date(m_updateTime.getTime());
   }
}
