package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.ColumnInfo;
import com.zenrivio.orion.core.query.table.DatepartColumn;
import com.zenrivio.orion.core.ui.DisplayAdapter;
import com.zenrivio.orion.core.ui.DisplayContext;
import com.zenrivio.orion.core.ui.PropertyAccessException;
import com.zenrivio.orion.core.util.TimeUtil;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jfree.data.time.TimePeriod;

/**
 * Display adapter which retrieves the display-specific features from
 * real ColumnInfo.
 * 
 * 
 */
public class QueryDisplayAdapter implements DisplayAdapter {
    // Log instance
    private static final Logger m_log = Logger.getLogger(QueryDisplayAdapter.class);

    // Private internal state
    private List<ColumnInfo>    m_info  = null;
    private String[]            m_names = null;
    /**
     * Maps a property name to an index into both m_info and each row's data.
     */
    private Map<String, Integer> m_map   = null;

    /**
     * Initialize QueryDisplayAdapter
     * 
     * @param info
     *            column info
     * @param names
     *            property names
     * @param map
     *            column name -> idx map
     */
    public QueryDisplayAdapter(List<ColumnInfo> info, String[] names, Map<String, Integer> map) {
        m_info = info;
        m_names = names;
        m_map = map;
    }

    /**
     * Returns the available property names.
     * 
     * @return the available property names.
     */
    public String[] getPropertyNames() {
        return m_names;
    }

    /**
     * Returns the localized column header name.
     * 
     * @param propertyName
     *            to be used to locate the column header.
     * @param context
     *            used to retrieve any application specific resources.
     * @return the column header name.
     * @see #getPropertyNames()
     */
    public String getHeader(String propertyName, DisplayContext context) {
        ColumnInfo info = getColumnInfo(propertyName);
        if (info == null) {
            // Unknown property gives an empty header rather than an exception.
            return "";
        }

        return info.getDisplayer().getHeader(info.getPropertyName(), context);
    }

    /**
     * Looks up the column info for the given property name.
     * 
     * @param propertyName
     *            property name
     * @return the column info, or null if the property is unknown
     */
    public ColumnInfo getColumnInfo(String propertyName) {
        Integer idx = m_map.get(propertyName);
        // The index is range-checked against m_info because the map may name more columns than
        // there is info for.
        if (idx != null && idx < m_info.size()) {
            return m_info.get(idx);
        }

        return null;
    }
    
    /**
     * Retrieves the value of the front-end's simple property.
     * 
     * @param propertyName
     *            the name of the simple property.
     * @param object
     *            the object containing the property value.
     * @param context
     *            used to retrieve any application specific resources.
     * @return retrieves the value of the front-end's simple property.
     * @exception PropertyAccessException
     *                if the property name is not available or it could not be
     *                retrieved
     * @see #getPropertyNames()
     */
    public String getProperty(String propertyName, Object object, DisplayContext context)
        throws PropertyAccessException {
        return formatPropertyValue(propertyName, getValue(propertyName, object), context);
    }

    /**
     * Formats the value of a property so its value can be accurately displayed.
     * 
     * @param propertyName
     *            associated with the value to format.
     * @param valueToFormat
     *            to be formatted before being displayed.
     * @param context
     *            used to retrieve any application specific resources.
     * @return the formatted value of a property so its value can be accurately
     *         displayed.
     */
    public String formatPropertyValue(String propertyName, Object valueToFormat, DisplayContext context) {
        ColumnInfo info = getColumnInfo(propertyName);
        if (info == null) {
            // Without column info the value's toString is used; a null value throws here.
            return valueToFormat.toString();
        }

        // support time period format.
        if (info instanceof DatepartColumn && valueToFormat instanceof TimePeriod) {
            return TimeUtil.formatTimePeriod((TimePeriod) valueToFormat, context.getLocale());
        }

        return info.getDisplayer().formatPropertyValue(info.getPropertyName(), valueToFormat, context);
    }

    /**
     * Accesses the value for the given key (for view side)
     * 
     * @param propertyName
     *            property name
     * @param object
     *            object which wraps value (Row for query)
     * @return value for key
     * @throws PropertyAccessException
     *             if the property could not be retrieved
     */
    public Object getValue(String propertyName, Object object) throws PropertyAccessException {
        Integer idx = m_map.get(propertyName);

        // Expects a Row; any other object throws ClassCastException.
        Row row = (Row) object;
        int max_idx = row.getData().size() - 1;

        if (idx != null && idx >= 0 && idx <= max_idx) {
            return row.getDataObject(idx);
        }

        throw new PropertyAccessException("Could not get property value since its corresponding index is out of range: index = " + idx
                + " maxIndex = " + max_idx);
    }
}
