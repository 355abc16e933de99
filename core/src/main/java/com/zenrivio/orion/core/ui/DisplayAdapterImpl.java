package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * implements type adapter helper code
 */
public abstract class DisplayAdapterImpl implements DisplayAdapter {
  
  /** Constructor */
	public DisplayAdapterImpl(String prefix, Resource resource) {
		this.m_prefix = prefix;
		this.m_resource = resource;
	}

	/* Protected ///////////////////////////////// */

	/**
	 * get resource bundle key by prepending the prefix
	 */
	protected String getResourceBundleKey(String key) {
		// E.g. prefix "default" and key "name" give "default.name".
		return getPrefix() + "." + key;
	}

	/**
	 * @return the header label to display for this property
	 */
	public String getHeader(String property, DisplayContext ctx) {
		String key = getResourceBundleKey(property);

		// Without a resource the raw key is the header and ctx is not read, so only then may ctx
		// be null.
		if (m_resource == null) {
			return key;
		}

		return m_resource.getString(key, ctx.getLocale());
	}

	/**
	 * formatPropertyValue allows custom formatters
	 */
	public String formatPropertyValue(String property, Object val, DisplayContext context) {

		String prop = null;

		// Null shows as the empty string.
		if (val == null)
			prop = "";
		else {
			if (val instanceof Date) {
				// Dates use SHORT date and MEDIUM time style in the context's locale; numbers use
				// the locale's grouping, e.g. 1234.5 becomes "1,234.5" in English.
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM,
						context.getLocale());
				prop = df.format((Date)val);
			} else if (val instanceof Number) {
				NumberFormat nf = NumberFormat.getInstance(context.getLocale());
				prop = nf.format(val);
			} else {
				prop = val.toString();
			}
		}

		return prop;
	}

	/**
	 * getProperty extracts the property from the object and sends to
	 * formatPropertyValue
	 */
	public String getProperty(String property, Object bean, DisplayContext context) throws PropertyAccessException {
		Object val = getValue(property, bean);

		return formatPropertyValue(property, val, context);
	}

	/* Protected ////////////////////////////// */
	/**
	 * getValue extracts the property from the bean map using java beans.
	 * 
	 * @param propertyName
	 * @param bean
	 * @return the property value
	 * @throws PropertyAccessException if the property cannot be read
	 */
	protected Object getValue(String propertyName, Object bean) throws PropertyAccessException {
		Object val = null;
		try {
			// Any failure, a null bean included, is wrapped in PropertyAccessException with the
			// property name.
			val = PropertyUtils.getProperty(bean, propertyName);
		} catch (Exception e) {
			String msg = "Error accessing property: " + propertyName;
			throw new PropertyAccessException(msg, e);
		}

		return val;
	}

	public Resource getResource() {
		return m_resource;
	}

	/**
   * @return the prefix key for property names. Used to get locals from
   * resource bundle for internationalization purposes.
	 */
	public String getPrefix() {
		return m_prefix;
	}

	protected String m_prefix = "";
	protected Resource m_resource = null;

	public static int NUMBER_PROPS = 0;
}
