package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.data.DataSourceException;
import com.zenrivio.orion.core.servlet.ImmutableWebAppUrl;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.JspUtil;
import com.zenrivio.orion.core.ui.BasicDisplayContext;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.PropertyAccessException;
import com.zenrivio.orion.core.ui.Verbosity;
import com.zenrivio.orion.core.ui.control.ColumnCalculator;
import com.zenrivio.orion.core.ui.control.detail.DetailState;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * This class displays the properties of the Item from the DetailState
 */
public class PropertyListTag extends IncludeUrlTag {

	/**
	 * Source attributes detailStateAttr, propertyMap, state and item are mutually exclusive; each
	 * setter throws if another is already set.
	 */
	private static final String ILLEGAL_STATE_MESSAGE = "only one of the following can be set: " + "item, propertyMap, state (non-API), detailStateAttr (non-API)";

	private static final ImmutableWebAppUrl INCLUDE_URL = new ImmutableWebAppUrl("/core", "/plist.jsp");

	private static final PropertyListCellRenderer DEFAULT_CELL_RENDERER = new PropertyListCellRenderer();

	/**
	 * Session prefix for properties lists
	 */
	public static final String SESSION_PREFIX = "_orionPList_";

	// jsp attributes
	private int m_columns = 1;
	private String detailStateAttr;
	private Map<String, Object> propertyMap;
	private Object item;
	private DetailState state;
	private DisplayAdapter displayAdapter;
	private PropertyListCellRenderer cellRenderer;
	private String id;

	/**
	 * Constructor
	 */
	public PropertyListTag() {
		super();
		reset();
	}

	/**
	 * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
	 */
	@Override
	protected void reset() {
		m_columns = 1;
		detailStateAttr = null;
		state = null;
		propertyMap = null;
		item = null;
		displayAdapter = null;
		id = null;
	}

	/**
	 * jsp attribute - The session attribute name for the {@link DetailState}
	 * for which properties will be shown.
	 * 
	 * @return detail state attribute name
	 */
	public String getDetailStateAttr() {
		return detailStateAttr;
	}

	/**
	 * jsp attribute - The session attribute name for the {@link DetailState}
	 * for which properties will be shown. Only one of the following may be
	 * specified.
	 * <ul>
	 * <li>state</li>
	 * <li>item</li>
	 * <li>propertyMap</li>
	 * <li>detailStateAttr</li>
	 * </ul>
	 * 
	 * @param detailStateAttr
	 *            the detail state attribute name
	 */
	public void setDetailStateAttr(String detailStateAttr) {
		if (this.state != null || this.propertyMap != null || this.item != null)
			throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);

