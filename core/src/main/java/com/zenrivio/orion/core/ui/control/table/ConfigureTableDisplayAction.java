package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.config.TableDisplayPreferences;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.query.QueryListDataSource;
import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.Verbosity;
import com.zenrivio.orion.core.ui.list.DefaultListData;
import com.zenrivio.orion.core.ui.list.DefaultListGroup;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * Action to edit columns to be displayed in a table.
 */
public class ConfigureTableDisplayAction implements ContextInjectible, LocaleAware, UserAware {
    
	/** User attribute key under which the datasource is stored
     */
    public static final String DATASOURCE_ATTR = "_orionDatasourceAttribute_";
    
    /**
     * The name of the user attribute holding the datasource
     */
    private String datasourceAttr = "";
    
    /**
     * The id of the table
     */
    private String tableId = "";
    
    /** Provides access to database */
	private Database database = null;
	
	 private TableDisplayPreferences tableDisplayPreferences = null;
    
    /**
     * the locale used by resource objects
     */
    private Locale locale = null;
    /**
     * The page location that the table is to be added to
     */
    private String configContext = "";
    
    /** The current user */
    private OrionUser user = null;
    
	/** Table service  */
	private TableService tableService = null;
	
	/** The ui manager  */
	private UIManager UIManager = null;
	
	/**
	 * Gets the ConfigContext
	 * @return String
	 */
	public String getConfigContext(){
		return configContext;
	}
	
	/**
	 * Sets the ConfigContext
	 * @param configContext
	 */
	public void setConfigContext(String configContext){
		this.configContext=configContext;
	}
	
	/**
	 * Gets the Table Id Attribute
	 * @return String
	 */
	public String getTableId(){
		return tableId;
	}
	
	/**
	 * Sets the Table Id
	 * @param tableId
	 */
	public void setTableId(String tableId){
		this.tableId=tableId;
	}
    
    /**
     * Gets the Datasource attribute
     * @return the datasourceAttr
     */
    public String getDatasourceAttr() {
        return datasourceAttr;
    }

    /**
     * Sets the datasource attribute
     * @param datasourceAttr the datasourceAttr to set
     */
    public void setDatasourceAttr(String datasourceAttr) {
        this.datasourceAttr = datasourceAttr;
    }
    
    /**
     * Sets the database
     * @param database
     */
    public void setDatabase(Database database) { 
    	this.database=database;
    }
    
    /**
     * Gets the database
     * @return Database
     */
    public Database getDatabase() {
    	return database;
    }
    
     /**
     * Sets the TableDisplayPreferences
     * @param tableDisplayPreferences
     */
    public void setTableDisplayPreferences(TableDisplayPreferences tableDisplayPreferences) { 
    	this.tableDisplayPreferences=tableDisplayPreferences;
    }
    
    /**
     * Gets the TableDisplayPreferences
     * @return TableDisplayPreferences
     */
    public TableDisplayPreferences getTableDisplayPreferences() {
    	return tableDisplayPreferences;
    }
    
	
	public void validateDisplay(HttpServletRequest request) throws Exception {
		
  	}

	public ActionResponse executeDisplay(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String displayColumns = getTableDisplayPreferences().getDisplayColumns(getUser().getId(), getTableId(), getConfigContext());
		// The datasource is read from the user's attributes under the configured name; if it is
		// absent, the column loop below throws.
		ListDataSource theDataSource = (ListDataSource) getUser().getAttribute(getDatasourceAttr());
		
		// With no saved preference, all currently displayed columns are offered, joined by single
		// spaces, for example "name ip os".
		if(StringUtils.isBlank(displayColumns)) {
			String allColumns = ""; 
			for(String column : theDataSource.getDisplayedColumns())
				allColumns += " " + column;
			displayColumns = allColumns.trim();
		}
		request.setAttribute("tableId", getTableId());
		request.setAttribute("configContext", getConfigContext());
		request.setAttribute("columns", displayColumns);
		// record datasource to be used in the populating available columns.
		getUser().setAttribute(DATASOURCE_ATTR, theDataSource);
		return ActionResponse.forward("/core", "/table/configureTableDisplay.jsp");
	}

