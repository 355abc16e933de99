package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.Verbosity;
import com.zenrivio.orion.core.ui.js.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Utilities for use with the Table Engine
 * 
 *
 */
public class TableUIUtil {

  /**
   * Builds the JSON for one page of a table: rows with their UID and one formatted cell per
   * column, plus the start index and total row count.
   */
  public static String getTableJSON(ListDataSource ds, String tableId, String dataSourceAttr,
      TableCellRenderer cellRenderer, OrionUser orionUser) throws Exception {
    List data = ds.get();
    DisplayAdapter da = ds.getDisplayAdapter(DataSource.DisplayAdapterType.LIST);
    String[] columns = null;
    
    if (cellRenderer != null) {
      columns = cellRenderer.getDisplayableColumns(ds);
    } else {
      columns = ds.getDisplayedColumns();
    }
    
    int startIndex = 0;
    int recordCount = data.size();
    
    if (ds instanceof Paginated) {
      Paginated paginated = (Paginated)ds;
      startIndex = paginated.getStartIndex();
      // The fetched list may hold only one page. If paging has moved past the start, or exactly
      // one full page was fetched, the source's full length is used. For example, 50 rows per page
      // with 50 fetched gives getLength() rather than 50.
      if (startIndex != 0 || paginated.getNumRowsPerPage() == recordCount) {
        // the fetched rows may be only one page -- use the data source's total length
        recordCount = ds.getLength();
      }
    }
    TableData tableData = new TableData();
    tableData.setDatasourceAttr(dataSourceAttr);
    tableData.setId(tableId);
    tableData.setIndex(startIndex);
    tableData.setTotalRows(recordCount);
    List rows = new ArrayList();
    int i;

    // For each data item (row) in the content to be returned
    for (Object item : data) {
      TableRowData row = new TableRowData();
      // Each item must have a non-null UID, or toString throws.
      row.setUid(ds.getUID(item).toString());
      List cells = new ArrayList();
      int columnLength = columns.length;
      BasicDisplayContext ctx = new BasicDisplayContext(orionUser);
      ctx.setVerbosity(Verbosity.LONG);
      
      for (i = 0; i < columnLength; i++) {
         try {
           if (cellRenderer != null) {
             // Use cell renderer to create the column content and add it to the row data.
             cells.add(cellRenderer.formatCell(da, columns[i], item));
           } else {
             // Add the HTML-escaped column content to the row data.
             cells.add(StringEscapeUtils.escapeHtml(da.getProperty(columns[i], item, ctx)));
           }
         } catch (Exception e1) {
           // A failing cell shows the exception message instead of failing the whole table; that
           // message is HTML-escaped.
           cells.add(StringEscapeUtils.escapeHtml(e1.getMessage()));
         }
       }
      row.setCells(cells);
      rows.add(row);  // Add the new row to the list of data to be returned.
    }

    tableData.setTableContent(rows);  // "table" contents that make up the body of a data table
    return JsonUtil.toJsonString(tableData);
  }
}
