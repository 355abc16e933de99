package com.zenrivio.orion.core.ui.tags.table;

/**
 * A table column sent to the page as JSON: property name, header label and whether it can be sorted.
 */
public class PropertyInfoBean
{
   /**
    * Name and label start null and sortable starts false, so an unset bean has no label and cannot
    * be sorted.
    */
   private String m_name = null;
   private String m_label = null;
   private boolean m_sortable = false;

   public String getName()
   {
      return m_name;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public String getLabel()
   {
      return m_label;
   }

   public void setLabel(String label)
   {
      m_label = label;
   }

   /**
    * isSortable, not getSortable, is the bean accessor for this boolean.
    */
   public boolean isSortable()
   {
      return m_sortable;
   }

   public void setSortable(boolean sortable)
   {
      m_sortable = sortable;
   }
}
