package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;

/**
 * Per-user view state of one table (kept by TableUtil under the table signature): sort, page,
 * column widths, chosen filter and advanced filter condition. An empty signature, sort column or
 * column widths string means "not saved / not set".
 */
public class TableState
{
   private String m_signature = "";
   private String m_sortColumn = "";
   private int m_sortOrder = 0;
   private String m_columnWidths = "";
   /**
    * Zero-based: RefreshTableAction multiplies it by rows per page, so page 0 starts at row 0, and
    * page 2 at 25 rows starts at row 50.
    */
   private int m_currentPage = 0;
   /**
    * The filter fields start null, unlike the string fields above that start empty, so they need a
    * null check.
    */
   private String m_filter = null;
   private SexpWhere m_filterCondition = null;
   /**
    * The filter section starts hidden.
    */
   private boolean m_showFilterSection = false;

   public String getSignature()
   {
      return m_signature;
   }

   public void setSignature(String signature)
   {
      m_signature = signature;
   }

   public String getSortColumn()
   {
      return m_sortColumn;
   }

   public void setSortColumn(String sortColumn)
   {
      m_sortColumn = sortColumn;
   }

   public int getSortOrder()
   {
      return m_sortOrder;
   }

   public void setSortOrder(int sortOrder)
   {
      m_sortOrder = sortOrder;
   }

   public String getColumnWidths()
   {
      return m_columnWidths;
   }

   public void setColumnWidths(String columnWidths)
   {
      m_columnWidths = columnWidths;
   }

   public int getCurrentPage()
   {
      return m_currentPage;
   }

   public void setCurrentPage(int currentPage)
   {
      m_currentPage = currentPage;
   }

   public String getFilter()
   {
      return m_filter;
   }

   public void setFilter(String filter)
   {
      m_filter = filter;
   }

   public SexpWhere getFilterCondition()
   {
      return m_filterCondition;
   }

   public void setFilterCondition(SexpWhere filterCondition)
   {
      m_filterCondition = filterCondition;
   }

   public boolean getShowFilterSection()
   {
      return m_showFilterSection;
   }

   public void setShowFilterSection(boolean showFilterSection)
   {
      m_showFilterSection = showFilterSection;
   }
}
