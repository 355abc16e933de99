/*
 * Mutable holder for one preference row: its id, owning user id, name and value, plus two flags
 * that a saver reads. Nothing here sets the flags by itself; each setter changes only its own
 * field, so callers must mark a preference modified or removed themselves.
 */
package com.zenrivio.orion.core.config;

/**
 * One personal preference (a row of OrionPersonalPreferences), with flags telling
 * {@link OrionPreferences#savePreferences} whether to write or delete it.
 */
public class Preference
{
   public int getId()
   {
      return m_id;
   }

   public void setId(int id)
   {
      m_id = id;
   }

   public int getUserId()
   {
      return m_userId;
   }

   public void setUserId(int userId)
   {
      m_userId = userId;
   }

   public String getName()
   {
      return m_name;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public String getValue()
   {
      return m_value;
   }

   public void setValue(String value)
   {
      m_value = value;
   }

   public boolean isModified()
   {
      return m_modified;
   }

   public void setModified(boolean modified)
   {
      m_modified = modified;
   }

   public boolean isRemove()
   {
      return m_remove;
   }

   public void setRemove(boolean remove)
   {
      m_remove = remove;
   }

   private int m_id;
   private int m_userId;
   private String m_name;
   private String m_value;
   private boolean m_modified;
   private boolean m_remove;
}
