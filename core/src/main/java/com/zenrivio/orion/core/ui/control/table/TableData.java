/*
 * Bean holding one page of a table's rows together with paging and error details, filled through
 * setters and read through getters when turned into JSON. Nothing in the class checks that the
 * fields agree with each other.
 */
package com.zenrivio.orion.core.ui.control.table;

import java.util.List;

/**
 * Table content sent to the page as JSON: one page of rows (TableRowData) starting at index, or
 * an error flag and message.
 */
public class TableData
{
   private String m_id = null;
   private String m_datasourceAttr = null;
   /**
    * Position of the first row of this page in the whole result, e.g. index 20 with ten rows in
    * the content and totalRows 95 is the slice from 20 to 29 of 95.
    */
   private int m_index = 0;
   /**
    * Count of all rows, not just the rows held in m_tableContent.
    */
   private int m_totalRows = 0;
   /**
    * Untyped list; its elements are not checked here.
    */
   private List m_tableContent = null;
   /**
    * False by default and only changed by setError; setting it does not clear the content or set
    * the message.
    */
   private boolean m_error = false;
   private String m_errorMessage = null;

   public String getId()
   {
      return m_id;
   }

   public void setId(String id)
   {
      m_id = id;
   }

   public String getDatasourceAttr()
   {
      return m_datasourceAttr;
   }

   public void setDatasourceAttr(String datasourceAttr)
   {
      m_datasourceAttr = datasourceAttr;
   }

   public int getIndex()
   {
      return m_index;
   }

   public void setIndex(int index)
   {
      m_index = index;
   }

   public int getTotalRows()
   {
      return m_totalRows;
   }

   public void setTotalRows(int totalRows)
   {
      m_totalRows = totalRows;
   }

   public List getTableContent()
   {
      return m_tableContent;
   }

   public void setTableContent(List tableContent)
   {
      m_tableContent = tableContent;
   }

   public boolean isError()
   {
      return m_error;
   }

   public void setError(boolean error)
   {
      m_error = error;
   }

   public String getErrorMessage()
   {
      return m_errorMessage;
   }

   public void setErrorMessage(String errorMessage)
   {
      m_errorMessage = errorMessage;
   }
}
