/*
 * Saves the header settings posted by the client (column widths, sort column and order, current
 * page and filter visibility) into the table state kept for the user. The properties and the user
 * are injected before execute runs. A signature built from the request, data source attribute and
 * table id selects which stored state is read and written back. No response content is produced.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.ui.util.TableUtil;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Save a snapshot of the current user customizations in the header portion of the table into
 * a TableState object.
 */
public class UpdateTableStateAction implements ContextInjectible, UserAware {
  
  /**
   * These defaults matter, because execute copies all five settings every time. A property the
   * client omits overwrites the stored value with an empty string, 0 or false.
   */
  private String columnWidths = "";
  private int sortOrder = 0;
  private String sortColumn = "";
  private String dataSourceAttr = "";
  private int currentPage = 0;
  private String tableId = "";
  private boolean showFilters = false;
  private OrionUser user = null;

  public Response execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
    // The data source attribute and table id must match those used when the table was rendered, or
    // a different state entry is read and written.
    String signature = TableUtil.createTableSignature(request, this.getDataSourceAttr(), this.getTableId());
    TableState tableState = TableUtil.getTableState(signature, this.getUser());
    tableState.setColumnWidths(this.getColumnWidths());
    tableState.setSortColumn(this.getSortColumn());
    tableState.setSortOrder(this.getSortOrder());
    tableState.setCurrentPage(this.getCurrentPage());
    tableState.setShowFilterSection(this.getShowFilters());
    // Stores the updated state under the same signature and user it was read from.
    TableUtil.setTableState(signature, this.getUser(), tableState);
    return ActionResponse.none();
  }

  @Override
  public void setUser(OrionUser user) {
    this.user = user;
  }

  @Override
  public OrionUser getUser() {
    return this.user;
  }

  public String getColumnWidths() {
    return columnWidths;
  }

  public void setColumnWidths(String columnWidths) {
    this.columnWidths = columnWidths;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public String getSortColumn() {
    return sortColumn;
  }

  public void setSortColumn(String sortColumn) {
    this.sortColumn = sortColumn;
  }

  public String getDataSourceAttr() {
    return dataSourceAttr;
  }

  public void setDataSourceAttr(String dataSourceAttr) {
    this.dataSourceAttr = dataSourceAttr;
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
  }

  public void setTableId(String tableId) {
    this.tableId = tableId;
  }

  public void setShowFilters(boolean showFilters) {
    this.showFilters = showFilters;
  }

  public boolean getShowFilters() {
    return showFilters;
  }

  public String getTableId() {
    return tableId;
  }
}
