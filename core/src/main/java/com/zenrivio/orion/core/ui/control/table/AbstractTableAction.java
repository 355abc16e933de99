package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.data.DataSourceFilter;
import com.zenrivio.orion.core.data.Filterable;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.Paginated;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.MissingParameterException;
import com.zenrivio.orion.core.ui.js.json.JsonUtil;
import com.zenrivio.orion.core.ui.util.TableUtil;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Base action for table actions.  Subclasses are responsible for deciding
 * which datasource to use, whether the cell renderer is null or not, etc
 * Provides some utility methods regarding retrieving objects to provide
 * information about the current state of the table.
 */
public class AbstractTableAction  implements ContextInjectible, LocaleAware, UserAware {

    /**
     * specifies the id of the table.  This is an id intended to be unique among all tables that
     * are expected to be displayed on a web page, so that browser js functionality can
     * interact with their data in a targeted fashion 
     */
    private String id = null;
    
    private Locale locale = null;

    /**
     * the attribute or parameter name of the HttpServletRequest that specifies where to find
     * the {@link ListDataSource} in the request.
     */
    static final String DATASOURCE_ATTR = "datasourceAttr";
    
    protected OrionUser user = null;

    /**
     * {@inheritDoc}
     */
    public void validate(HttpServletRequest request) throws ValidateException {
        // Both values must be present; the datasource attribute name may come from a request
        // attribute or a request parameter.
        if (this.getId() == null || this.getDatasourceAttr(request) == null)
            throw new MissingParameterException("both (table) id and datasourceAttr must be supplied");
    }

    /**
     * get a ListDataSource from the http servlet request object
     * @param request
     * @return null if a datasource can not be found
     */
    protected ListDataSource getDataSource(HttpServletRequest request, String datasourceAttr) {
        ListDataSource dataSource = (ListDataSource)ServletUtil.find(datasourceAttr, request);
        if (dataSource == null) {
            getLog().debug("did not find a datasource with the attribute name " + datasourceAttr);
        }
        return dataSource;
    }
 
    /**
     * get a ListDataSource from the Http request, using the name given by
     * {@link #getDatasourceAttr(HttpServletRequest)}.
     * @return null if a datasource can not be found
     */
    protected  ListDataSource getDataSource(HttpServletRequest request) {
        return getDataSource(request, getDatasourceAttr(request));
    }
    

    /**
     * gets the cell renderer for the data of the currently rendered table, or null.
     */
    protected TableCellRenderer getCellRenderer(HttpServletRequest request) {
        // A missing or empty renderer attribute means no renderer; the renderer lookup is then
        // skipped altogether.
        if (this.getTableCellRendererAttr(request) == null || "".equals(this.getTableCellRendererAttr(request)))
            return null;
        return (TableCellRenderer)ServletUtil.find(this.getTableCellRendererAttr(request), request);
    }
    
    /**
     * creates the response for all Table actions that require a Table JSON object to be returned,
     * writing the JSON directly to the response.  If the table data can not be created, an error
     * table JSON object is written instead.
     */
    protected Response createTableResponse(HttpServletRequest request, HttpServletResponse response,
    		ListDataSource dataSource, String id, String datasourceAttr) throws Exception {
    	// The renderer is given the current request and response before it is used, since it is
    	// looked up from shared request state.
    	TableCellRenderer renderer = getCellRenderer(request);
    	if(renderer!=null){
            renderer.setRequest(request);
            renderer.setResponse(response);
    	}
        String tableJSON = null;
        TableState tableState = this.getTableState(request);
        TableErrorContext errorContext = null;
        try {
        	// The secondary filter must be applied before the JSON is built so that the output
        	// reflects the table state's filter.
        	TableUtil.applySecondaryFilter(tableState, dataSource);
            tableJSON = TableUIUtil.getTableJSON(dataSource, id, datasourceAttr, renderer, this.user);
        } catch (Exception e) {
            // Create the error table data JSON response
        	getLog().error("error creating table response", e);
        	
        	// On failure the client still gets a table object with the same id and datasourceAttr,
        	// flagged as an error, so the page can show the message in place.
        	TableData tableData = new TableData();
        	tableData.setId(id);
        	tableData.setDatasourceAttr(datasourceAttr);
        	tableData.setError(true);
        	tableData.setErrorMessage(LanguageUtil.getLocalizedMessage(e, getLocale()));
        	tableJSON = JsonUtil.toJsonString(tableData);
        	
        	// Prepare the error context so that it can be used for client-side logging, if needed
        	errorContext = new TableErrorContext();
        	errorContext.setException(e);
           	errorContext.setDatasource(dataSource);
           	
           	// Register the error with the request
           	TableErrorContext.set(errorContext, request);
       }

        // Output the JSON text to the client
        PrintWriter writer = response.getWriter();
     	// The JSON is written straight to the response, so the caller must not write anything
     	// more; ActionResponse.none() signals that.
     	writer.write(tableJSON);
     	writer.flush();
     	
     	// Return an 'empty' response since the JSON has already been written
        return ActionResponse.none();
    }
    
