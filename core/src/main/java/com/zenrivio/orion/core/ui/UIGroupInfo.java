package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

/**
 * A named group of UI items (actions, query targets) with a localized display name and a display
 * order. Built either through the constructor or as a bean through the setters.
 */
public class UIGroupInfo
{
   private String m_name = null;
   private String m_displayNameKey = null;
   private Resource m_resource = null;
   /**
    * Integer rather than int, so an order that was never set stays null.
    */
   private Integer m_displayOrder = null;

   public UIGroupInfo()
   {
   }

   /**
    * Stores the given values as they are, without any check; any argument may be null.
    */
   public UIGroupInfo(String name, String displayNameKey, Resource resource, Integer displayOrder)
   {
      m_name = name;
      m_displayNameKey = displayNameKey;
      m_resource = resource;
      m_displayOrder = displayOrder;
   }

   public String getName()
   {
      return m_name;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public String getDisplayNameKey()
   {
      return m_displayNameKey;
   }

   public void setDisplayNameKey(String displayNameKey)
   {
      m_displayNameKey = displayNameKey;
   }

   public Resource getResource()
   {
      return m_resource;
   }

   public void setResource(Resource resource)
   {
      m_resource = resource;
   }

   public Integer getDisplayOrder()
   {
      return m_displayOrder;
   }

   public void setDisplayOrder(Integer displayOrder)
   {
      m_displayOrder = displayOrder;
   }
}
