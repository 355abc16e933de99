package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * A family of query types (a Spring bean): its type is the prefix of the full query type, e.g.
 * "pie" in "pie.pie", and its display name is read from a resource key.
 */
public class QueryGroup
{
   /**
    * Fields start null and are filled only by the setters.
    */
   private String m_type = null;
   private String m_displayNameKey = null;
   private Resource m_resource = null;

   public String getType()
   {
      return m_type;
   }

   public void setType(String type)
   {
      m_type = type;
   }

   public void setDisplayNameKey(String displayNameKey)
   {
      m_displayNameKey = displayNameKey;
   }

   public void setResource(Resource resource)
   {
      m_resource = resource;
   }

   /**
    * Needs setResource and setDisplayNameKey first; with no resource set this throws
    * NullPointerException.
    */
   public String getDisplayName(Locale locale)
   {
      return m_resource.getString(m_displayNameKey, locale);
   }
}
