/*
 * Prepares a data table for rendering by reading the tag's attributes from the JSP page context,
 * configuring the shared list datasource, and publishing the results as page attributes for the
 * page to render. tableTagInit drives the whole flow. It picks the displayed columns from user
 * preferences, the tag or the datasource, and reconciles sorting with a per-user TableState. That
 * state is kept in a map on the OrionUser and keyed by the string from createTableSignature. The
 * getString, getInt and getBoolean helpers resolve attributes through JspUtil.find and fall back
 * to the given default when nothing is found.
 */
package com.zenrivio.orion.core.ui.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.config.OrionPreferenceService;
import com.zenrivio.orion.core.config.TableDisplayPreferences;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.ErrorMessage;
import com.zenrivio.orion.core.data.ErrorMessageResolver;
import com.zenrivio.orion.core.data.HasDefaultColumn;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.data.SecondaryFilterable;
import com.zenrivio.orion.core.data.Sortable;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.query.QueryDataSource;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.servlet.util.JspUtil;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.Verbosity;
import com.zenrivio.orion.core.ui.config.TablePreferences;
import com.zenrivio.orion.core.ui.control.table.TableCellRenderer;
import com.zenrivio.orion.core.ui.control.table.TableState;
import com.zenrivio.orion.core.ui.control.table.TableUIUtil;
import com.zenrivio.orion.core.ui.tags.table.PropertyInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TableUtil
{
    /**
     * Shared logger; init failures are logged at error level with the stack trace, column reset
     * problems at warn level.
     */
    private final static Logger log = Logger.getLogger(TableUtil.class);
    
    /**
     * User attribute name under which setTableState keeps the Map from table signature to
     * TableState for that user.
     */
    public static String TABLE_STATES_KEY = "MFS_table_states";
    
	/**
	 * Runs while holding the datasource's lock, so the column, sort, pagination and filter
	 * settings below are applied as one step against that shared object. Any exception inside the
	 * main try is turned into the tableTagInitErrorMessage page attribute instead of being thrown.
	 */
	public static void tableTagInit(PageContext pageContext) throws Exception {
        // A null default means the attribute is absent unless the page supplies it; the later code
        // checks for null where that changes behaviour, such as the cellRendererAttr and
        // sortColumn checks.
        String idDefault = null;
        String datasourceAttrDefault = null;
        int indexDefault = 0;
        int sortOrderDefault = 0;
        String propertiesDefault = null;
        String sortColumnDefault = null;
        String cellRendererAttrDefault = null;
        String registeredTypeUIDDefault = null;
        String titleTextDefault = null;
        // Empty rather than null so that StringUtils.split below returns an empty array and the
        // width count check can run.
        String columnWidthsDefault = "";
        boolean paginatedDefault = true;
        boolean showCheckboxColumnDefault = true;
        boolean showZebraStripingDefault = true;
        boolean enableDrilldownDefault = true;
        boolean refreshDefault = false;
        String emptyString = "";
        String skinDefault = "standard";        

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        OrionUser currentUser = UserUtil.getOrionUser(request);
		
        String id = getString(pageContext, "id", idDefault);
		String datasourceAttr = getString(pageContext, "datasourceAttr", datasourceAttrDefault);
		int index = getInt(pageContext, "index", indexDefault);
		int sortOrder = getInt(pageContext, "sortOrder", sortOrderDefault);
		String properties = getString(pageContext, "properties", propertiesDefault);
		String sortColumn = getString(pageContext, "sortColumn", sortColumnDefault);

		// Found through JspUtil.find from the page context, whereas createTableSignature looks the
		// datasource up separately in session or user scope under the same attribute name.
		ListDataSource datasource = (ListDataSource) JspUtil.find(datasourceAttr, pageContext);
        synchronized(datasource)
        {
            String cellRendererAttr = getString(pageContext, "cellRendererAttr", cellRendererAttrDefault);
            String registeredTypeUID = getString(pageContext, "registeredTypeUID", registeredTypeUIDDefault);
            String titleText = getString(pageContext, "titleText", titleTextDefault);
            boolean paginated = getBoolean(pageContext, "paginated", paginatedDefault);
            boolean showCheckboxColumn = getBoolean(pageContext, "showCheckboxColumn", showCheckboxColumnDefault);
            boolean enableDrilldown = getBoolean(pageContext, "enableDrilldown", enableDrilldownDefault);
            boolean showZebraStriping = getBoolean(pageContext, "showZebraStriping", showZebraStripingDefault);
            boolean refresh = getBoolean(pageContext, "refresh", refreshDefault);
            String skin = getString(pageContext, "skin", skinDefault);
            String columnWidths = getString(pageContext, "columnWidths", columnWidthsDefault);
            // The request's context path is only the fallback; a contextPath tag attribute takes
            // precedence and is used to look up the saved display columns.
            String contextPath = getString(pageContext, "contextPath", request.getContextPath());
            
            // Cleared first so that an error message left by an earlier table on the same page is
            // not shown for this one.
            pageContext.removeAttribute("tableTagInitErrorMessage");

            try
            {
                // Pagination happens only when the tag asks for it and the datasource supports it;
                // a Paginated datasource with pagination turned off is reset to start at row 0
                // with -1 rows per page.
                boolean usePagination = paginated && datasource instanceof Paginated;
                if (!usePagination && datasource instanceof Paginated)
                {
                    // disable pagination on the provider
                    ((Paginated) datasource).setStartIndex(0);
                    ((Paginated) datasource).setNumRowsPerPage(-1);
                }

                /**--------------------------------------------------
                 * Check if the Column Names 
                 * existing in user preferences.
                 *----------------------------------------------------**/
                String displayCols = tableDisplayPreferences().getDisplayColumns(currentUser.getId(), id, contextPath);
                String[] columnNames = null;
                if (displayCols != null)
                {
                    // Saved preferences hold the column names separated by single spaces, for
                    // example "name size owner" gives three columns.
                    columnNames = displayCols.split(" ");
                }
                else
                {
                    // Without a saved preference, the columns come from the tag's properties
                    // attribute, then the datasource's defaults, then its current columns.
                    columnNames = findDefaultColumns(properties, datasource);
                }
                try
                {
                    // set list of displayed columns
                    datasource.setDisplayedColumns(columnNames);
                }
                catch (Exception ex)
                {
                    // If the datasource rejects the saved column list, the defaults are computed
                    // and applied again; a second failure goes to the outer catch.
                    log.warn("Setting columns causes an error. Display will revert back to default columns:" + ex.getMessage());
                    // reset to default columns
                    columnNames = findDefaultColumns(properties, datasource);
                 // set list of displayed columns
                    datasource.setDisplayedColumns(columnNames);
                }
                

                // check cell renderer
                TableCellRenderer tableCellRenderer = null;
                if (cellRendererAttr != null)
                {
                    tableCellRenderer = (TableCellRenderer) ServletUtil.find(cellRendererAttr, request);
                    // The renderer's columns replace columnNames only for what is published to the
                    // page; the datasource keeps the columns set above.
                    if (tableCellRenderer != null) {
                        tableCellRenderer.setRequest(request);
                        tableCellRenderer.setResponse(response);
                        // let cell renderer override columns
                        columnNames = tableCellRenderer.getDisplayableColumns(datasource);
                    }
                }
               
                ArrayList<String> sortableColumns = new ArrayList<String>();
                // The signature identifies this table per user, so sort, widths and filter survive
                // across requests for the same table.
                String signature = createTableSignature((HttpServletRequest) pageContext.getRequest(), datasourceAttr, id);
                TableState tableState = getTableState(signature, currentUser);
                // A state that does not carry this exact signature is replaced by a fresh one,
                // which is stored at once so later requests find it.
                if (!signature.equals(tableState.getSignature())) {
                    tableState = new TableState();
                    tableState.setSignature(signature);
                    setTableState(signature, currentUser, tableState);
                }
                
                if (datasource instanceof Sortable)
                {                    
                    String[] allSortableColumns = ((Sortable) datasource).getSortableColumns();

                    if(allSortableColumns != null)
                    {
                    	// Builds the displayed columns that are also sortable, in display order:
                    	// displayed name, size and owner with sortable owner and name give name,
                    	// owner.
                    	for (String sDisplayColumn : columnNames)
                    	{
                    		for (String sSortableColumn : allSortableColumns)
                    		{
                    			if(sDisplayColumn.equals(sSortableColumn))
                    			{
                    				sortableColumns.add(sDisplayColumn);
                    				break;
                    			}
                    		}                		
                    	}
                    }
                    
                    // A saved sort column that is no longer sortable and displayed is cleared
                    // along with the saved widths. This also covers a fresh state, so such a state
                    // never overrides the tag attribute.
                    if(!sortableColumns.contains(tableState.getSortColumn())) {
                        tableState.setSortColumn("");
                        tableState.setColumnWidths("");
                     }
                    
                    // Sort precedence: saved state, then the tag's sortColumn attribute, then the
                    // datasource's own sort when it is on a sortable displayed column, then the
                    // first sortable displayed column.
                    if(!"".equals(tableState.getSortColumn()))
                    {
                        ((Sortable) datasource).setSortColumn(tableState.getSortColumn(), tableState.getSortOrder());
                    }
                    else if(sortColumn != null)
                    {
                        // sort
                        ((Sortable) datasource).setSortColumn(sortColumn, sortOrder);
                    }
                    else if (sortableColumns.size() > 0 && !sortableColumns.contains(((Sortable) datasource).getSortColumn()))
                    {
                        // if a sort column are not specified, sort on the first sortable column
                        ((Sortable) datasource).setSortColumn(sortableColumns.get(0), sortOrder);
                    }
                    
                    // The values in effect on the datasource after the choices above are the ones
                    // published to the page.
                    sortColumn = ((Sortable) datasource).getSortColumn();
                    sortOrder = ((Sortable) datasource).getSortOrder();
                }
                
                // The locale comes from the request and is used for the column headers, while the
                // resource strings below use the user's own locale.
                Locale locale = LanguageUtil.findLocale((HttpServletRequest) pageContext.getRequest());

                // Only query datasources get the advancedFilterNotEmpty flag, and only when the
                // table state holds a filter condition.
                if(tableState.getFilterCondition() != null && datasource instanceof QueryDataSource) {
                    pageContext.setAttribute("advancedFilterNotEmpty", true);
                }

                // check for secondary filter
                String displayStartIndex = "";
                if (!usePagination)
                {
                    // row data only needed for js callbacks
                    applySecondaryFilter(tableState, datasource);

                    // Without pagination, all rows are filtered and serialised to JSON here, then
                    // escaped so the text can sit inside a JavaScript string literal on the page.
                    String json = TableUIUtil.getTableJSON(datasource, id, datasourceAttr, tableCellRenderer, currentUser);
                    pageContext.setAttribute("tableDataJSON", StringEscapeUtils.escapeJavaScript(json));
                }
                 
                DisplayAdapter displayAdapter = datasource.getDisplayAdapter(DataSource.DisplayAdapterType.LIST);

                
                // event data
                pageContext.setAttribute("index", index);
                // Without a Sortable datasource these are still the raw tag attribute values or
                // their defaults.
                pageContext.setAttribute("sortOrder", sortOrder);
                pageContext.setAttribute("sortColumn", sortColumn);
                pageContext.setAttribute("sortable", (datasource instanceof Sortable));

                // data
                pageContext.setAttribute("cellRendererAttr", cellRendererAttr);
                pageContext.setAttribute("registeredTypeUID", registeredTypeUID);
                pageContext.setAttribute("titleText", titleText);
                pageContext.setAttribute("paginated", usePagination);
                pageContext.setAttribute("showCheckboxColumn", showCheckboxColumn);
                pageContext.setAttribute("showZebraStriping", showZebraStriping);
                pageContext.setAttribute("skin", skin);
                pageContext.setAttribute("enableDrilldown", enableDrilldown);
                pageContext.setAttribute("refresh", refresh);
                if (refresh){
                	// The refresh period is set on the request, not the page, and is read from the
                	// user's orion.table preference only when refresh is on.
                	request.setAttribute("refreshPeriod", TablePreferences.createTablePreferences(getPreferencesService().getOrionPreferences(currentUser.getId()).getPreference("orion.table")).getRefreshPeriod());                	
                }

                // resources
                pageContext.setAttribute("tableLocationText", OrionCore.getResource().getJavaScriptString("tabletag.location.text", currentUser.getLocale()));
                pageContext.setAttribute("tableSelectPage", OrionCore.getResource().getHtmlString("tabletag.select.page", currentUser.getLocale()));
                pageContext.setAttribute("tableDeselectPage", OrionCore.getResource().getHtmlString("tabletag.deselect.page", currentUser.getLocale()));
                pageContext.setAttribute("tableSelectAll", OrionCore.getResource().getHtmlString("tabletag.select.all", currentUser.getLocale()));
                pageContext.setAttribute("tableDeselectAll", OrionCore.getResource().getHtmlString("tabletag.deselect.all", currentUser.getLocale()));

                pageContext.setAttribute("tableJumpToText", OrionCore.getResource().getHtmlString("tabletag.jumpto.text", currentUser.getLocale()));
                pageContext.setAttribute("tablePaginationFirst", OrionCore.getResource().getHtmlString("tabletag.pagination.first", currentUser.getLocale()));
                pageContext.setAttribute("tablePaginationPrevious", OrionCore.getResource().getHtmlString("tabletag.pagination.previous", currentUser.getLocale()));
                pageContext.setAttribute("tablePaginationNext", OrionCore.getResource().getHtmlString("tabletag.pagination.next", currentUser.getLocale()));
                pageContext.setAttribute("tablePaginationLast", OrionCore.getResource().getHtmlString("tabletag.pagination.last", currentUser.getLocale()));

                // Holds the renderer's columns when a cell renderer supplied them, otherwise the
                // resolved display columns.
                pageContext.setAttribute("propertyNames", columnNames);

                // Short verbosity and the request locale control how the display adapter words
                // each header.
                BasicDisplayContext dc = new BasicDisplayContext(currentUser);
                dc.setLocale(locale);
                dc.setVerbosity(Verbosity.SHORT);

                // headers
                Map<String, String> headerNames = new HashMap<String, String>();

                // setup display data
                // column (only for js)
                String namesJS = "";
                // Produces a comma-separated list of quoted, escaped names for a JavaScript array,
                // for example columns name and size give "name","size".
                for(String pn : columnNames)
                {
                    if (!"".equals(namesJS))
                        namesJS += ",";

                    // javascript double quotes
                    namesJS += "\"" + StringEscapeUtils.escapeJavaScript(pn) + "\"";

                    // header map
                    headerNames.put(pn, (displayAdapter.getHeader(pn, dc)));
                }

                // generate property info list
                List<PropertyInfoBean> propertyInfoList = new ArrayList<PropertyInfoBean>();
                for(String pn : columnNames)
                {
                    PropertyInfoBean pi = new PropertyInfoBean();
                    pi.setName(pn);
                    pi.setLabel(displayAdapter.getHeader(pn, dc));

                    // Each column's sortable flag is found by a fresh scan of the datasource's
                    // sortable list, so it does not depend on sortableColumns.
                    if (datasource instanceof Sortable)
                    {
                        String[] allSortableColumns = ((Sortable) datasource).getSortableColumns();
                        if(allSortableColumns != null)
                        {
                            for (String sSortableColumn : allSortableColumns)
                            {
                                if(pn.equals(sSortableColumn))
                                {
                                    pi.setSortable(true);
                                    break;
                                }
                            }
                        }   
                    }

                    propertyInfoList.add(pi);
                }
                pageContext.setAttribute("propertyInfoList", propertyInfoList);

                pageContext.setAttribute("propertyNamesJS", namesJS);
                pageContext.setAttribute("headerNames", headerNames);
                
                // Widths saved in the table state take precedence over the tag's columnWidths
                // attribute.
                if (!"".equals(tableState.getColumnWidths()))
                    columnWidths = tableState.getColumnWidths();
                
                // Widths are published only when there is one per column: "100,200,150" passes for
                // three columns, but two values for three columns publish an empty string instead.
                if (StringUtils.split(columnWidths, ',').length == propertyInfoList.size())
                    pageContext.setAttribute("columnWidths", columnWidths);
                else
                    pageContext.setAttribute("columnWidths", "");
                        
                // The same builder is reused to produce the quoted list of sortable columns, in
                // display order.
                namesJS = "";
                for(String pn: sortableColumns)
                {
                    if (!"".equals(namesJS))
                        namesJS += ",";

                    // javascript double quotes
                    namesJS += "\"" + StringEscapeUtils.escapeJavaScript(pn) + "\"";                    
                }
                pageContext.setAttribute("sortablePropertyNamesJS", namesJS);
                
                // drag and drop settings
                pageContext.setAttribute("dragHandler", getString(pageContext, "dragHandler", "null"));
                // The fallback is the text null rather than a Java null, so both drag attributes
                // always hold a string.
                pageContext.setAttribute("dragGroup", getString(pageContext, "dragGroup", "null"));
            }
            catch (Exception e)
            {
                log.error("TableTag Exception: " + e.getMessage(), e);

                // For datasources that resolve their own errors, their localized message is shown,
                // and nothing is shown if they return none. Otherwise the exception message is
                // used, HTML-escaped in both cases.
                if (datasource instanceof ErrorMessageResolver)
                {
                    ErrorMessage errorMessage = ((ErrorMessageResolver) datasource).getErrorMessage();
                    if (errorMessage != null)
                        pageContext.setAttribute("tableTagInitErrorMessage", StringEscapeUtils.escapeHtml(errorMessage.getLocalizedMessage()));
                }
                else
                {
                	pageContext.setAttribute("tableTagInitErrorMessage", StringEscapeUtils.escapeHtml(e.getMessage()));
                }
            }
        }
	}

	/**
	 * Precedence: the comma-separated properties attribute, then HasDefaultColumn defaults, then
	 * the datasource's currently displayed columns.
	 */
	private static String[] findDefaultColumns(String properties,
			ListDataSource datasource) {
		String[] columnNames = null;
		String[] defProperties = null;
        if (getPropertyNames(properties) != null)
        {
        	defProperties = getPropertyNames(properties);
        	columnNames = defProperties;
        }
        else if(datasource instanceof HasDefaultColumn)
        {
        	defProperties = ((HasDefaultColumn)(datasource)).getDefaultColumns();
        	columnNames = defProperties;
        }
        else
        {
        	defProperties = datasource.getDisplayedColumns();
        	columnNames = defProperties;
        }
		return columnNames;
	}

	/**
	 * Splits on commas with no trimming, so "name, size" yields "name" and " size"; null input
	 * gives null.
	 */
	public static String[] getPropertyNames(String props)
    {
        return null != props ? props.split(",") : null;
    }   
    /**
     * A non-String value under the name makes the cast throw ClassCastException; only a missing
     * value yields the default.
     */
    public static String getString(PageContext pageContext, String name, String defaultValue)
	{
		String value = (String) JspUtil.find(name, pageContext);
		if (value == null)
			return defaultValue;
		return value;
	}
	
	/**
	 * Accepts a numeric String or an Integer. A non-numeric string makes parseInt throw, and any
	 * other type throws NumberFormatException with the value in its message.
	 */
	public static int getInt(PageContext pageContext, String name, int defaultValue)
	{
		Object o = JspUtil.find(name, pageContext);
		Integer i = 0;
		if (o instanceof String)
			i = Integer.parseInt(o.toString());
		else if (o instanceof Integer)
			i = (Integer) o;
		else if (o == null)
			return defaultValue;
		else
			throw new NumberFormatException("Not a number: " + o);
		
		return i;
	}
	
	/**
	 * Strings other than "true" in any case parse to false, and a value of any other type also
	 * gives false rather than the default.
	 */
	public static boolean getBoolean(PageContext pageContext, String name, boolean defaultValue)
	{
		Object o = JspUtil.find(name, pageContext);
		Boolean b = false;
		if (o instanceof String)
			b = Boolean.parseBoolean(o.toString());
		else if (o instanceof Boolean)
			b = (Boolean) o;
		else if (o == null)
			return defaultValue;
		else
			return false;
		
		return b;
	}
	
    public static TableDisplayPreferences tableDisplayPreferences()
    {
        // Looked up by bean name from the core bean factory on every call.
        return (TableDisplayPreferences)OrionCore.getCoreBeanFactory().getBean("core.table.displaypreferances");
    }
    
    public static OrionPreferenceService getPreferencesService()
    {
        return (OrionPreferenceService)OrionCore.getCoreBeanFactory().getBean("core.preferenceService");
    }
    
    /**
     * Never returns null. A missing map or entry yields a new TableState that is not stored;
     * setTableState must be called to keep it.
     */
    public static TableState getTableState(String signature, OrionUser user) {
        Map<String, TableState> tableStates = (Map<String, TableState>)user.getAttribute(TABLE_STATES_KEY);
        TableState tableState;
        if(tableStates != null && tableStates.get(signature) != null) {
            tableState = tableStates.get(signature);
        } else {
            tableState = new TableState();
        }
        return tableState;
    }
    
    /**
     * Creates the user's state map the first time it is needed, and stamps the state with the
     * signature so a later getTableState comparison matches.
     */
    public static void setTableState(String signature, OrionUser user, TableState tableState) {
        Map<String, TableState> tableStates = (Map<String, TableState>)user.getAttribute(TABLE_STATES_KEY);
        if(tableStates == null) {
            tableStates = new HashMap<String, TableState>();
            user.setAttribute(TABLE_STATES_KEY, tableStates);
        }

        tableState.setSignature(signature);
        tableStates.put(signature, tableState);
    }
    
    /**
     * Generate the unique table signature
     */
    public static String createTableSignature(HttpServletRequest request, String datasourceAttr, String id) {
        // When found, the signature joins the registered type name, the attribute name, the
        // datasource class, the list display adapter class and the table id with colons; for
        // attribute files and id t1 it reads type:files:class:adapter:t1.
        DataSource datasource =  (DataSource) ServletUtil.findInSessionOrUserAttribute(datasourceAttr, request);

        if(datasource != null)
        {
            synchronized(datasource)
            {
                StringBuilder signature = new StringBuilder();
                signature.append(datasource.getRegisteredTypeName()).append(':');
                signature.append(datasourceAttr).append(':');
                signature.append(datasource.getClass().getCanonicalName()).append(':');
                signature.append(datasource.getDisplayAdapter(DataSource.DisplayAdapterType.LIST).getClass().getCanonicalName()).append(':');
                signature.append(id);
                
                return signature.toString();
            }
        }
        else
        {
            // Without a datasource, the key depends only on the attribute name, for example
            // files_table_state_, so tables with different ids share one state.
            log.debug("resorting to MFS 1.x table signature creation since no datasource could be found in session or user scope under the attribute " + datasourceAttr);

            return (datasourceAttr + "_table_state_");
        }
    }

    /**
     * Only SecondaryFilterable datasources are touched; the filter is the first child of the saved
     * condition, and a null condition clears it by passing null.
     */
    public static void applySecondaryFilter(TableState tableState, ListDataSource datasource) {
        if (datasource instanceof SecondaryFilterable) {
            Sexp cond = null;
            if (tableState.getFilterCondition() != null) {
                // get the first child of the condition object in the table state
                cond = tableState.getFilterCondition().getChild(0);
            }
            ((SecondaryFilterable) datasource).setSecondaryFilter(cond);
        }
    }
}
