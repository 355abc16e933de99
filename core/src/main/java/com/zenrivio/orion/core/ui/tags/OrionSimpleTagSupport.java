package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.log4j.Logger;

/**
 *
 * This class provides various common methods to an implementing tag.
 *
 */
public class OrionSimpleTagSupport extends SimpleTagSupport {

	/**
	 * This method returns the current request.
	 *
	 * @return the request
	 */
	protected HttpServletRequest getRequest() {
		// Assumes the JSP context is a PageContext; the cast fails for any other context.
		return (HttpServletRequest) ((PageContext) getJspContext()).getRequest();
	}

	/**
	 * This method returns the current response.
	 *
	 * @return the response
	 */
	protected HttpServletResponse getResponse() {
		return (HttpServletResponse) ((PageContext) getJspContext()).getResponse();
	}

	/**
	 * This method restores the attribute on the request, removing it when
	 * the given value is null.
	 *
	 * @param attributeName
	 * @param attribute
	 */
	protected void restoreAttribute(String attributeName, Object attribute) {

		// A null value removes the attribute, so saving with a get and later restoring also undoes
		// attributes that were absent before.
		if (attribute == null) {
			getRequest().removeAttribute(attributeName);
		} else {
			getRequest().setAttribute(attributeName, attribute);
		}

	}

	/**
	 * Returns the current Orion User
	 *
	 * @return
	 */
	protected OrionUser getOrionUser() {
		return UserUtil.getOrionUser(getRequest());
	}

	/**
	 * Returns the log for this class
	 *
	 * @return
	 */
	protected Logger getLog() {
		// Logger category is the runtime subclass, not this base class.
		return Logger.getLogger(this.getClass());
	}

	/**
	 * Returns the Locale based on the Thread or the User's Locale
	 * 
	 * @return
	 */
	public Locale getLocale() {
		// Locale comes from the request through LanguageUtil, not from the JSP context.
		return LanguageUtil.findLocale(getRequest());
	}
}
