package com.zenrivio.orion.core.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * URI of the form scheme:subject?key=value&..., with parts kept decoded and encoded only when
 * written out.
 */
public class OrionURI implements Comparable<OrionURI>, Serializable {

	public static final String UTF8 = "UTF-8";

	/**
	 * A blank string gives null instead of an exception; syntax errors become
	 * IllegalArgumentException.
	 */
	public static OrionURI create(String uri) {
		try {
			if (StringUtils.isBlank(uri)) return null;
			return new OrionURI(uri);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}
	public OrionURI(String uri) throws URISyntaxException
	{
		parse(uri);
	}

	/**
	 * Constructs a URI based on given schema and subject.
	 * Any special character in given schema and subject will be properly encoded.
	 * So don't call encode(), decode() method on either schema or subject.
	 * @param schema
	 * @param subject
	 */
	public OrionURI(String schema, String subject, Map<String, String> parameters) {
		setScheme(schema);
		setSubject(subject);
		setParams(parameters);
	}
	
	public OrionURI(String schema, String subject, String... strings) {
		setScheme(schema);
		setSubject(subject);
		if (strings != null) {
			// Arguments are key, value pairs, so an odd count is rejected.
			if (strings.length % 2 != 0) {
				throw new IllegalArgumentException("params not a multiple of two!");
			}
			for (int i = 0; i < strings.length; i += 2) {
				m_params.put(strings[i], strings[i+1]);
			}
		}
	}
	
	private void parse(String uri) throws URISyntaxException
	{
		if (uri == null) {
			throw new URISyntaxException(null, "Null URI");
		}
		try {
			// The first colon ends the scheme, so any later colons stay in the subject.
			int colon = uri.indexOf(":");
			if (colon == -1) {
				throw new URISyntaxException(uri, "missing :");
			}
			m_scheme = decode(uri.substring(0, colon));
			int question = uri.indexOf("?");
			if (question == -1) {
				m_subject = decode(uri.substring(colon+1));
				return;
			}
			// A '?' before the colon is an error, since the query must follow the subject.
			if (question < colon) {
				throw new URISyntaxException(uri, "? can't appear before :");
			}
			m_subject = decode(uri.substring(colon+1, question));
			m_params = URIUtil.convertQueryToMap(uri.substring(question+1));
			
		} catch (UnsupportedEncodingException e) {
			throw new URISyntaxException(uri, "Unsupported encoding:" + e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new URISyntaxException(uri, e.getMessage());
		}
	}

	public final String getURIBaseString()
	{
		return encode(m_scheme) + ":"+encode(m_subject);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
	public final String getURIQueryString()
	{
		StringBuilder sb = new StringBuilder();
		if (m_params.size() > 0) {
			sb.append("?");	
			for (Map.Entry<String, String> e: m_params.entrySet()) {
				sb.append(encode(e.getKey())).append("=");
				if (e.getValue() == null) {
					sb.append("");
				} else {
					sb.append(encode(e.getValue()));
				}
				sb.append("&");
			}
			// Drops the trailing '&' after the last pair. A null value is written as "key=".
			sb.setLength(sb.length()-1);
		}
		return sb.toString();
	}

	@Override
	/**
	 * @return the encoded string of this uri.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getURIBaseString());
		sb.append(getURIQueryString());
		return sb.toString();
	}

	/**
	 * Returns the scheme part of this URI
	 * If the scheme contains escaped characters they
	 * are decoded.
	 * @return the scheme
	 */
	public String getScheme() {
		return m_scheme;
	}


	/**
	 * Sets the schema of this URI. The value is stored as given and encoded
	 * when the URI is turned into a string, so don't call encode() on it.
	 * @param scheme the scheme to set
	 */
	public void setScheme(String scheme) {
		m_scheme = scheme;
	}


	public String getSubject() {
		return m_subject;
	}


	public void setSubject(String subject) {
		m_subject = subject;
	}


	public String getParam(String key) {
		return m_params.get(key);
	}

	public String getParam(String key, String deflt) {
		String value = getParam(key);
		if (value == null) value = deflt;
		return value;
	}

	public void setParam(String key, String value) {
		m_params.put(key, value);
	}
	
	public void setOrRemoveIfBlank(String key, String value) {
		if (StringUtils.isNotBlank(value)) {
			setParam(key, value);
		} else {
			removeParam(key);
		}
	}
	
	public String removeParam(String key) {
		return m_params.remove(key);
	}

	/**
	 * The live map is returned, so changes through it alter this URI.
	 */
	public Map<String, String> getParams() {
		return m_params;
	}

	public void setParams(Map<String,String> params) {
		if (params == null) {
			m_params = new LinkedHashMap<String, String>(2);
		} else {
			// The given map is stored as is, not copied, and later changes to it show up here.
			m_params = params;
		}
	}

	public int compareTo(OrionURI o) {
		// Orders by scheme, then subject, then the params sorted by key.
		if (getScheme().equals(o.getScheme())) {
			if (getSubject().equals(o.getSubject())) {
				if (getParams().equals(o.getParams())) {
					return 0;
				} else {
					return sortedQuery(getParams()).compareTo(sortedQuery(o.getParams()));
				}
			} else {
				return getSubject().compareTo(o.getSubject());
			}
		} else {
			return getScheme().compareTo(o.getScheme());
		}

		
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null || !(o instanceof OrionURI)) return false;
		OrionURI that = (OrionURI) o;
		return this.compareTo(that) == 0;
	}

	private static String encode(String s) {
		return URIUtil.encode(s);
	}

	private static String sortedQuery(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(encode(e.getKey()));
			if (e.getValue() != null) {
				sb.append("=").append(encode(e.getValue()));
			}
			sb.append("&");
		}
		return sb.toString();
	}

	private static String decode(String s) {
		return URIUtil.decode(s);
	}

	private String m_scheme = "";
	private String m_subject = "";

	private Map<String,String> m_params = new LinkedHashMap<String, String>(2);

}
