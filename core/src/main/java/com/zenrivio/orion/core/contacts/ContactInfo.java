/*
 * Plain holder for a contact's uid, name and email address, filled through setters; each field
 * stays null until it is set.
 */
package com.zenrivio.orion.core.contacts;

/**
 * A contact or user as listed in the contact picker.
 */
public class ContactInfo
{
   public String getUid()
   {
      return m_uid;
   }

   public void setUid(String uid)
   {
      m_uid = uid;
   }

   public String getName()
   {
      return m_name;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public String getEmailAddress()
   {
      return m_emailAddress;
   }

   public void setEmailAddress(String emailAddress)
   {
      m_emailAddress = emailAddress;
   }

   private String m_uid;
   private String m_name;
   private String m_emailAddress;
}
