/*
 * JspUtil gives JSP pages static helpers: counting the elements of arrays and collections, name
 * lookup that falls back from page or JSP scopes to ServletUtil's user-attribute and
 * request-parameter search, localized text with escaping, and HTML attribute rendering. text()
 * relies on escape(), which uses HTML escaping when no strategy matches the given name.
 */
package com.zenrivio.orion.core.servlet.util;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.branding.Product;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.ui.util.EscapeStrategy;
import com.zenrivio.orion.core.util.ValidateUtil;
import com.zenrivio.orion.core.util.resource.Resource;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A set of utility methods generally useful when developing JSPs.
 */
public class JspUtil {

    /**
     * A null argument throws rather than counting as 0, and a Map is neither a Collection nor an
     * array, so it is rejected. Primitive arrays work through Array.getLength, e.g. new int[3]
     * gives 3.
     */
    public static int size(Object object) {
        if (object == null) {
            throw new NullPointerException("argument cannot be null");
        } else if (object instanceof Collection) {
            return ((Collection)object).size();
        } else if (object.getClass().isArray()) {
            return Array.getLength(object);
        } else {
            throw new IllegalArgumentException("argument must be an array or a Collection instance");
        }
    }

    /**
     * Looks up the name in the page context scopes, then in the user attributes and request parameters.
     */
    public static Object find(String name, PageContext pageContext) {
        Object foundObject = pageContext.findAttribute(name);
        // The fallback passes true, so request parameters are searched last, after the user
        // attributes.
        return (foundObject != null) ? foundObject : ServletUtil.findInUserAttributesOrRequestParameters(name, (HttpServletRequest)pageContext.getRequest(), true);
    }

    /**
     * Looks up the name in the JSP context scopes, then in the user attributes and request parameters.
     */
    public static Object find(String name, JspContext jspContext, HttpServletRequest request) {
        Object foundObject = jspContext.findAttribute(name);
        return (foundObject != null) ? foundObject : ServletUtil.findInUserAttributesOrRequestParameters(name, request, true);
    }

    public static String text(PageContext pageContext, Resource resource, String key, String escapeStrategy) {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // A null resource falls back to OrionCore's default resource; the locale comes from the
        // request.
        resource = (resource == null) ? OrionCore.getResource() : resource;
        return escape(resource.getString(key, LanguageUtil.findLocale(request)), escapeStrategy);
    }

    public static boolean isAjaxRequest(PageContext pageContext) {
        return ServletUtil.isAjaxRequest((HttpServletRequest)pageContext.getRequest());
    }

    public static String escape(String s, String escapeStrategy) {
        EscapeStrategy escape = EscapeStrategy.getInstance(escapeStrategy);
        // When getInstance returns null for the name, HTML escaping is used.
        escape = (escape == null) ? EscapeStrategy.HTML : escape;
        return escape.escape(s);
    }

    public static String title() {
        Branding branding = OrionCore.getBranding();
        if (branding != null) {
            Product product = branding.getMainProduct();
            // The title is the name and version joined by one space; with no branding it is an
            // empty string.
            return product.getName() + " " + product.getVersion();
        } else {
            return "";
        }
    }

    public static String toHtmlAttributes(Map attributeMap) {
        if (attributeMap == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object key : attributeMap.keySet()) {
            // Every attribute is followed by a space, so {id=a, title=null} gives id="a" title=""
            // with a trailing space, in the map's iteration order.
            builder.append(toHtmlAttribute(key, attributeMap)).append(" ");
        }
        return builder.toString();
    }

    private static String toHtmlAttribute(Object key, Map attributeMap) {
        ValidateUtil.throwIfNull(key, "key");
        String name = key.toString();
        // A null key or blank name throws; a null value renders as an empty quoted string, and the
        // value is HTML-escaped so quotes cannot end the attribute.
        ValidateUtil.throwIfBlank(name, "attribute name");
        Object value = attributeMap.get(key);
        String strVal = (value != null) ? value.toString() : "";
        return name + "=\"" + StringEscapeUtils.escapeHtml(strVal) + "\"";
    }
}