		this.detailStateAttr = detailStateAttr;
	}

	/**
	 * jsp attribute - The map of properties that will be shown.
	 * 
	 * @param propertyMap
	 *            the properties to show
	 */
	public void setPropertyMap(Map<String, Object> propertyMap) {
		if (this.detailStateAttr != null || this.state != null || this.item != null)
			throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);

		this.propertyMap = propertyMap;
	}

	/**
	 * jsp attribute - The {@link DetailState} for which properties will be
	 * shown.
	 * 
	 * @param state
	 *            the detail state
	 */
	public void setState(DetailState state) {
		if (this.detailStateAttr != null || this.propertyMap != null || this.item != null)
			throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);

		this.state = state;
	}
	
	/**
	 * jsp attribute - The Object for which properties will be shown.
	 * 
	 * @param item the item to show
	 */
	public void setItem(Object item) {
		if(this.propertyMap != null || this.state != null || this.detailStateAttr != null)
			throw new IllegalStateException(ILLEGAL_STATE_MESSAGE);
		
		this.item = item;
	}

	/**
	 * Get the {@link DetailState} for which this taglib should generate a
	 * properties list.
	 * 
	 * @return DetailState
	 */
	public DetailState getState() {
		return state;
	}

	/**
	 * Gets the {@link DetailState} for which this taglib should generate a
	 * properties list.
	 * 
	 * @return the detail state
	 * @throws IllegalStateException if the state could not be found
	 */
	private DetailState getDetailState() {
		DetailState state = getState();
		if (state == null) {
			// Falls back to looking up detailStateAttr; throws if neither source yields a state.
			state = (DetailState) JspUtil.find(getDetailStateAttr(), getJspContext(), getRequest());
		}
		if (state == null)
			throw new IllegalStateException("could not find a DetailState: detailStateAttr = " + getDetailStateAttr());
		return state;
	}

	/**
	 * Creates the body of the tag
	 * 
	 * @return String html content
	 * @throws Exception
	 */
	private String createBody() throws Exception {
		Map<String, String> properties = getFormattedPropertyMap();
		if (properties == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		String[] keys = properties.keySet().toArray(new String[0]);
		// columnMap holds the row count for each layout column. The counts are assumed to add up
		// to keys.length, because index walks through keys in order.
		int[] columnMap = ColumnCalculator.parseColumns(getColumns(), keys.length);
		int index = 0;

		for (int layoutColumn = 0; layoutColumn < columnMap.length; layoutColumn++) {
			sb.append("<td class=\"orionPListColumnContainer\">\n").append("<table class=\"orionPListColumnTable\" cellspacing=\"0\" cellpadding=\"0\">\n");

			for (int row = 0; row < columnMap[layoutColumn]; row++) {
				String key = keys[index];
				String value = properties.get(key);

				// Keys are escaped here. Values are already escaped, or rendered, by
				// getFormattedPropertyMap.
				sb.append("<tr class=\"orionPListRow\">\n").append("<th class=\"orionPListPropertyName\">").append(StringEscapeUtils.escapeHtml(key)).append(":").append("</th>\n").append("<td class=\"orionPListPropertyValue\">").append(value).append("</td>\n").append(
						"</tr>\n");
				index++;
			}
			sb.append("</table>\n");
			sb.append("</td>\n");
		}
		
		return sb.toString();
	}

	/**
	 * This should return the formatted properties for the current page
	 * 
	 * @return null if there is nothing to display
	 * @throws DataSourceException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws PropertyAccessException
	 */
	private Map<String, String> getFormattedPropertyMap() throws DataSourceException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, PropertyAccessException {

		// LinkedHashMap keeps insertion order, so rows follow the map's or the adapter's property
		// order. Headers that repeat overwrite earlier rows.
		Map<String, String> map = new LinkedHashMap<String, String>(5);

		if (this.propertyMap != null) {

			for (Map.Entry<String, Object> entry : this.propertyMap.entrySet()) {
				// Map values are HTML-escaped as text. A null value throws NullPointerException.
				map.put(entry.getKey(), StringEscapeUtils.escapeHtml(entry.getValue().toString()));
			}

		} else {
			Object item = getItem();

			// No current item yields null, which createBody renders as empty content.
			if (item == null) {
				return null;
			}

			DisplayAdapter da = getDisplayAdapter();
			String[] propertyNames = da.getPropertyNames();

			// Headers use SHORT verbosity and cell values use LONG verbosity, both in the request
			// locale.
			BasicDisplayContext shortContext = new BasicDisplayContext(getOrionUser());
			shortContext.setLocale(getLocale());
			shortContext.setVerbosity(Verbosity.SHORT);

			BasicDisplayContext context = new BasicDisplayContext(getOrionUser());
			context.setLocale(getLocale());
			context.setVerbosity(Verbosity.LONG);

			PropertyListCellRenderer cellRenderer = getCellRenderer();

			for (String propertyName : propertyNames)
				map.put(da.getHeader(propertyName, shortContext), cellRenderer.formatCell(propertyName, item, da, context));
		}
		return map;
	}

	/**
	 * Get the selected Item to display
	 * 
	 * @return null if the no selection is made
	 * @throws DataSourceException
	 */
	private Object getItem() throws DataSourceException {
		if (item != null)
			return item;
		return getDetailState().getCurrentItem();
	}

	/**
	 * Get the DisplayAdapter to display
	 * 
	 * @return
	 * @throws DataSourceException
	 */
	private DisplayAdapter getDisplayAdapter() throws DataSourceException {
		if (this.displayAdapter != null)
			return this.displayAdapter;
		return getDetailState().getDisplayAdapter();
	}

	/**
	 * Sets the {@link DisplayAdapter} for which this taglib should generate a
	 * Details.
	 */
	public void setDisplayAdapter(DisplayAdapter da) {
		this.displayAdapter = da;
	}

	/**
	 * @return the propertyMap
	 */
	public Map<String, ?> getPropertyMap() {
		return propertyMap;
	}

	/**
	 * @return the columns
	 */
	public int getColumns() {
		return m_columns;
	}

	/**
	 * @param columns
	 *            the columns to set
	 */
	public void setColumns(int columns) {
		this.m_columns = columns;
	}

	@Override
	protected Map<String, Object> getJspIncludeAttributes() {
		try {
			String content = createBody();
			Map<String, Object> attributes = new HashMap<String, Object>(2);
			attributes.put("html", content);
			return attributes;
		} catch (Exception e) {
			// Checked errors are wrapped because the overridden method cannot declare them.
			throw new RuntimeException("error generating HTML content", e);
		}
	}

	/**
	 * @return the include url
	 */
	@Override
	public WebAppUrl getIncludeUrl() {
		return PropertyListTag.INCLUDE_URL;
	}
	
	/**
	 * @return the WEB target Id for this details
	 */
	public String getId() {
		return this.id;
	}
	
	/**
	 * Sets the WEB target Id for this details
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the cellRenderer
	 */
	public PropertyListCellRenderer getCellRenderer() {
		if (cellRenderer != null)
			return cellRenderer;

		return PropertyListTag.DEFAULT_CELL_RENDERER;
	}

	/**
	 * @param cellRenderer
	 *            the cellRenderer to set
	 */
	public void setCellRenderer(PropertyListCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
	}
}
