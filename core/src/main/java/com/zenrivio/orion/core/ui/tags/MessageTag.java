package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.servlet.util.JspUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.io.IOException;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * JSP tag that writes a localized message, or stores it in a page attribute when var is set. All
 * attributes are cleared after each use so a pooled instance starts clean.
 */
public class MessageTag extends TagSupport {

	private String m_key = null;
	private String m_plugin = null;
	private String m_escape = "html";
	private Resource resource = null;
	private Locale locale = null;
	private String m_params = null;
	private String m_delim = null;

	private String var = null;

	/**
	 * @param escape
	 *            the escape to set
	 */
	public void setEscape(String escape) {
		this.m_escape = escape;
	}

	/**
	 * @return the escape
	 */
	public String getEscape() {
		return m_escape;
	}

	/**
	 * @return the messageKey
	 */
	public String getKey() {
		return m_key;
	}

	/**
	 * @param messageKey
	 *            the messageKey to set
	 */
	public void setKey(String messageKey) {
		this.m_key = messageKey;
	}

	/**
	 * @return the plugin
	 */
	public String getPlugin() {
		// An empty plugin attribute counts as unset and falls back to the servlet context's
		// "plugin.name" attribute.
		if ((m_plugin != null) && !("".equals(m_plugin)))
			return (m_plugin);

		return (String) pageContext.getServletContext().getAttribute("plugin.name");
	}

	/**
	 * @param plugin
	 *            the plugin to set
	 */
	public void setPlugin(String plugin) {
		// Plugin and resource are mutually exclusive; whichever is set second throws.
		if (resource != null)
			throw new IllegalStateException("cannot set both the resource and plugin attributes");
		this.m_plugin = plugin;
	}

	/**
	 * Restores every field to its declared default, including escape back to "html", so values
	 * never leak into the next use of a reused tag.
	 */
	private void resetTag() {
		m_key = null;
		m_plugin = null;
		m_escape = "html";
		resource = null;
		locale = null;
		m_delim = null;
		m_params = null;
		var = null;
	}
	
	@Override
	public int mcStartTag() {
		return SKIP_BODY;
	}

	@Override
	public int mcEndTag() throws IOException {

		// The whole message is resolved at end tag; the body is always skipped.
		String value = getMessage(getKey(), getParams(), getDelim(), getResource(), getEscape(), getLocale());

		// An empty or null var writes to the page output; otherwise the escaped value becomes a
		// page-scope attribute.
		if (StringUtils.isEmpty(getVar())) {
			pageContext.getOut().write(value);
		} else {
			pageContext.setAttribute(getVar(), value);
		}

		resetTag();

		return EVAL_PAGE;
	}

	/**
	 * Convenience method to get a string using the key, resource name and
	 * escape.
	 */
	public static String getMessage(String key, String resourceName, String escape, String localeName) {
		return getMessage(key, null, null, resourceName, escape, localeName);
	}

	/**
	 * Convenience method to get a string using the key, resource name and
	 * escape.
	 */
	public static String getMessage(String key, String params, String delim, String resourceName, String escape,
			String localeName) {
		// A null or empty resource name resolves to "core". The locale string is passed straight
		// to the Locale constructor as a language code.
		return getMessage(key, params, delim, OrionCore.getResource(ensurePluginName(resourceName)), escape, new Locale(
				localeName));
	}

	/**
	 * Convenience method to get a string using the key, resource name and
	 * escape.
	 */
	private static String getMessage(final String key, final String params, final String delim, final Resource rs,
			String escape, Locale locale) {

		String value = null;

		if (escape == null)
			escape = "html";

		if (locale == null)
			locale = OrionCore.getServerLocale();

		// Without a delimiter, params is one whole argument. With one, it is split as a regular
		// expression, so "a,b" with delim "," gives two arguments.
		if (params != null) {
			String[] parameters = null;

			if (delim == null) {
				parameters = new String[] { params };
			} else {
				parameters = params.split(delim);
			}

			value = rs.formatString(key, locale, parameters);
		} else {
			value = rs.getString(key, locale);
		}

		// Escaping is applied last, after parameters are substituted, so argument text is escaped
		// too; a null escape means "html".
		return JspUtil.escape(value, escape);
	}

	/**
	 * @return the resource
	 */
	public Resource getResource() {

		if (resource != null)
			return resource;

		return OrionCore.getResource(getPlugin());
	}

	private static String ensurePluginName(String plugin) {
		if (plugin == null || "".equals(plugin)) {
			return "core";
		} else
			return plugin;
	}

	/**
	 * @param resource
	 *            the resource to set
	 */
	public void setResource(Resource resource) {

		// Only an explicitly set plugin counts here; the servlet context fallback does not.
		if (m_plugin != null)
			throw new IllegalStateException("cannot set both the resource and plugin attributes");
		this.resource = resource;
	}

	/**
	 * @return the locale
	 */
	@Override
	public Locale getLocale() {
		// An explicit locale wins over the request locale from the superclass.
		if (locale != null)
			return locale;
		return super.getLocale();
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @return the params
	 */
	public String getParams() {
		return m_params;
	}

	/**
	 * @param params
	 *            the params to set
	 */
	public void setParams(String params) {
		this.m_params = params;
	}

	/**
	 * @return the delim
	 */
	public String getDelim() {
		return m_delim;
	}

	/**
	 * @param delim
	 *            the delim to set
	 */
	public void setDelim(String delim) {
		this.m_delim = delim;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

}
