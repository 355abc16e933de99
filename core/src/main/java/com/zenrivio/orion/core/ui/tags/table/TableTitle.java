/*
 * Renders a table title bar by including tabletitle.jsp with the tag settings. When no text is
 * given, the title becomes the registered type's localized name and description. The type may be
 * passed as a RegisteredType object or as a UID string to look up. setSecondaryFilterAttributes
 * then adds the advanced filter editing URL and an active flag when filtering is not turned off
 * and the user holds a SecondaryFilterable data source.
 */
package com.zenrivio.orion.core.ui.tags.table;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.SecondaryFilterable;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.control.table.TableState;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;
import com.zenrivio.orion.core.ui.util.TableUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TableTitle extends IncludeUrlTag
{
	private final WebAppUrl includeUrl = new WebAppUrl( "/core", "/tag/table/tabletitle.jsp" );
	
	private String id;
	private String tableId;
	private String text;
	/**
	 * Takes a RegisteredType or a UID String; any other type is ignored when building the title.
	 */
	private Object registeredType;
	private String datasourceAttr;
	private String allowConfiguration;
	private String allowExport;
	private String allowFilter;
	private String returnPath;
	static final String SECONDARY_FILTER_URL = "secondaryFilterUrl";
	static final String FILTER_ACTIVE = "filterActive";
	
	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		Map<String, Object> attrs = new HashMap<String, Object>( 10 );
		attrs.put( "id", id );
		attrs.put( "tableId", tableId );
		attrs.put( "configContext", getRequest().getContextPath() );
		attrs.put( "text", text );
		attrs.put( "registeredType", registeredType );
		attrs.put( "datasourceAttr", datasourceAttr );
		attrs.put( "allowConfiguration", allowConfiguration );
		attrs.put( "allowExport", allowExport );
		attrs.put( "returnPath", returnPath );
		
		// Replaces the text entry put above, for example "Orders : Open orders". A String matching
		// no type, or any other object type, leaves text as given.
		if ( StringUtils.isEmpty( text ) && registeredType != null )
		{
		    RegisteredType regType = null;
		    if ( registeredType instanceof RegisteredType )
		    {
		        regType = ( RegisteredType ) registeredType;
		    }
		    else if ( registeredType instanceof String )
		    {
		        regType = OrionCore.getUIManager().getRegisteredType( registeredType.toString() );
		    }
		    if ( regType != null )
		    {
		        Locale locale = LanguageUtil.findLocale( getRequest() );
		        String name = regType.getName( locale );
		        String description = regType.getDescription( locale );
		        attrs.put( "text", name + " : " + description );
		    }
		}
		setSecondaryFilterAttributes(attrs);
		return attrs;
	}
	
	/**
	 * Determines if advanced filter is active on the table
	 * @param attrs Attributes for the included page
	 */
	void setSecondaryFilterAttributes(Map<String, Object> attrs) {
		// Only the exact string false stops here; null or any other value, including FALSE,
		// continues.
		if("false".equals(allowFilter)) {
			return;
		}
		
		OrionUser orionUser = UserUtil.getOrionUser( getRequest() );		
		// The data source is read from the user's attributes under datasourceAttr, not from the
		// request.
		Object dataSource = orionUser.getAttribute(datasourceAttr);
		
		//Return if object is not a secondary filterable
		if(!(dataSource instanceof SecondaryFilterable)) {
			return;
		}
		
		SecondaryFilterable filter = (SecondaryFilterable) dataSource;
		// The URL is added whenever the data source is SecondaryFilterable, even when no condition
		// is active.
		attrs.put(SECONDARY_FILTER_URL, filter.getSecondaryFilterEditingUri());
		
		TableState tableState = TableUtil.getTableState(TableUtil.createTableSignature(getRequest(), datasourceAttr, tableId), orionUser);		
		// filterActive is set only when the saved state for this table holds a filter condition;
		// otherwise the key is absent.
		if(tableState.getFilterCondition() != null) {
			attrs.put(FILTER_ACTIVE, "true");
		}
	}

	@Override
	protected void reset()
	{
		// Clears all settings so a reused tag instance starts without values from its previous
		// use.
		id = null;
		tableId = null;
		text = null;
		registeredType = null;
		datasourceAttr = null;
		allowConfiguration = null;
		allowExport = null;
		allowFilter = null;
		returnPath = null;
	}

	@Override
    public WebAppUrl getIncludeUrl()
    {
        return includeUrl;
    }

    public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public String getTableId()
	{
		return tableId;
	}

	public void setTableId( String tableId )
	{
		this.tableId = tableId;
	}

	public String getText()
	{
		return text;
	}

	public void setText( String text )
	{
		this.text = text;
	}


	public Object getRegisteredType()
    {
        return registeredType;
    }


    public void setRegisteredType( Object registeredType )
    {
        this.registeredType = registeredType;
    }


    public String getDatasourceAttr() {
		return datasourceAttr;
	}


	public void setDatasourceAttr(String datasourceAttr) {
		this.datasourceAttr = datasourceAttr;
	}


	public String getAllowConfiguration() {
		return allowConfiguration;
	}


	public void setAllowConfiguration(String allowConfiguration) {
		this.allowConfiguration = allowConfiguration;
	}


	public String getAllowExport() {
		return allowExport;
	}


	public void setAllowExport(String allowExport) {
		this.allowExport = allowExport;
	}


	public String getReturnPath() {
		return returnPath;
	}


	public void setReturnPath(String returnPath) {
		this.returnPath = returnPath;
	}


	public String getAllowFilter() {
		return allowFilter;
	}


	public void setAllowFilter(String allowFilter) {
		this.allowFilter = allowFilter;
	}
	
	
}
