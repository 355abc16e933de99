/*
 * Mutable host-and-port value with value-based equality and a copying clone.
 */
package com.zenrivio.orion.core.message.email;

import org.apache.commons.lang.ObjectUtils;

/**
 * Host address and port of an SMTP server.
 */
public class SmtpServerLocation implements Cloneable
{
   private String m_address;
   private int m_port;

   public String getAddress()
   {
      return m_address;
   }

   public void setAddress(String address)
   {
      m_address = address;
   }

   public int getPort()
   {
      return m_port;
   }

   public void setPort(int port)
   {
      m_port = port;
   }

   @Override
   public SmtpServerLocation clone()
   {
      try
      {
         // A field-by-field copy is complete here, because the only fields are a String and an
         // int.
         return (SmtpServerLocation) super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         // Cannot happen, because the class implements Cloneable.
         throw new RuntimeException(e);
      }
   }

   @Override
   public boolean equals(Object o)
   {
      if (!(o instanceof SmtpServerLocation))
         return false;
      SmtpServerLocation that = (SmtpServerLocation) o;
      // ObjectUtils.equals treats two null addresses as equal.
      return m_port == that.m_port && ObjectUtils.equals(m_address, that.m_address);
   }

   @Override
   public int hashCode()
   {
      // A null address hashes as 0, so a null address with port 25 gives 25, which keeps the hash
      // consistent with equals.
      return 31 * ObjectUtils.hashCode(m_address) + m_port;
   }
}
