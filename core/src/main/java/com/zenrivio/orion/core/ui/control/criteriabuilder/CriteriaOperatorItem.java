package com.zenrivio.orion.core.ui.control.criteriabuilder;

/**
 * An operator offered for a criteria property: operator type (key), localized label and the display type of its value editor.
 */
public class CriteriaOperatorItem
{
   /**
    * All three fields start null and are only set through their setters. The criteria list action
    * fills them from a SquidOperatorInfo.
    */
   private String m_key = null;
   private String m_label = null;
   private String m_displayType = null;

   public String getKey()
   {
      return m_key;
   }

   public void setKey(String key)
   {
      m_key = key;
   }

   public String getLabel()
   {
      return m_label;
   }

   public void setLabel(String label)
   {
      m_label = label;
   }

   public String getDisplayType()
   {
      return m_displayType;
   }

   public void setDisplayType(String displayType)
   {
      m_displayType = displayType;
   }
}
