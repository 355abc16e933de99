package com.zenrivio.orion.core.ui.dashboard;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.ui.Nameable;
import com.zenrivio.orion.core.util.OrionURI;

import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Elements are Serializable, so their fields must be serializable too.
 */
public interface DashboardElement extends Serializable, Nameable {
	/**
	 * Height of the dashboard element title bar.
	 */
	static final int TITLE_BAR_HEIGHT = 24;

	/**
	 * Default width of the dashboard element.
	 */
	static final int DEFAULT_DASHBOARD_WIDTH = 305;

	/**
	 * Default height of the dashboard element.
	 */
	static final int DEFAULT_DASHBOARD_HEIGHT = 229;

	/**
	 * Returns the {@link OrionURI} representing this {@link DashboardElement}.
	 * 
	 * @return the {@link OrionURI} representing this {@link DashboardElement}
	 */
	public OrionURI getURI();

	/**
	 * Returns a Displayable name for this Nameable.
	 * 
	 * @param locale
	 *            the {@link Locale} used to localize the {@link Nameable} name
	 * @return a Displayable name for this Nameable
	 */
	public String getDisplayName(Locale locale);

	/**
	 * Sets the {@link OrionUser}.
	 * 
	 * @param user
	 *            the {@link OrionUser}
	 */
	public void setUser(OrionUser user);

	/**
	 * Sets the width of this {@link DashboardElement}.
	 * 
	 * @param width
	 *            the width of this {@link DashboardElement}
	 */
	public void setWidth(int width);

	/**
	 * Returns the width of this {@link DashboardElement}.
	 * 
	 * @return the width of this {@link DashboardElement}
	 */
	public int getWidth();

	/**
	 * Sets the height of this {@link DashboardElement}.
	 * 
	 * @param height
	 *            the height of this {@link DashboardElement}
	 */
	public void setHeight(int height);

	/**
	 * Returns the height of this {@link DashboardElement}.
	 * 
	 * @return the height of this {@link DashboardElement}
	 */
	public int getHeight();

	/**
	 * Returns true if the element needs re-rendering. If this returns false, the
	 * dashboard will reload the element over an AJAX call.
	 * 
	 * @return false if the element can safely be refreshed via AJAX
	 */
	public boolean isDirty();

	/**
	 * Returns the URI for the image that represents this {@link DashboardElement}
	 * instance when displayed in the dashboard.
	 * 
	 * @return the image URI
	 */
	public String getManagedImageURI();

	/**
	 * Gets the data necessary for this DashboardElement.
	 * 
	 * @param request
	 *            the {@link HttpServletRequest}
	 * @throws ServletException
	 * @throws IOException
	 */
	public void getData(HttpServletRequest request) throws ServletException,
			IOException;

	/**
	 * Renders the HTML that will be displayed in the dashboard.
	 * 
	 * @param request
	 *            the {@link HttpServletRequest}
	 * @param response
	 *            the {@link HttpServletResponse}
	 */
	public void renderHTML(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,
			DashboardElementException;
}
