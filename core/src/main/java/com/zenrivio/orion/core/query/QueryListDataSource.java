package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceException;
import com.zenrivio.orion.core.data.ErrorMessage;
import com.zenrivio.orion.core.data.ErrorMessageResolver;
import com.zenrivio.orion.core.data.HasDefaultColumn;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.data.SecondaryFilterable;
import com.zenrivio.orion.core.data.Sortable;
import com.zenrivio.orion.core.data.Tunnelable;
import com.zenrivio.orion.core.data.UIDDataSource;
import com.zenrivio.orion.core.db.base.DatabaseUtil;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderAsc;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderDesc;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.servlet.ImmutableWebAppUrl;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.sexp.SexpUtil;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.util.OrionURI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class QueryListDataSource extends BaseQueryDataSource
implements ListDataSource<Row>, UIDDataSource,Tunnelable,
Sortable,Paginated,ErrorMessageResolver,HasDefaultColumn,SecondaryFilterable
{
  protected String[] defaultColumnNames = null;
  protected String listTitle = null;
  public static final ImmutableWebAppUrl SECONDARY_FILTER_URL = new ImmutableWebAppUrl("/core","/orionEditTableFilter.do");

  public QueryListDataSource(QueryExecutor builder) throws SexpException {
    super(builder);
    calculateSortColumn();
    // Keeps a copy of the initial columns as the defaults, so later calls to setDisplayedColumns
    // do not change them.
    if ( columnNames != null ) {
      defaultColumnNames = Arrays.copyOf(columnNames, columnNames.length);
    }
  }

  /**
   * 
   * @param query The OrionQuery or null if there is no query
   * @param builder The QueryBuilder, which must be able to return the count, run the list query, or provide the appropriate
   * information for the details query.
   * @throws com.zenrivio.orion.core.query.sexp.SexpException
   */
  public QueryListDataSource(OrionQuery query, QueryExecutor builder) throws SexpException {
    super(query,builder);
    calculateSortColumn();
    if ( columnNames != null ) {
      defaultColumnNames = Arrays.copyOf(columnNames, columnNames.length);
    }
  }

  public String getListTitle() {
    return super.getDisplayName(locale);
  }

  public void setListTitle(String title) {
    super.setDisplayName(title);
  }

  /**
   * Counts rows with the secondary filter applied, so the total matches the rows that get()
   * returns.
   */
  public int getLength()
    throws Exception
	{
    return getQueryBuilderService().executeCountQuery(getEffectiveExecutor(),getUser());
  }

  public void setNumRowsPerPage(int numRows) {
    m_numRows = numRows;
  }

  public String[] getDefaultColumns(){
    return defaultColumnNames;
  }

  public int getNumRowsPerPage() {
    return m_numRows;
  }


  public void setStartIndex(int startIndex) {
    m_startIndex = startIndex;
  }

  public int getStartIndex() {
    return m_startIndex;
  }

  /**
   * The start index is zero-based here and the executor takes it plus one; for example a start
   * index of 0 with 25 rows per page asks for rows starting at 1.
   */
  public List<Row> get()
    throws Exception
	{
    // m_numRows stays at -1 until setNumRowsPerPage is called, and the executor receives that
    // value unchanged.
    return getQueryBuilderService().executeQuery(getEffectiveExecutor(),m_startIndex + 1,m_numRows,getUser()).getRows();
  }

  public List<String> getAllUids()
    throws Exception
	{
    return getQueryBuilderService().executeUidQuery(getEffectiveExecutor(),getUser());
  }

  public String getUID(Row o) {
    return o.getUid();
  }

  //Sortable:
  public String getSortColumn() {
    return m_sortColumn;
  }

  public int getSortOrder() {
    return m_sortOrder;
  }

  public void setSortColumn(String sortColumn, int order) {
    // 0 is ascending, 1 is descending
    if (order != ORDER_ASC && order != ORDER_DESC) {
      throw new IllegalArgumentException("Illegal order value:" + order);
    }

    Sexp orderSexp = null;
    if (order == ORDER_ASC) {
      orderSexp = new SexpOrderAsc();
    }
    else {
      orderSexp = new SexpOrderDesc();
    }

    // Builds (order (asc|desc prop)); calculateSortColumn reads this same shape back.
    orderSexp.children().add(new SexpProp(sortColumn));
    SexpOrder order1 = new SexpOrder();
    order1.children().add(orderSexp);

    queryExecutor.setOrder(order1);

    // The fields are updated only after the executor accepts the new order, so an exception leaves
    // the old values in place.
    m_sortColumn = sortColumn;
    m_sortOrder = order;
  }

  public String[] getDisplayedColumns() {
    // When no columns are set, the selectable columns of the current selection are used and cached
    // in columnNames.
    if (columnNames == null || columnNames.length == 0) {
      m_log.error("Nobody called setDisplayedColumns()!!!  Using selectable squid columns...");
      try {
        List<ColumnInfo> colInfos = getQueryBuilder().getSelectedColumnInfo();
        List<String> selected = new ArrayList<String>();
        for (ColumnInfo colInfo : colInfos) {
          if (colInfo.isSelectable()) {
            selected.add(colInfo.getFullName());
          }
        }
        columnNames = selected.toArray(new String[selected.size()]);

      }
      catch (SexpException e) {
        // If this fails, columnNames can still be null or empty, and that is what gets returned.
        m_log.error("Cannot get the displayed columns!", e);
      }
    }
    return columnNames;
  }

  public String[] getDetailsColumns() {
    return detailsColumnNames;
  }

  /**
   * Replaces the whole selection; then the builder is re-applied and the sort column is read back
   * from the executor.
   */
  public void setDisplayedColumns(String propnames[])
    throws DataSourceException
	{
    SexpSelect selectSexp = new SexpSelect();

    for (String propname : propnames) {
      selectSexp.children().add(new SexpProp(propname));
    }

    queryExecutor.setSelection(selectSexp);
    m_sortableColumns = null;
    try {
      setQueryBuilder(queryExecutor);
      calculateSortColumn();
    }
    catch (SexpException e) {
      throw new DataSourceException(e);
    }
  }

  /**
   * Returns the first row when the details query finds several, and null when it finds none.
   */
  public Row get(String uid)
    throws DataSourceException
	{
    Connection connection = null;

    try
    {
      List<Row> rows = getQueryBuilderService().executeDetailsQuery(getEffectiveExecutor(),uid,getUser()).getRows();

      // If there is no error and we have a single result, return it.
      if ( rows != null && rows.size() >= 1 ) {
        Row row = rows.get(0);
        return row;

      }

      // If there are no results, we have no data to return.
      return null;
    }
    catch (Exception e)
    {
      throw new DataSourceException(e);
    }
    finally
    {
      // The connection is never assigned here, so this close only sees null.
      DatabaseUtil.close(connection);
    }
  }

  /**
   * Reads only the first order term; if its expression is not a plain property, the sort becomes
   * unknown (null column, ascending).
   */
  private void calculateSortColumn() {
    SexpOrder order = queryExecutor.getOrder();
    if (order != null && order.children().size() >= 1) {
      final Sexp direction = order.children().get(0);
      if (direction instanceof SexpOrderDesc) {
        m_sortOrder = ORDER_DESC;
      }
      else {
        m_sortOrder = ORDER_ASC;
      }
      if (direction.children().size() >= 1) {
        Sexp expr = direction.children().get(0);
        if (expr instanceof SexpProp) {
          m_sortColumn = ((SexpProp) expr).getPropName();
          return;
        }
      }
    }

    // cannot determine the sort column
    m_sortColumn = null;
    m_sortOrder = ORDER_ASC;
  }

  public QueryExecutor getQueryBuilder() {
    return queryExecutor;
  }

  public List<OrionURI> getRelatedDatasourceURIs(String datasourceUid)
    throws DataSourceException
	{
    try {
      QueryExecutor builder = getQueryBuilder();
      List<OrionURI> ret = new LinkedList<OrionURI>();

      // first get the target table of this squid
      Table curTable = builder.getTarget();
      // construct a SquidBuilder with target condition only
      // note the conditions selected in the UI is ignored here
      // intentionally so that it is possible to always query the
      // unique column of the target table in the follow-up queries
      QueryBuilder uidQry = new QueryBuilder();
      uidQry.setLocale(getLocale());
      uidQry.setTarget(curTable);
      // The condition is only the UID of the row being viewed; the UI filters and the secondary
      // filter are left out on purpose, so that follow-up queries can always reach the target
      // table's unique column.
      uidQry.setCondition(uidQry.detailsUIDToSexp(datasourceUid));

      // get all the related tables that are within 1 step away from curTable
      for (Table table : getTableService().getRelatedTables(user, curTable.getName(), 1)) {
        // for each valid related table/squid, construct a URI for it
        if (canTunnelToTable(table)) {
          OrionURI uri = this.getRelatedDatasourceUri(table, uidQry);
          if (uri != null) {
            ret.add(uri);
          }
        }
      }
      return ret;
    }
    catch (Exception e) {
      // A DataSourceException is rethrown as is; any other exception is wrapped, so only one
      // exception type leaves this method.
      if (e instanceof DataSourceException) {
        throw (DataSourceException) e;
      }
      else {
        throw new DataSourceException(e);
      }
    }
  }

  /**
   * Construct a URI for table from the base squid builder. If for some reason
   * (such as there is no unique id column for that table) the tunneling
   * cannot be constructed, it should return null.
   *
   * @param curTable the table to be tunneled. it must be within 1 step away from table in the base squid.
   * @param uidQuery a squid builder which has already been set up with
   * conditions such that querying this squid will get a UID column from base.getTarget()
   *
   * @return the resulted datasource URI to the target table, or null if
   * there is any error
   */
  protected OrionURI getRelatedDatasourceUri(Table curTable, QueryBuilder uidQuery) throws SQLException, SexpException {
    // detect the uid column of the new table
    ColumnInfo column = curTable.getUniqueIdColumn();

    // to make sure that we can run queries to return this column,
    // which is important because the uid column might not be in
    // the displayed columns!  we do this by replacing the display
    // columns with only the uid column
    SexpSelect select = new SexpSelect();
    // Replaces the selection on the shared uidQuery, and each call in the caller's loop overwrites
    // the previous one.
    select.addChild(new SexpProp(column.getFullName()));
    uidQuery.setSelection(select);

    // run over the target squid
    List<Row> rows = getQueryBuilderService().executeQuery(uidQuery,user).getRows();
    Object uid = null;
    // return the tunneling URI only if the base squid can find the
    // new uid and there is only one entry!
    if (rows.size() == 1) {
      uid = rows.get(0).getDataObject(0); // only 1 item in the row
      if (uid != null) {
        HashMap<String, String> param = new HashMap<String, String>(2);

        param.put("uid", uidQuery.detailsUIDToString(uid, column));
        return new OrionURI("datasource", curTable.getRegisteredTypeUID(), param);
      }
    }
    return null;
  }

  /**
   * Tunneling needs a registered type with a data source and a UID column; when that data source
   * is a query list, its target must be this same table.
   */
  protected boolean canTunnelToTable(Table table) {
    RegisteredType rt = getUIManager().getRegisteredType(table.getRegisteredTypeUID());
    if (rt == null) {
      m_log.debug("The RegisteredType for the Table named " + table.getName() + " could not be found.");
      return false;
    }
    final DataSource dataSource = rt.getDataSource();
    if(dataSource == null) {
      if(m_log.isDebugEnabled()) {
        m_log.debug("Not tunneling to table; it has no data source:" + table.getName());      
      }
      return false;
    }
    if (table.getUniqueIdColumn() == null) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Not enabling tunneling to table since it has no UID column:" + table.getName());
      }
      return false;
    }

    if (dataSource instanceof QueryListDataSource &&
            !((QueryListDataSource) dataSource).getQueryBuilder().
                    getTarget().getName().equals(table.getName())) {
      m_log.debug(
              "Tunneling to the Table named " + table.getName() + " will not be allowed since "
              + "it is not the target of the QueryDataSource that is the primary DataSource for its RegisteredType.");
      return false;
    }
    return true;
  }

  /**
   * Return the available columns (the details columns).
   */
  public String[] getAvailableColumns() {
    return this.getDetailsColumns();
  }

  /**
   * Return the sortable columns.
   */
  public String[] getSortableColumns() {
    // An empty cached array is treated as not computed, so a query with no orderable columns is
    // looked up again on every call.
    if (m_sortableColumns == null || m_sortableColumns.length == 0) {
      try {
        final QueryExecutor queryBuilder = getQueryBuilder();
        final List<ColumnInfo> columnInfos = queryBuilder.getSelectedColumnInfo();
        List<String> sortableCols = new ArrayList<String>();
        for (ColumnInfo colInfo : columnInfos) {
          if (colInfo.isOrderable()) {
            sortableCols.add(colInfo.getFullName());
          }
        }
        if (sortableCols.isEmpty()) {
          m_sortableColumns = new String[0];
        }
        else {
          m_sortableColumns = sortableCols.toArray(new String[sortableCols.size()]);
        }
      }
      catch (SexpException e) {
        // On failure this returns the previous value, which can be null.
        m_log.error("error determining the sortable columns", e);
      }
    }
    return m_sortableColumns;
  }

  /**
   * Return the last error message, or null if there was no error.
   */
  public ErrorMessage getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(ErrorMessage errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setSecondaryFilter(Sexp sexp)
  {
    this.advancedFilter = sexp;
  }

  public Sexp getSecondaryFilter()
  {
    return this.advancedFilter;
  }

  // Returns the executor with the secondary filter ANDed into its condition, if a filter is set.
  QueryExecutor getEffectiveExecutor() throws Exception
  {
    if (advancedFilter == null)
    return queryExecutor;

    QueryExecutor qe = (QueryExecutor)queryExecutor.clone();
    qe.setCondition(SexpUtil.and(queryExecutor.getConditionSexp(),advancedFilter));
    return qe;
  }

  /**
   * Returns the URL of the editor for the secondary filter.
   */
  public WebAppUrl getSecondaryFilterEditingUri()
  {
    return SECONDARY_FILTER_URL;
  }

  private Sexp advancedFilter = null;
  private String m_sortColumn = null;
  private int m_sortOrder = ORDER_ASC;
  private int m_startIndex = 0;
  /**
   * -1 means no page size has been set.
   */
  private int m_numRows = -1;
  private static final Logger m_log = Logger.getLogger(QueryListDataSource.class);
  private String[] m_sortableColumns = null;

  private ErrorMessage errorMessage = null;
}
