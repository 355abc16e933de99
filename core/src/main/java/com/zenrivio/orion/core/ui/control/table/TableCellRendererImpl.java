/*
 * Formats table cells by reading each column value for a row through the display adapter and
 * HTML-escaping it, optionally wrapping it in a span whose title repeats the value as a tooltip.
 * The display context is long-verbosity and carries the user and locale taken from the request set
 * through setRequest. Without a request, both are null in that context. Displayable columns come
 * straight from the data source.
 */
package com.zenrivio.orion.core.ui.control.table;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.PropertyAccessException;
import com.zenrivio.orion.core.ui.Verbosity;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Default implemenation of the Table Cell formatter
 *
 */
public class TableCellRendererImpl implements TableCellRenderer {

	private HttpServletRequest request;
	private HttpServletResponse response;
	
	/**
	 * False when built with the no-arg constructor, so plain escaped text is returned.
	 */
	private boolean showTooltip;
	
	public TableCellRendererImpl() {
		this(false);
	}
	
	public TableCellRendererImpl(boolean showTooltip) {
		this.showTooltip = showTooltip;
	}
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.control.table.TableCellRenderer#formatCell(com.zenrivio.orion.core.ui.DisplayAdapter, java.lang.String, java.lang.Object)
     */
    public String formatCell(DisplayAdapter adapter, String columnName, Object row) 
    	throws PropertyAccessException{
    	
    	// A fresh context is built on every call, so user and locale are re-read from the current
    	// request for each cell.
    	String property = adapter.getProperty( columnName, row, getContext() );
    	
    	if ( showTooltip ){
    		return toCellWithTooltip(property);
    	}
    	
        return StringEscapeUtils.escapeHtml(property);
    }

	protected String toCellWithTooltip(String property) {
		String value = StringEscapeUtils.escapeHtml(property);
		// Blank values (empty or whitespace only) are returned unwrapped, so empty cells get no
		// tooltip. For example, a<b becomes <span title="a&lt;b">a&lt;b</span>. Escaping first
		// also turns quotes into &quot;, so they cannot end the title attribute.
		if ( StringUtils.isNotBlank(value) ) {
			value = "<span title=\"" + value + "\">" + value + "</span>";
		}
		return value;
	}
    
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.control.table.TableCellRenderer#getDisplayableColumns(com.zenrivio.orion.core.data.ListDataSource)
     */
    public String[] getDisplayableColumns(ListDataSource ds) {
        if (ds != null) {
            return ds.getDisplayedColumns();
        }
        
        // A null data source yields zero columns, so callers loop over nothing.
        return new String[0];
    }
    
    
    /**
     * Builds a long-verbosity display context for the current request's user and locale.
     * 
     * @return the display context
     */
	public BasicDisplayContext getContext() {
		BasicDisplayContext ctx = new BasicDisplayContext( getUser() );

		ctx.setVerbosity( Verbosity.LONG );
		ctx.setLocale( getLocale() );

		return ctx;
	}
	
	public Locale getLocale(){
		if (getRequest() != null ){
			return LanguageUtil.findLocale(getRequest());
		}
		
		return null;
	}
	
	public OrionUser getUser(){
		if (getRequest() != null ){
			return UserUtil.getOrionUser(getRequest());
		}
		
		return null;
	}

	/* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.control.table.TableCellRenderer#setRequest(javax.servlet.http.HttpServletRequest)
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

	public HttpServletRequest getRequest() {
		return request;
	}

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.control.table.TableCellRenderer#setResponse(javax.servlet.http.HttpServletResponse)
     */
    public void setResponse(HttpServletResponse response) {
	    this.response = response;
    }

	public HttpServletResponse getResponse() {
		return response;
	}

	public boolean isShowTooltip() {
		return showTooltip;
	}

	public void setShowTooltip(boolean showTooltip) {
		this.showTooltip = showTooltip;
	}
}
