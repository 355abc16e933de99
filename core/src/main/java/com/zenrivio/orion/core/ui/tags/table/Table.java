/*
 * Deprecated JSP tag that renders a data table by including table.jsp, passing each configured
 * attribute through as a string. Building the attributes also records on the current Orion user
 * the last table page visited: the Referer header on ajax calls, or the request's original URI
 * with its query otherwise. That stored value outlives the request, so any code reading
 * "lastTablePage" sees whichever table rendered most recently for that user.
 */
package com.zenrivio.orion.core.ui.tags.table;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;
import com.zenrivio.orion.core.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@Deprecated
public class Table extends IncludeUrlTag
{
	/**
	 * Used as the field's start value and as the fallback in reset and setLoadErrorUri.
	 */
	private final  static String DEFAULT_LOAD_ERROR_URI = "/core/orionTableLoadError.do";
	
	private final WebAppUrl includeUrl;
	private String id;
	private String datasourceAttr;
	private String cellRendererAttr;
	private String paginated;
	private String showCheckboxColumn;
	private String showZebraStriping;
	private String properties;
	private String sortColumn;
	private String sortOrder;
	private String registeredTypeUID;
	private String enableDrilldown;
	private String columnWidths;
	private String refresh;
	private String loadErrorUri = DEFAULT_LOAD_ERROR_URI;
		
	public Table()
	{
		// The constructor does not call reset, so the field initializers supply the first-use
		// state; loadErrorUri starts at the default either way.
		super((String) null);
		includeUrl = new WebAppUrl("/core", "/tag/table/table.jsp");
	}

	@Override
	protected void reset()
	{
	    id = null;
	    datasourceAttr = null;
	    cellRendererAttr = null;
	    paginated = null;
	    showCheckboxColumn = null;
	    showZebraStriping = null;
	    properties = null;
	    columnWidths = null;
	    sortColumn = null; 
	    sortOrder = null; 
	    registeredTypeUID = null;
	    enableDrilldown = null;
	    refresh = null;
	    // Unlike the other fields, the error URI is restored to the default rather than cleared to
	    // null.
	    loadErrorUri = DEFAULT_LOAD_ERROR_URI;
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes()
	{
		// Every attribute except loadErrorUri is put even when null.
		Map<String, Object> attribs = new HashMap<String, Object>();
		
		attribs.put("id", id);
		attribs.put("datasourceAttr", datasourceAttr);
		attribs.put("cellRendererAttr", cellRendererAttr);
		attribs.put("paginated", paginated);
		attribs.put("showCheckboxColumn", showCheckboxColumn);
		attribs.put("showZebraStriping", showZebraStriping);
		attribs.put("properties", properties);
		attribs.put("sortColumn", sortColumn);
		attribs.put("sortOrder", sortOrder);
		attribs.put("registeredTypeUID", registeredTypeUID);
		attribs.put("enableDrilldown", enableDrilldown);
		attribs.put("columnWidths", columnWidths);
		attribs.put("refresh", refresh);
		putIfValueNotNull("loadErrorUri", loadErrorUri, attribs);

		// Ajax requests from table actions keep the page that issued them, read from the Referer
		// header, and leave the stored value alone when that header is empty or missing.
		if(ServletUtil.isAjaxRequest(getRequest())){
			//ajax request from table actions
			String lastTablePage = getRequest().getHeader("referer");//if ajax request then referrer must be a table page
			if(!StringUtils.isEmpty(lastTablePage)){
				getOrionUser().setAttribute("lastTablePage", lastTablePage);
			}
		}else{
			//non ajax request from clicking link to table or leaving from table page
			String lastTablePage = ServletUtil.getOriginalRequestUriWithQuery(getRequest());
			// Stored unconditionally, replacing any earlier value, so leaving for a non-table page
			// that uses this tag also overwrites it.
			getOrionUser().setAttribute("lastTablePage", lastTablePage);
		}

		return attribs;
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

	public void setId(String id)
	{
		this.id = id;
	}

	public String getDatasourceAttr()
	{
		return datasourceAttr;
	}

	public void setDatasourceAttr(String datasourceAttr)
	{
		this.datasourceAttr = datasourceAttr;
	}

	public String getCellRendererAttr()
	{
		return cellRendererAttr;
	}

	public void setCellRendererAttr(String cellRendererAttr)
	{
		this.cellRendererAttr = cellRendererAttr;
	}

	public String getPaginated()
	{
		return paginated;
	}

	public void setPaginated(String paginated)
	{
		this.paginated = paginated;
	}

	public String getShowCheckboxColumn()
	{
		return showCheckboxColumn;
	}

	public void setShowCheckboxColumn(String showCheckboxColumn)
	{
		this.showCheckboxColumn = showCheckboxColumn;
	}

	public String getShowZebraStriping()
	{
		return showZebraStriping;
	}

	public void setShowZebraStriping(String showZebraStriping)
	{
		this.showZebraStriping = showZebraStriping;
	}

	public String getProperties()
	{
		return properties;
	}

	public void setProperties(String properties)
	{
		this.properties = properties;
	}

	public String getSortColumn()
	{
		return sortColumn;
	}

	public void setSortColumn(String sortColumn)
	{
		this.sortColumn = sortColumn;
	}

   public String getSortOrder()
   {
      return sortOrder;
   }

   public void setSortOrder(String sortOrder)
   {
      this.sortOrder = sortOrder;
   }

	public String getRegisteredTypeUID() {
		return registeredTypeUID;
	}

	public void setRegisteredTypeUID(String registeredTypeUID) {
		this.registeredTypeUID = registeredTypeUID;
	}
	public String getEnableDrilldown() {
		return enableDrilldown;
	}

	public void setEnableDrilldown(String enableDrilldown) {
		this.enableDrilldown = enableDrilldown;
	}

    public String getColumnWidths() {
        return columnWidths;
    }

    public void setColumnWidths(String columnWidths) {
        this.columnWidths = columnWidths;
    }

	public String getRefresh()
	{
		return refresh;
	}

	public void setRefresh(String refresh)
	{
		this.refresh = refresh;
	}

	public String getLoadErrorUri()
	{
		return loadErrorUri;
	}

	public void setLoadErrorUri(String uri)
	{
		// The uri goes through StringUtil.defaultIfBlank with the default error URI as fallback,
		// so a blank tag attribute does not leave the field empty.
		this.loadErrorUri = StringUtil.defaultIfBlank(uri, DEFAULT_LOAD_ERROR_URI);
	}
}
