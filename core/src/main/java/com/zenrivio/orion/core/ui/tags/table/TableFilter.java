/*
 * Renders a table's filter control by including tablefilter.jsp with the tag id, the table id, the
 * data source attribute name and the currently selected filter id. getFilterId works that id out
 * from the data source and the user's saved state for the table. reset clears the three settings
 * between uses.
 */
package com.zenrivio.orion.core.ui.tags.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceFilter;
import com.zenrivio.orion.core.data.Filterable;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.control.table.TableState;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;
import com.zenrivio.orion.core.ui.util.TableUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * TagLib for a table filter.
 */
public class TableFilter extends IncludeUrlTag {
	private final WebAppUrl includeUrl = new WebAppUrl( "/core", "/tag/table/tablefilter.jsp" );
	
	private String id;
	private String tableId;
	private String datasourceAttr;

	/**
	 * Default constructor.
	 */
	public TableFilter() {
		// The cast selects the String-typed superclass constructor for the null argument.
		super((String) null);
	}

	@Override
	protected void reset() {
		id = null;
		tableId = null;
        datasourceAttr = null;
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes() {
		// Capacity 4 matches the four entries added.
		Map<String, Object> attributes = new HashMap<String, Object>( 4 );
		attributes.put( "id", id );
		attributes.put( "tableId", tableId );
        attributes.put( "datasourceAttr", datasourceAttr );
        attributes.put( "currentFilterId", getFilterId() );

		return attributes;
	}
	
	/**
	 * Get the current filterId for this table.
	 * @return Current Filter ID
	 */
	private String getFilterId() {
		// Starts empty, which is also the result when the data source is not Filterable.
		String filterId = "";

		DataSource dataSource = ( DataSource ) ServletUtil.find(
				getDatasourceAttr(), this.getRequest() );

		// get the table state
		OrionUser orionUser = super.getOrionUser();
		// The signature uses the table id rather than this tag's id, so it reads the state saved
		// for the table.
		TableState tableState = TableUtil.getTableState(
				TableUtil.createTableSignature( getRequest(), datasourceAttr, tableId ), orionUser );
		if ( dataSource instanceof Filterable )
		{
			// With no current filter on the data source, the saved state is not consulted and the
			// result is empty.
			if ( ( ( Filterable ) dataSource ).getFilter() == null )
			{
				Logger.getLogger( TableFilter.class ).info( "No Filter for " + this.getDatasourceAttr() );
				return "";
			}

			filterId = ( ( Filterable ) dataSource ).getFilter().getId();

			List<DataSourceFilter> filters = ( ( Filterable ) dataSource ).getFilters();
			if ( filters == null )
			{
				Logger.getLogger( TableFilter.class ).info( "No Filter list for " + this.getDatasourceAttr() );
				return filterId;
			}

			// A saved filter id wins only if it matches one of the data source's filters;
			// otherwise the current id stays. Example: current open and state closed, with closed
			// in the list, give closed; state archived, not in the list, gives open.
			for ( DataSourceFilter filter : filters )
			{
				// see if this filter is currently active
				if ( filter.getId().equals( tableState.getFilter() ) )
				{
					filterId = tableState.getFilter();
					break;
				}
			}
		}
		return filterId;
	}


	@Override
	public WebAppUrl getIncludeUrl() {
		return this.includeUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getDatasourceAttr() {
		return datasourceAttr;
	}

	public void setDatasourceAttr(String datasourceAttr) {
		this.datasourceAttr = datasourceAttr;
	}


}
