/*
 * Builds an attribute name for a dashboard element from its page and element positions, after
 * checking that the element URI string parses as an OrionURI. If parsing fails, the name stays
 * null and an info message is logged.
 */
package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.util.OrionURI;

import java.net.URISyntaxException;

import org.apache.log4j.Logger;

/**
 * Class used to generate an attribute name for a {@link DashboardElement}.
 */
public class DashboardElementAttributeName {

	private static final Logger m_log = Logger.getLogger(DashboardElementAttributeName.class);

	private String attributeName = null;
	private OrionURI elementURI = null;
	
	public DashboardElementAttributeName(String elementURIString, int dashboardPageIndex, int dashboardElementIndex) {
		if (elementURIString == null || elementURIString.trim().length() == 0) {
			this.attributeName = null;
		}

		try
		{
			elementURI = new OrionURI(elementURIString);
			// The URI is not part of the name. Page 2, element 3 gives
			// orion.dashboard.page.2:orion.dashboard.element.3.
			this.attributeName = "orion.dashboard.page." + dashboardPageIndex
			+ ":orion.dashboard.element." + dashboardElementIndex;
		}
		catch (URISyntaxException e)
		{
			m_log.info("DashboardElement id \"" + elementURIString + "\" is invalid.");
			// The element URI also remains null here.
			this.attributeName = null;
		}
	}
	
	public String getAttributeName() {
		return this.attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public OrionURI getElementURI() {
		return elementURI;
	}

	public void setElementURI(OrionURI elementURI) {
		this.elementURI = elementURI;
	}
	
	/**
	 * For an invalid URI this prints "null - null".
	 */
	public String toString() {
		return getAttributeName() + " - " + getElementURI();
	}
}
