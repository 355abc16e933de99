/*
 * Holds a contact's fields in memory. The integer id also serves as the string uid, so the id and
 * uid accessors always read and write the same field.
 */
package com.zenrivio.orion.core.contacts.mapper;

import com.zenrivio.orion.core.contacts.Contact;

/**
 * A {@link Contact} stored in OrionContacts; its uid is its numeric Id as a string.
 */
public class JdbcContact implements Contact
{
   public Integer getId()
   {
      return m_id;
   }

   public void setId(Integer id)
   {
      m_id = id;
   }

   public String getUid()
   {
      // A null id gives a null uid; otherwise the uid is the decimal form, so 42 gives "42".
      return m_id == null ? null : m_id.toString();
   }

   public void setUid(String uniqueId)
   {
      // Integer.valueOf throws NumberFormatException for text that is not a decimal integer, such
      // as "abc" or an empty string; a null uid clears the id.
      m_id = uniqueId == null ? null : Integer.valueOf(uniqueId);
   }

   public String getFirstName()
   {
      return m_firstName;
   }

   public void setFirstName(String name)
   {
      m_firstName = name;
   }

   public String getLastName()
   {
      return m_lastName;
   }

   public void setLastName(String name)
   {
      m_lastName = name;
   }

   public String getDefaultEmailAddress()
   {
      return m_defaultEmailAddress;
   }

   public void setDefaultEmailAddress(String address)
   {
      m_defaultEmailAddress = address;
   }

   private Integer m_id;
   private String m_firstName;
   private String m_lastName;
   private String m_defaultEmailAddress;
}
