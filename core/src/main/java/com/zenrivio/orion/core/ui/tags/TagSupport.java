/*
 * Adapts the JSP classic tag lifecycle so subclasses can throw any checked exception. The
 * container calls doStartTag, doAfterBody and doEndTag, and each one forwards to the matching mc
 * hook. Any exception from a hook is rethrown as a JspException with the original as its cause.
 * The remaining helpers read the request, response, session and page or session attributes through
 * the inherited pageContext.
 */
package com.zenrivio.orion.core.ui.tags;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.language.LanguageUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/**
 * Wrapper for TagSupport that allows custom tags to throw exceptions.
 * 
 */
public abstract class TagSupport extends javax.servlet.jsp.tagext.TagSupport {

	/**
	 * Subclasses override this hook instead of doStartTag; left alone, it returns the JSP base
	 * class result, SKIP_BODY.
	 */
	public int mcStartTag() throws Exception {
		return super.doStartTag();
	}

	public int mcAfterBody() throws Exception {
		return super.doAfterBody();
	}

	/**
	 * Left alone, this returns the base class result, EVAL_PAGE, so the rest of the page is still
	 * evaluated.
	 */
	public int mcEndTag() throws Exception {
		return super.doEndTag();
	}

	@Override
	public int doStartTag() throws JspException {
		try {
			return mcStartTag();
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	@Override
	public int doEndTag() throws JspException {
		try {
			return mcEndTag();
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	@Override
	public int doAfterBody() throws JspException {
		try {
			return mcAfterBody();
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	/**
	 * pageContext is set only once the container calls setPageContext, so these accessors throw
	 * NullPointerException before that.
	 */
	public final HttpServletRequest getRequest() {
		return (HttpServletRequest) pageContext.getRequest();
	}

	public final HttpServletResponse getResponse() {
		return (HttpServletResponse) pageContext.getResponse();
	}

	public final HttpSession getSession() {
		return pageContext.getSession();
	}

	public final Object getPageAttribute(String name) {
		return pageContext.getAttribute(name);
	}

	public final void setPageAttribute(String name, Object value) {
		pageContext.setAttribute(name, value);
	}

	public final Object getSessionAttribute(String name) {
		return getSession().getAttribute(name);
	}

	public final void setSessionAttribute(String name, Object value) {
		getSession().setAttribute(name, value);
	}

	public final OrionUser getUser() {
		return UserUtil.getOrionUser(getRequest());
	}
	
	/**
	 * Returns the log for this class
	 *
	 * @return
	 */
	protected Logger getLog() {
		return Logger.getLogger(this.getClass());
	}

	/**
	 * Returns the Locale based on the Thread or the User's Locale
	 * 
	 * @return
	 */
	public Locale getLocale() {
		return LanguageUtil.findLocale(getRequest());
	}
}
