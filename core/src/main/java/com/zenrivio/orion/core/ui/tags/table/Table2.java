/*
 * Renders a table by including the /core/table.do page with a map of attributes built from the
 * tag's settings, the user's saved table state and the data source named by datasourceAttr.
 * getJspIncludeAttributes first calls init, which sets column widths, filter-section visibility,
 * title, basic filter, quick search and the advanced filter URL. It then adds the tag settings,
 * the UI actions and previous actions as JSON, and records the current page on the user. init can
 * turn allowFilter and allowAdvancedFilter off, so those flags are read after it runs. reset
 * restores every field so a reused tag instance carries nothing over.
 */
package com.zenrivio.orion.core.ui.tags.table;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSourceFilter;
import com.zenrivio.orion.core.data.Filterable;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.data.QuickSearchable;
import com.zenrivio.orion.core.data.SecondaryFilterable;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.ImmutableWebAppUrl;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.control.UIActionActionBean;
import com.zenrivio.orion.core.ui.control.UIActionBeanUtil;
import com.zenrivio.orion.core.ui.control.UIActionsAction;
import com.zenrivio.orion.core.ui.control.table.TableState;
import com.zenrivio.orion.core.ui.js.json.JsonUtil;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;
import com.zenrivio.orion.core.ui.tags.html.SelectBeans;
import com.zenrivio.orion.core.ui.util.TableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class Table2 extends IncludeUrlTag
{
	/**
	 * Used when the tag gives no load error URI or a blank one; setLoadErrorUri and reset both
	 * fall back to it.
	 */
	private static final String DEFAULT_LOAD_ERROR_URI = "/core/orionTableLoadError.do";
    /**
     * Default for rowHeight, restored by reset.
     */
    private static final int ROW_HEIGHT = 24;
	
	/**
	 * One instance shared by every tag object; getIncludeUrl returns it.
	 */
	private static final ImmutableWebAppUrl INCLUDE_URL = new ImmutableWebAppUrl( "/core", "/table.do");
	
	private String id;
    private String datasourceAttr;
    private String cellRendererAttr;
    private String showCheckboxColumn;
    private String properties;
    private String sortColumn;
    private String sortOrder;
    private String registeredTypeUID;
    private String enableDrilldown;
    private String columnWidths;
    private String refresh;
    private String titleText;
    /**
     * Filter id given on the tag; when set, getFilter prefers it over both the saved state and the
     * data source.
     */
    private String filter;
    
	/**
	 * Every flag defaults to true, so each feature is on unless the tag turns it off.
	 */
	private boolean allowExport = true;
    private boolean allowConfiguration = true;
    private boolean allowFilter = true;
    private boolean allowAdvancedFilter = true;
    private boolean allowAction = true;
    private boolean showTitleBar = true;
    private boolean showFilters = true;
    private int rowHeight = ROW_HEIGHT;
	private String loadErrorUri = DEFAULT_LOAD_ERROR_URI;
	private String dragHandler = null;
	private String dragGroup = null;
	private String resizeRelativeTo = null;
	/**
	 * Whether the filter section starts open; init uses it only when no saved table state exists
	 * for this table.
	 */
	private boolean expandFilters = true;
    
	private static final Logger logger = Logger.getLogger( Table2.class );
	/**
	 * Keys of the include attribute map; these are package-visible, unlike the private keys below.
	 */
	static final String FILTER_VALUE = "filterValue";
	static final String FILTERS = "filters";
	static final String ADVANCED_FILTER_URL = "advancedFilterUrl";
	static final String FILTERABLE = "filterable";
	private static final String QUICK_SEARCHABLE = "quickSearchable";
    private static final String COLUMN_WIDTHS = "columnWidths";
    private static final String SHOW_FILTER_CONTAINER = "showFilterContainer";
    private static final String LAST_TABLE_PAGE = "lastTablePage";
    private static final String HAS_ACTION = "hasAction";
    private static final String TABLE = "table";


	public Table2()
	{
		// The cast selects the String-typed superclass constructor for the null argument.
		super((String) null);
	}
	
	
	@Override
	protected void reset()
	{
		// Puts every field back to its declared default. This also undoes values changed at render
		// time, such as titleText filled in by init, or allowAction and allowFilter switched off.
		id = null;
        datasourceAttr = null;
        cellRendererAttr = null;
        showCheckboxColumn = null;
        properties = null;
        columnWidths = null;
        sortColumn = null;
        sortOrder = null;
        registeredTypeUID = null;
        enableDrilldown = null;
        refresh = null;
		allowExport = true;
        titleText = null;
        loadErrorUri = DEFAULT_LOAD_ERROR_URI;
        
        allowConfiguration = true;
        allowFilter = true;
        allowAdvancedFilter = true;
        allowAction = true;
        showTitleBar = true;
        showFilters = true;
    	filter = null;
        rowHeight = ROW_HEIGHT;
    	resizeRelativeTo = null;
    	dragHandler = null;
    	dragGroup = null;
    	expandFilters = true;
	}
	
	
	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		Map<String, Object> attributes = new HashMap<String, Object>();
		// init must run before the flags below are read. When the data source cannot be cloned, it
		// sets allowFilter and allowAdvancedFilter to false, and the later puts then report false.
		// Its keys do not overlap the ones added here.
		attributes.putAll( this.init() );
		attributes.put( "id", id );
		attributes.put( "datasourceAttr", datasourceAttr );
		attributes.put( "cellRendererAttr", cellRendererAttr );
		attributes.put( "sortColumn", sortColumn );
		attributes.put( "sortOrder", sortOrder );
		attributes.put( "registeredTypeUID", registeredTypeUID );
		attributes.put( "enableDrilldown", enableDrilldown );
		attributes.put( "refresh", refresh);
		// Stored only when non-null; setLoadErrorUri already replaces blank values with the
		// default.
		putIfValueNotNull( "loadErrorUri", loadErrorUri, attributes );
		attributes.put( "context", getRequest().getContextPath() );
		attributes.put( "allowConfiguration", allowConfiguration );
		attributes.put( "allowExport", allowExport );
		attributes.put( "allowFilter", allowFilter );
		attributes.put( "allowAdvancedFilter", allowAdvancedFilter );
		attributes.put( "rowHeight", rowHeight );
		attributes.put( "allowAction", allowAction );
		attributes.put( "showTitleBar", showTitleBar );
		attributes.put( "showFilters", showFilters );
		attributes.put( "dragHandler", dragHandler );
		attributes.put( "dragGroup", dragGroup );
		attributes.put( "properties", properties );
		attributes.put( "contextPath", getRequest().getContextPath() );
		
		// Left out of the map entirely when blank, so the page finds no key rather than an empty
		// value.
		putIfValueNotBlank( "resizeRelativeTo", resizeRelativeTo, attributes );
		
		List actions = new ArrayList();
		OrionUser user = UserUtil.getOrionUser( getRequest() );
		// Actions are looked up by registered type, so without a UID the flag is forced off; the
		// change stays on the field until reset.
		if( StringUtils.isEmpty( registeredTypeUID ) && allowAction )
		{
			logger.warn( "UI Action cannot be eabled when registeredTypeUID is empty. Now turn off action" );
			allowAction = false;
		}
		if ( allowAction )
		{
			// Collects the UI actions registered for this type, with the table id as the source
			// and the current user passed along.
			actions.addAll( UIActionBeanUtil.getActionList( OrionCore.getUIManager(),
					new String[] { registeredTypeUID }, "N1?*0", id, user, true ) );
		}
		if ( allowConfiguration )
		{
			// create the configure columns action
			UIActionActionBean action = new UIActionActionBean();
			// Column chooser action: a GET to the table display configuration page. Its label and
			// prompt come from resources in the user's locale, and it is tied to this table id and
			// registered type.
			action.setActionId( "table.config.columns.action" );
			action.setLabel( OrionCore.getResource().getString( "table.action.choose.columns", user
					.getLocale() ) );
			action.setActionURI( "/core/orionConfigureTableDisplay.do" );
			action.setActionMethod( "GET" );
			action.setInputType( "?" );
			action.setOutputType( TABLE );
			action.setPreActionText( OrionCore.getResource().getString(
					"table.action.choose.columns.pre", user
							.getLocale() ) );
			action.setConfirm( false );
			action.setRegisteredTypeUID( registeredTypeUID );
			action.setSource( id );
			actions.add( action );
		}
		if ( allowExport )
		{
			// create the export action
			UIActionActionBean action = new UIActionActionBean();
			// Export action built the same way as the column chooser, differing only in its id,
			// resource keys and URI.
			action.setActionId( "table.export.action" );
			action.setLabel( OrionCore.getResource().getString( "table.action.export", user
					.getLocale() ) );
			action.setActionURI( "/console/orionExportTable.do" );
			action.setActionMethod( "GET" );
			action.setInputType( "?" );
			action.setOutputType( TABLE );
			action.setPreActionText( OrionCore.getResource().getString( "table.action.export.pre", user
					.getLocale() ) );
			action.setConfirm( false );
			action.setRegisteredTypeUID( registeredTypeUID );
			action.setSource( id );
			actions.add( action );
		}
		// hasAction tells the page whether any action exists, and sorting is skipped for an empty
		// list. Example: allowAction false, allowConfiguration false and allowExport true give one
		// action and hasAction true.
		if ( actions.size() == 0 )
		{
			attributes.put( HAS_ACTION, false );
		}
		else
		{
			UIActionBeanUtil.sort( actions );
			attributes.put( HAS_ACTION, true );
		}
		// Previous actions for this user and type are serialized to JSON alongside the current
		// action list.
		LinkedList previousActions = UIActionsAction
				.getPreviousActions( user, registeredTypeUID );
		attributes.put( "showCheckboxColumn", showCheckboxColumn );
		attributes.put( "ui_actions_json", JsonUtil.toJsonString( actions ) );
		attributes.put( "previous_actions_json", JsonUtil.toJsonString( previousActions ) );
		// Repeats the input type string passed to the action lookup above.
		attributes.put( "inputTypes", "N1?*0" );
		attributes.put( "defaultRegisteredType", registeredTypeUID );
		
		// Remembers the page showing the table under the user attribute lastTablePage. For an Ajax
		// request the referer is stored, and only when present; otherwise any earlier value stays.
		// A full page request stores its own original URI with query string.
		if (ServletUtil.isAjaxRequest(getRequest())) {
			String referer = getRequest().getHeader("referer");      
		    if (!StringUtils.isEmpty(referer)) {
		        getOrionUser().setAttribute(LAST_TABLE_PAGE, referer);
		    }
		} else {
			String lastTablePage = ServletUtil.getOriginalRequestUriWithQuery(getRequest());
			getOrionUser().setAttribute(LAST_TABLE_PAGE, lastTablePage);
		}
		
		return attributes;
	}

 
	/**
	 * Initialize the table data derived from the table state and the data source:
	 * column widths, filter container visibility, title, filter, quick search
	 * and advanced filter settings. A data source that cannot be cloned
	 * is treated as neither filterable nor quick searchable.
	 * 
	 * @return Map of table attributes
	 */
	private Map<String, Object> init() {
		Map<String, Object> attributes = new HashMap<String, Object>();
	  	OrionUser user = UserUtil.getOrionUser( getRequest() );
	  	// Finds the data source named by datasourceAttr through the request; the cast requires a
	  	// ListDataSource.
	  	ListDataSource dataSource = (ListDataSource) ServletUtil.find(datasourceAttr, this.getRequest());
	  
		// Does user already have restored columnWidths and showFilterContainer?
		TableState tableState = TableUtil.getTableState(
				TableUtil.createTableSignature(getRequest(), datasourceAttr, id),
				user);
		
		// Saved widths take priority; only an empty string in the state falls back to the widths
		// given on the tag.
		if(!"".equals(tableState.getColumnWidths())) {
			attributes.put(COLUMN_WIDTHS, tableState.getColumnWidths());
		} else {
			attributes.put(COLUMN_WIDTHS, columnWidths);
		}
		
		// A non-empty signature means a saved state exists, so its filter-section flag is used;
		// otherwise expandFilters decides.
		if(!StringUtils.isEmpty(tableState.getSignature())) {
			attributes.put(SHOW_FILTER_CONTAINER, tableState.getShowFilterSection());	
		} else {
			attributes.put(SHOW_FILTER_CONTAINER, expandFilters);
		}
		
		// With no title given, builds one as name and description in the request locale. For
		// example, name Orders and description Open orders give "Orders : Open orders". The result
		// is kept on the field until reset.
		if ( StringUtils.isEmpty( titleText ) && registeredTypeUID != null )
        {
            RegisteredType regType = OrionCore.getUIManager().getRegisteredType( registeredTypeUID );
            if ( regType != null )
            {
                Locale locale = LanguageUtil.findLocale( getRequest() );
                String name = regType.getName( locale );
                String description = regType.getDescription( locale );
                titleText = name + " : " + description;
            }
        }    
		attributes.put( "titleText", titleText );

		
		// To test if the dataSource is clonable
		try
		{
			// The clone is discarded; the call only probes whether the source supports filtering.
			dataSource.clone();
		}
		catch ( CloneNotSupportedException e )
		{
			// When dataSource is not clonable, turn off filter and advanced filter
			setAllowAdvancedFilter( false );
			setAllowFilter( false );
			attributes.put( FILTERABLE, false );
			attributes.put( QUICK_SEARCHABLE, false );
			// Returning here leaves out the filter, quick search value and advanced filter URL
			// keys.
			return attributes;
		}

		// Order is filters, then quick search, then the advanced filter URL; initFilter may write
		// the chosen filter into tableState.
		initFilter( attributes, dataSource, tableState );
		if ( dataSource instanceof QuickSearchable)
		{
			attributes.put( QUICK_SEARCHABLE, true );
			// The current search string goes to the page as quickSearch.
			attributes.put( "quickSearch", ( ( QuickSearchable ) dataSource ).getSearchString() );
		}
		else
		{
			attributes.put( QUICK_SEARCHABLE, false );
		}

		return initAdvancedFilter( attributes, dataSource );
	}
	
	/**
	 * Set up URL for advanced filter in table.
	 * 
	 * @param attributes
	 * @param dataSource
	 * @return
	 */
	Map<String, Object> initAdvancedFilter( Map<String, Object> attributes, ListDataSource dataSource )
	{
		WebAppUrl advancedFilterUrl = null;
		// The key is always written, holding null when the flag is off or the source is not
		// SecondaryFilterable; only init's early return skips it.
		if ( allowAdvancedFilter && dataSource instanceof SecondaryFilterable )
		{
			SecondaryFilterable filter = ( SecondaryFilterable ) dataSource;
			advancedFilterUrl = filter.getSecondaryFilterEditingUri();

		}
		attributes.put( ADVANCED_FILTER_URL, advancedFilterUrl );
		return attributes;
	}
	
	/**
	 * Get appropriated filter for this table.
	 * The filter follows the following priority:
	 * 1. JSP attribute
	 * 2. Table State
	 * 3. Datasource Defined
	 * 
	 * @param state Table state for current table
	 * @param ds Data source of the table
	 * @return Filter 
	 */	
	private String getFilter(TableState state, ListDataSource ds) {
		if(filter != null) {
			return filter;
		}
		
	    if(state.getFilter() != null ) {
			return state.getFilter();
		} 
		
		// Last choice is the data source's current filter id. Example: no tag filter, a null state
		// filter and a data source filter with id open give open; a saved state filter closed
		// would have won.
		if(ds instanceof Filterable) {
			if(((Filterable) ds).getFilter() != null ) {
				return ((Filterable) ds).getFilter().getId();
			}
		}
		
		// null means no filter is chosen at any level.
		return null;
	}
	
	/**
	 * Go thru all checking to see if table supports filters.
	 * Initialize Filter remembered in table state.
	 * 
	 * @param attributes
	 *            Attributes for the included page
	 * @param dataSource
	 *            Data from request
	 * @param tableState
	 *            Saved Table State
	 */
	void initFilter(Map<String, Object> attributes, ListDataSource dataSource, TableState tableState )
	{
		// Sends the filter list both as id/name select options and as raw filters, plus the chosen
		// id.
		if ( allowFilter && canFilter( dataSource ) )
		{
			attributes.put( FILTERABLE, true );
			attributes.put( FILTERS, new SelectBeans( ( ( Filterable ) dataSource ).getFilters(), "id", "name" ) );
			attributes.put( "filterList", ( ( Filterable ) dataSource ).getFilters() );
			String filterId = getFilter(tableState, dataSource);			
			attributes.put( FILTER_VALUE, filterId );
			// Writes the chosen id back into the table state, so a filter from the tag or the data
			// source becomes the state's filter too.
			tableState.setFilter( filterId );
		}
		else
		{
			attributes.put( FILTERABLE, false );
		}
	}
	
	/**
	 * Check if the Table supports filters
	 * 
	 * @param dataSource
	 *            Source for the table information
	 * @return True when dataSource filters are set and List is not empty
	 */
	private boolean canFilter(ListDataSource dataSource)
	{
		// Needs a Filterable source whose filter list is non-null and non-empty; an empty list
		// counts as not filterable.
		if(dataSource instanceof Filterable == false) {
			return false;
		}
		
		List<DataSourceFilter> filters = ( ( Filterable ) dataSource ).getFilters();
		return filters != null && !filters.isEmpty();
	}
	
	
	@Override
	public WebAppUrl getIncludeUrl()
	{
		return INCLUDE_URL;
	}

	public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public String getDatasourceAttr()
	{
		return datasourceAttr;
	}

	public void setDatasourceAttr( String datasourceAttr )
	{
		this.datasourceAttr = datasourceAttr;
	}

	public String getCellRendererAttr()
	{
		return cellRendererAttr;
	}

	public void setCellRendererAttr( String cellRendererAttr )
	{
		this.cellRendererAttr = cellRendererAttr;
	}

	public String getShowCheckboxColumn()
	{
		return showCheckboxColumn;
	}

	public void setShowCheckboxColumn( String showCheckboxColumn )
	{
		this.showCheckboxColumn = showCheckboxColumn;
	}

	public String getProperties()
	{
		return properties;
	}

	public void setProperties( String properties )
	{
		this.properties = properties;
	}

	public String getSortColumn()
	{
		return sortColumn;
	}

	public void setSortColumn( String sortColumn )
	{
		this.sortColumn = sortColumn;
	}

	public String getSortOrder()
	{
		return sortOrder;
	}

	public void setSortOrder( String sortOrder )
	{
		this.sortOrder = sortOrder;
	}

	public String getRegisteredTypeUID()
	{
		return registeredTypeUID;
	}

	public void setRegisteredTypeUID( String registeredTypeUID )
	{
		this.registeredTypeUID = registeredTypeUID;
	}

	public String getEnableDrilldown()
	{
		return enableDrilldown;
	}

	public void setEnableDrilldown( String enableDrilldown )
	{
		this.enableDrilldown = enableDrilldown;
	}

	public String getColumnWidths()
    {
        return columnWidths;
    }

    public void setColumnWidths(String columnWidths)
    {
        this.columnWidths = columnWidths;
    }
    
    public String getRefresh()
    {
        return refresh;
    }
    
    public void setRefresh( String refresh )
    {
        this.refresh = refresh;
    }

	public String getLoadErrorUri() {
		return loadErrorUri;
	}

	public void setLoadErrorUri(String loadErrorUri) {
		// Blank or null input keeps the default URI instead.
		if (StringUtils.isBlank(loadErrorUri)) {
			loadErrorUri = DEFAULT_LOAD_ERROR_URI;
		}
		this.loadErrorUri = loadErrorUri;
	}
	
	public void setAllowExport(String s) {
		// Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
		// text turns export off.
		this.allowExport = Boolean.parseBoolean(s);
	}

	public String getTitleText()
    {
        return titleText;
    }

    public void setTitleText(String titleText)
    {
        this.titleText = titleText;
    }


	public boolean isAllowExport() {
		return allowExport;
	}


	public void setAllowExport(boolean allowExport) {
		this.allowExport = allowExport;
	}


	public boolean isAllowConfiguration() {
		return allowConfiguration;
	}


	public void setAllowConfiguration(boolean allowConfiguration) {
		this.allowConfiguration = allowConfiguration;
	}


	public boolean isAllowFilter() {
		return allowFilter;
	}


	public void setAllowFilter(boolean allowFilter) {
		this.allowFilter = allowFilter;
	}


	

	/**
	 * @return the allowAction
	 */
	public boolean isAllowAction() {
		return allowAction;
	}


	/**
	 * @param allowAction the allowAction to set
	 */
	public void setAllowAction(boolean allowAction) {
		this.allowAction = allowAction;
	}


	public int getRowHeight() {
		return rowHeight;
	}


	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}


	public boolean isAllowAdvancedFilter() {
		return allowAdvancedFilter;
	}


	public void setAllowAdvancedFilter(boolean allowAdvancedFilter) {
		this.allowAdvancedFilter = allowAdvancedFilter;
	}


	/**
	 * @return the showTitleBar
	 */
	public boolean isShowTitleBar() {
		return showTitleBar;
	}


	/**
	 * @param showTitleBar the showTitleBar to set
	 */
	public void setShowTitleBar(boolean showTitleBar) {
		this.showTitleBar = showTitleBar;
	}

	public boolean isShowFilters() {
		return showFilters;
	}


	public void setShowFilters(boolean showFilters) {
		this.showFilters = showFilters;
	}


	/**
	 * @return the dragHandler
	 */
	public String getDragHandler() {
		return dragHandler;
	}


	/**
	 * @param dragHandler the dragHandler to set
	 */
	public void setDragHandler(String dragHandler) {
		this.dragHandler = dragHandler;
	}


	/**
	 * @return the dragGroup
	 */
	public String getDragGroup() {
		return dragGroup;
	}


	/**
	 * @param dragGroup the dragGroup to set
	 */
	public void setDragGroup(String dragGroup) {
		this.dragGroup = dragGroup;
	}


	/**
	 * @return the resizeRelativeTo
	 */
	public String getResizeRelativeTo() {
		return resizeRelativeTo;
	}


	/**
	 * @param resizeRelativeTo the resizeRelativeTo to set
	 */
	public void setResizeRelativeTo(String resizeRelativeTo) {
		this.resizeRelativeTo = resizeRelativeTo;
	}


	public void setExpandFilters(boolean expandFilters) {
		this.expandFilters = expandFilters;
    }
	

	public void setFilter(String filter) {
		this.filter = filter;
	}
}
