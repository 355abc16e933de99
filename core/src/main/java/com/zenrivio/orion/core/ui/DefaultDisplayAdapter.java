package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.util.resource.Resource;

/**
 * the default display adapter's property names are unknown at compile-time and
 * specified at construction, but each property is loaded as a simple java
 * beans. This accommodates that.
 */
public class DefaultDisplayAdapter extends DisplayAdapterImpl {
	/**
	 * constructor
	 * 
	 * @param prefix
	 *            prefix for all resource keys
	 * @param resource
	 *            the resource bundle to help with internationalization of
	 *            property values
	 * @param propNames
	 *            array of property names that this adapter is built against
	 */
	public DefaultDisplayAdapter(String prefix, Resource resource,
			String[] propNames) {
		// The array is kept as given, so a null argument makes getPropertyNames return null.
		super(prefix, resource);
		m_propNames = propNames;
	}
	
	/**
	 * constructor with default propNames
	 * 
	 * @param prefix
	 *            prefix for all resource keys
	 * @param resource
	 *            the resource bundle to help with internationalization of
	 *            property values
	 */
	public DefaultDisplayAdapter(String prefix, Resource resource) {
		// Property names stay the empty array, so nothing is listed unless getPropertyNames is
		// overridden.
		super(prefix, resource);
	}

	public DefaultDisplayAdapter(Resource resource) {
		super("default", resource);
	}

	public DefaultDisplayAdapter(String prefix) {
		// With no resource, headers fall back to the bare key, e.g. "prefix.name".
		super(prefix, null);
	}
	
	public DefaultDisplayAdapter() {
		super("default", null);
	}

	@Override
	public String[] getPropertyNames() {
		// Returns the stored array itself, so changes by callers change this adapter.
		return m_propNames;
	}

	private String[] m_propNames = new String[0];
}
