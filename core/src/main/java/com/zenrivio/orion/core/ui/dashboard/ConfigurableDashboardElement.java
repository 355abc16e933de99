package com.zenrivio.orion.core.ui.dashboard;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implemented by dashboard elements that can be configured.
 */
public interface ConfigurableDashboardElement extends DashboardElement {

	/**
	 * Returns the context of this {@link DashboardElement}.
	 * 
	 * @return the context of this {@link DashboardElement}
	 */
	public String getContext();

	/**
	 * Returns the URI to call to configure this {@link DashboardElement}.
	 * 
	 * @return the URI to call to configure this {@link DashboardElement}
	 */
	public String getConfigURI();
	
	/**
	 * Returns the HTML of the configuration panel of this {@link DashboardElement}.
	 * 
	 * @param request The HttpServletRequest object
	 * @param response The HttpServletResponse object
	 * 
	 * @return the HTML string to display configuration panel of this {@link DashboardElement}
	 */	
	public String getConfigHTML(HttpServletRequest request, HttpServletResponse response)
			throws DashboardElementException;
}
