/*
 * Fills in the request attributes the message view needs and forwards to /error/message.jsp under
 * /core. Blank title and message get localized defaults from the injected resource and locale, and
 * fullPage comes from an existing attribute or from whether the request is Ajax.
 */
package com.zenrivio.orion.core.ui.error;

import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * This action class shows friendly error message.
 * 
 */

final public class ShowFriendlyErrorMessage implements LocaleAware {

    public Response execute(HttpServletRequest request, HttpServletResponse response) {
        ensureAttribute(request, "helpId");
        ensureAttribute(request, "title", "common_error");
        ensureAttribute(request, "friendlyErrorMessage", "unknown_error");
        ensureAttribute(request, "okUrl");

        request.setAttribute("fullPage", this.getFullPage(request));

        return new Forward("/core", "/error/message.jsp");
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * StringUtils.isBlank means null, empty and whitespace-only values are all replaced by the
     * localized default; a value that is not a String would fail the cast.
     */
    private void ensureAttribute(HttpServletRequest request, String name, String i18nKey) {
        if (StringUtils.isBlank((String) request.getAttribute(name))) {
			request.setAttribute(name, getResource().getString(i18nKey, getLocale()));
        }
    }

    private static void ensureAttribute(HttpServletRequest request, String name) {
        if (request.getAttribute(name) == null) {
            request.setAttribute(name, null);
        }
    }

    /**
     * An explicit Boolean fullPage attribute wins; otherwise Ajax requests get a fragment (false)
     * and all other requests a full page (true).
     */
    @SuppressWarnings("boxing")
    boolean getFullPage(HttpServletRequest request) {
    	Boolean fullPage = (Boolean) request.getAttribute("fullPage");
        if (fullPage == null) {
            return !ServletUtil.isAjaxRequest(request);
        }
        return fullPage;
    }

    private Resource resource = null;

	public Locale getLocale() {
		return locale;
	}

	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	private Locale locale = null;

}
