/*
 * Value holder for a selectable entry with id, label and selected and disabled flags; compareTo()
 * orders items by label alone, ignoring case.
 */
package com.zenrivio.orion.core.ui.util;

/**
 * An entry of a selection list (e.g. a check box per user); items sort by label.
 */
public class SelectableItem implements Comparable<SelectableItem>
{
   public int getId()
   {
      return m_id;
   }

   public void setId(int id)
   {
      m_id = id;
   }

   public String getLabel()
   {
      return m_label;
   }

   public void setLabel(String label)
   {
      m_label = label;
   }

   public boolean isSelected()
   {
      return m_selected;
   }

   public void setSelected(boolean selected)
   {
      m_selected = selected;
   }

   public boolean isDisabled()
   {
      return m_disabled;
   }

   public void setDisabled(boolean disabled)
   {
      m_disabled = disabled;
   }

   public int compareTo(SelectableItem other)
   {
      // Labels compare ignoring case, so "apple" sorts before "Banana" and "Bob" ties with "bob"
      // whatever their ids; a null label on either side throws NullPointerException.
      return String.CASE_INSENSITIVE_ORDER.compare(m_label, other.m_label);
   }

   private int m_id;
   private String m_label;
   private boolean m_selected;
   private boolean m_disabled;
}
