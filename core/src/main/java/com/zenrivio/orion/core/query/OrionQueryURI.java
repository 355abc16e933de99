/*
 * Keeps a query URI's subject and an insertion-ordered map of string properties, and converts
 * between that map and the URI form through OrionURI. A multi-valued property is stored as one
 * string joined with ':'. The list helpers split and rejoin it, and setPropertyAt pads with empty
 * entries so several keys can stay index-aligned. parseURI replaces all properties and the subject
 * from a parsed URI, while formatURI and getURI build a new OrionURI from the current map.
 */
package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.util.OrionURI;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Describes conventions for passing (query) information in the form of
 * query URIs.
 */
public class OrionQueryURI implements Serializable, Cloneable {

	// ------------------------------------------------------------------------
	// ****** PRIMARY DIVIDER: Renderable Data Structure ******

	// -- main renderable data structure props definition --

	public static final String ORDER_ASC = "asc";
	public static final String ORDER_DESC = "desc";
	public static final String ORDER_AZ = "az";
	public static final String ORDER_ZA = "za";

	public static final String ORDER_NEWEST = "newest";
	public static final String ORDER_OLDEST = "oldest";

	public static final String TIME_UNIT_HOUR = "hour";
	public static final String TIME_UNIT_DAY = "day";
	public static final String TIME_UNIT_WEEK = "week";
	public static final String TIME_UNIT_MONTH = "month";
	public static final String TIME_UNIT_QUARTER = "quarter";
	public static final String TIME_UNIT_YEAR = "year";
	public static final String TIME_UNIT_UNUSED = "na";

	public static final String PROPERTY_SEPARATOR = ":";

	protected static final String URI_SCHEME = "query";

	// -- protected attrs --

	protected String uri_subject;

	// holds arbitrary property attributes to be included in the URI
	private Map<String, String> properties = null;

	public OrionQueryURI(String uri_subject) {
		this.uri_subject = uri_subject;
		// A LinkedHashMap keeps keys in insertion order, so they reach OrionURI in the order they
		// were first set.
		this.properties = new LinkedHashMap<String, String>();
	}

	public void clear() {
		properties.clear();
	}

	public void clear(String key) {
		properties.remove(key);
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, String prop) {
		properties.put(key, prop);
	}

	public List<String> getPropertyAsList(String key) {
		return parseProperty(getProperty(key));
	}

	public void setPropertyList(String key, List<String> prop) {
		properties.put(key, formatProperty(prop));
	}

	/**
	 * Returns null past the end; for example, "a:b" at index 2 gives null.
	 */
	public String getPropertyAt(String key, int lp) {
		if (lp < getPropertyAsList(key).size()) {
			return getPropertyAsList(key).get(lp);
		} else {
			return null;
		}
	}

	/**
	 * Example: a stored "x" with setPropertyAt(key, 2, "y") becomes [x, "", y] and is stored as
	 * "x::y".
	 */
	public void setPropertyAt(String key, int lp, String value) {
		List<String> props = getPropertyAsList(key);
		while (props.size() <= lp) {
			props.add("");
		}
		props.set(lp, value);
		setPropertyList(key, props);
	}

	public void addProperty(String key, String newValue) {
		String value = getProperty(key);
		if (value == null) {
			setProperty(key, newValue);
		} else {
			// Example: "a" followed by addProperty with "b" gives "a:b".
			value = value + PROPERTY_SEPARATOR + newValue;
			setProperty(key, value);
		}
	}

	/**
	 * Blank input gives an empty mutable list. String.split drops trailing empty pieces, so "a::"
	 * gives [a], while "a::b" keeps the middle "" entry. A value that itself contains ':' comes
	 * back as several entries.
	 */
	protected static List<String> parseProperty(String prop) {
		ArrayList<String> list = new ArrayList<String>(5);
		if (StringUtils.isBlank(prop))
			return list;

		Collections.addAll(list, prop.split(PROPERTY_SEPARATOR));
		return list;
	}

	/**
	 * A null list gives null, an empty list gives "", and [a, b] gives "a:b".
	 */
	public static String formatProperty(List<String> list) {
		if (list == null) {
			return null;
		}

		StringBuffer prop = new StringBuffer();

		if (!list.isEmpty()) {
			for (String _column : list) {
				prop.append(_column).append(PROPERTY_SEPARATOR);
			}

			// trim trailing PROPERTY_SEPARATOR
			prop = prop.deleteCharAt(prop.length() - 1);
		}

		return prop.toString();
	}

	// ** structured uri logic **

	/**
	 * Produce a query URI for this object.
	 * 
	 * @return String representation of query URI.
	 */
	protected String formatURI() {
		return new OrionURI(URI_SCHEME, uri_subject, this.properties).toString();
	}

	/**
	 * Produce a query URI for this object.
	 * 
	 * @return query URI.
	 */
	public OrionURI getURI() {
		return new OrionURI(URI_SCHEME, uri_subject, this.properties);
	}

	/**
	 * Populate this object using the provided query URI.
	 */
	public void parseURI(String theQueryText) throws URISyntaxException {
		OrionURI orionUri = new OrionURI(theQueryText);

		// Old properties are dropped even when the URI has no params.
		properties.clear();
		if (orionUri.getParams() != null) {
			properties.putAll(orionUri.getParams());
		}

		// The subject comes from the URI, so it replaces the one set by the constructor.
		uri_subject = orionUri.getSubject();
	}
	
	@Override
	public OrionQueryURI clone() {
		OrionQueryURI clone = null;
		try {
			clone = (OrionQueryURI) super.clone();
			// The map copy shares only immutable String entries, so either map can be edited
			// without affecting the other; the cast holds because the constructor always creates a
			// LinkedHashMap.
			clone.properties = (LinkedHashMap<String, String>) ((LinkedHashMap<String, String>) properties).clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("OrionQueryURI.clone() failed: " + e.getMessage(), e);
		}
		return clone;
	}
}