	public void validateLoadColumns(HttpServletRequest request) throws Exception {
		// Guards executeLoadColumns, which casts this attribute to ListDataSource without further
		// checks.
		if(getUser().getAttribute(DATASOURCE_ATTR) == null)
			throw new ValidateException("datasource attribute is null.");
		if(!(getUser().getAttribute(DATASOURCE_ATTR) instanceof ListDataSource))
			throw new ValidateException("datasource attribute is not a ListDataSource.");
	}
	
	/**
     * Returns the available columns of the stored datasource and its related tables
     */
	public Response executeLoadColumns(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ListDataSource dataSource = (ListDataSource)getUser().getAttribute(DATASOURCE_ATTR);
		DisplayAdapter dAdapter = dataSource.getDisplayAdapter(DataSource.DisplayAdapterType.DETAILS);
		String[] ldsColumns = dataSource.getAvailableColumns();
		DefaultListData listData = new DefaultListData();
		listData.setListName("availableColumns");
		DefaultListGroup rootGroup = new DefaultListGroup();
		// Falls back to the raw type name as the group label when no registered type is found.
		RegisteredType registeredType = UIManager.getRegisteredType(dataSource.getRegisteredTypeName());
		if(registeredType != null)
			rootGroup.setLabel (registeredType.getName(getLocale()));
		else
			rootGroup.setLabel (dataSource.getRegisteredTypeName());
		BasicDisplayContext dContext = new BasicDisplayContext(this.user);
		dContext.setLocale(getLocale());
		dContext.setVerbosity(Verbosity.SHORT);
		// Column ids are kept as item values while the adapter supplies the localized header as
		// the label.
		for (int i = 0; i < ldsColumns.length; i++) {
			rootGroup.addItem(dAdapter.getHeader(ldsColumns[i], dContext), ldsColumns[i]);
		}
		listData.addGroup(rootGroup);
		getRelatedColumns(dataSource, listData);
		return new BeanResponse(listData);
	}
	
	/**
	 * Adds the columns from related tables, if any.
	 * @param dataSource
	 * @param listData
	 */
	@SuppressWarnings("unchecked")
	private void getRelatedColumns(DataSource dataSource, DefaultListData listData) {
		if(dataSource instanceof QueryListDataSource) {
			String target = ((QueryListDataSource)dataSource).getQueryBuilder().getTarget().getName();
			// Related tables are looked up by the query target's name and only apply to
			// query-backed datasources.
			List<Table> relatedTables = tableService.getRelatedTables(getUser(), target, user.getLocale());
			BasicDisplayContext dContext = new BasicDisplayContext(user.getLocale(), Verbosity.SHORT);
					
			for(Table table : relatedTables) {
				DefaultListGroup group = new DefaultListGroup();
				group.setLabel(table.getDisplayName(getLocale()));
				for (ColumnInfo col: table.getColumns()) {
					// Columns that cannot be selected are left out, and a table with no selectable
					// columns gets no group at all.
					if (!col.isSelectable()) continue;
					group.addItem(col.getDisplayer().getHeader(col.getPropertyName(), dContext), col.getFullName());
				}
				if(group.getItems().size() > 0)
					listData.addGroup(group);
			}
		}
	}
	
	public void validateUpdate(HttpServletRequest request) throws Exception { }

	public ActionResponse executeUpdate(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// store the display columns of the table for the current user
		 String newDisplayColumns = request.getParameter("columns");
		 OrionUser user = UserUtil.getOrionUser(request);
         getTableDisplayPreferences().setDisplayColumns(user.getId(), this.getTableId(), getConfigContext(), newDisplayColumns); 
		 return ActionResponse.none();
	}
    
    public Locale getLocale() {
        return locale;
    }

    @Override
    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    
	@Override
	public void setUser(OrionUser user) {
		this.user = user;
	}
	
	@Override
	public OrionUser getUser() {
		return user;
	}

	public TableService getTableService() {
		return tableService;
	}

	public void setTableService(TableService tableService) {
		this.tableService = tableService;
	}

	public UIManager getUIManager() {
		return UIManager;
	}

	public void setUIManager(UIManager uIManager) {
		UIManager = uIManager;
	}

}
