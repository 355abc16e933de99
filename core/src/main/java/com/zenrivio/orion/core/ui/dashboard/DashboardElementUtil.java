package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.servlet.util.ServletUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Utility class for working with Dashboard Elements.
 */
public class DashboardElementUtil {

	public static final String ELEMENT_INDEX = "elementIndex";

	/**
	 * Returns the element index from the request.
	 * 
	 * @param request the HttpServletRequest
	 * @return the element index
	 */
	public static int getDashboardElementIndex(HttpServletRequest request) {
		// Parses the "index" attribute or parameter. A missing or non-numeric value becomes
		// IllegalArgumentException, so -1 is never returned.
		int index = -1;
		
		try {
			index = Integer.parseInt(ServletUtil.findRequestAttributeOrParameter("index", request));
		} catch (Exception e) {
			throw new IllegalArgumentException("element index must be an int", e);
		}
		
		return index;
	}

	/**
	 * Creates an error element.
	 * 
	 * @param request the HTTP Servlet Request
	 * @param response the HTTP Servlet Response
	 * @param title the dashboard element title
	 * @param errorText the error text
	 * @param errorWidth the error width
	 * @param errorHeight the error height
	 * @return the HTML string for displaying the error
	 */
	public static String createErrorDashboardElement(HttpServletRequest request, 
			HttpServletResponse response, String title, String errorText, int errorWidth, int errorHeight)
		throws IOException, ServletException {

		// These request attributes feed error.jsp, so their names must match what that page reads.
		request.setAttribute("title", title);
		request.setAttribute("errorText", errorText);
		// Throws IllegalArgumentException when the request has no valid index, before anything is
		// rendered.
		request.setAttribute(ELEMENT_INDEX, getDashboardElementIndex(request));
		request.setAttribute("errorWidth", errorWidth);
		request.setAttribute("errorHeight", errorHeight);

		return ServletUtil.getIncludeAsString(request, response, "/console", "/dashboard/error.jsp");
	}

	/**
	 * Creates an empty dashboard element.
	 * 
	 * @param request the HTTP Servlet Request
	 * @param response the HTTP Servlet Response
	 * @param emptyText the empty text
	 * @param emptyWidth the empty width
	 * @param emptyHeight the empty height
	 * @return the HTML string for creating the empty dashboard element
	 */
	public static String createEmptyDashboardElement(HttpServletRequest request, 
			HttpServletResponse response, String emptyText, int emptyWidth, int emptyHeight)
		throws IOException, ServletException {

		// An empty title is set, so an earlier "title" attribute on the request does not show in
		// empty.jsp.
		request.setAttribute("title", "");
		request.setAttribute("emptyText", emptyText);
		request.setAttribute(ELEMENT_INDEX, getDashboardElementIndex(request));
		request.setAttribute("emptyWidth", emptyWidth);
		request.setAttribute("emptyHeight", emptyHeight);

		return ServletUtil.getIncludeAsString(request, response, "/console", "/dashboard/empty.jsp");
	}

}
