package com.zenrivio.orion.core.ui.control.table;

import java.util.List;

/**
 * One table row sent to the page as JSON: the row's UID and its formatted cells.
 */
public class TableRowData
{
   private String m_uid = null;
   /**
    * One entry per displayed column, in column order; a cell that failed holds its escaped
    * exception message.
    */
   private List m_cells = null;

   public String getUid()
   {
      return m_uid;
   }

   public void setUid(String uid)
   {
      m_uid = uid;
   }

   public List getCells()
   {
      return m_cells;
   }

   public void setCells(List cells)
   {
      m_cells = cells;
   }
}
