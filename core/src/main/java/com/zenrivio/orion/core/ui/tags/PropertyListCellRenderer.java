package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.DisplayContext;
import com.zenrivio.orion.core.ui.PropertyAccessException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Handles rendering an object's property as an HTML table cell. The default
 * implementation returns the HTML-escaped value of the object's property, or
 * a single space if the value is blank.
 *
 * Users can override the rendering of cells to render the property as anything
 * they like. For example, that rendering can include HTML that represents
 * images and links.
 */
public class PropertyListCellRenderer {

	/**
	 * Blank values, including whitespace-only ones, become a single space so the table cell is not
	 * empty. Other values are HTML-escaped. Subclasses that emit markup must do their own
	 * escaping.
	 */
	public String formatCell(String propertyName, Object item, DisplayAdapter adapter, DisplayContext context)
			throws PropertyAccessException {

		String value = adapter.getProperty(propertyName, item, context);

		if (StringUtils.isBlank(value))
			return " ";
		else
			return StringEscapeUtils.escapeHtml(value);
	}
}