    /**
     * Shift the start index.  processed if the data provider can be paged.  will shift
     * the start index so that it is lowerBounded at 0 and is upperbounded by the
     * index of the last row
     * @param dataSource the datasource
     * @param offset the number of rows to shift.  if negative will shift backwards.  
     * if positive, will shift forward.
     * @throws Exception 
     */
    protected ActionResponse shiftIndex(ListDataSource dataSource, int offset, HttpServletRequest request) throws Exception {
        if (!(dataSource instanceof Paginated)) {
            throw new IllegalArgumentException("Internal error: shiftIndex called on non-paginated DataSource.");
        }        
        Paginated pager = (Paginated)dataSource;        
        // On an empty datasource lastIndex is -1; the upper clamp then gives -1 and the lower clamp
        // resets it to 0.
        int lastIndex = dataSource.getLength() - 1;
        int startIndex = pager.getStartIndex() + offset;
        // Example: length 25, start 20, offset 10 gives 30, clamped to 24; with 10 rows per page
        // the page number is 24 / 10 = 2.
        if (startIndex>lastIndex) startIndex = lastIndex;
        if (startIndex <0) startIndex = 0;
        // The page number is set from the clamped index before the pager moves, so table state and
        // pager agree on the same row.
        setTableStatePageNumber(request, startIndex / pager.getNumRowsPerPage());
        pager.setStartIndex(startIndex);
        return ActionResponse.forward("/core", "/orionTable.do");
    }
    
    /**
     *  This method sets the Table State's current page number.
     *  @param request The Http Request - used to get the Table State object
     *  @param pageNumber The zero-based pageNumber
     */
    protected void setTableStatePageNumber(HttpServletRequest request, int pageNumber) throws Exception {
        TableState state = getTableState(request);
        state.setCurrentPage(pageNumber);
        setTableState(request, state);
    }
    
    /**
     * get the id of the table;
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * set the id of the table
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * get the datasourceAttr from the request attribute or parameter
     * @return datasourceAttr
     */
    public String getDatasourceAttr(HttpServletRequest request) {
    	return getFromRequest(request, DATASOURCE_ATTR);
    }
    
    private String getFromRequest(HttpServletRequest request, String key) {
    	// The explicitly-set attribute takes precedence over the request parameter
        String attr = (String)request.getAttribute(key);
        // The request attribute is checked first and the parameter is used only when the attribute
        // is absent.
        if (attr == null) {
        	// On the client-side, the attribute was probably passed as a request parameter
        	attr = request.getParameter(key);
        }
        return attr;
    }
    /**
     * gets the tableCellRenderer attr from the request
     * @param request
     * @return
     */
    public String getTableCellRendererAttr(HttpServletRequest request) {
    	return getFromRequest(request, "tableCellRendererAttr");
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    
    protected Logger getLog() {
    	return Logger.getLogger(this.getClass());
    }

    /**
     * gets the tableState based on the request, which specifies the tableID
     * @param request
     * @return
     */
	protected TableState getTableState(HttpServletRequest request) {
		// The table state is keyed by the request, datasource attribute and table id together with
		// the current user, so the same table id keeps separate state per user.
		return TableUtil.getTableState(TableUtil.createTableSignature(request, getDatasourceAttr(request), this.getId()), UserUtil.getOrionUser(request));
	}
	
	protected void setTableState(HttpServletRequest request, TableState state) {
		TableUtil.setTableState(TableUtil.createTableSignature(request, getDatasourceAttr(request), this.getId()), UserUtil.getOrionUser(request), state);
	}
	
	protected void applyFilter(String filterId, TableState state, Filterable filterable){
        //get data source with filter id
        filterable.setFilter(filterId);
        //set filter on table state
        final DataSourceFilter theFilter = filterable.getFilter();
        // If the datasource resolves no filter object, the requested id is stored unchanged;
        // otherwise the id of the filter it actually chose is stored.
        String theFilterId = filterId;
        if (theFilter != null) {
            theFilterId = theFilter.getId();
        }
        state.setFilter(theFilterId);
	}

	@Override
	public OrionUser getUser() {
		return user;
	}

	@Override
	public void setUser(OrionUser user) {
		this.user = user;
	}
	
}
