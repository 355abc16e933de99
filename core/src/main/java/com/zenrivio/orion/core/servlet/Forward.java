package com.zenrivio.orion.core.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

/**
 * Response that will cause the request to be forwarded to another resource on the server.
 */
public class Forward extends ActionResponse {
	private String m_uri = null;
	private String m_context = null;

	/**
	 * 
	 * @param uri
	 * @deprecated use {@link #Forward(WebAppUrl)} or {@link #Forward(String, String)} instead.
	 */
	@Deprecated
	public Forward(final String uri) {
		// A null context makes the forward stay within the requesting web app.
		this(null, uri);
	}

	public Forward(final WebAppUrl url) {
		this(url.getContext(), url.getUrl());
	}

	public Forward(final String context, final String uri) {
		m_uri = uri;
		m_context = context;
	}

	/**
	 * Gets the URI of the resource to forward this request to.
	 * 
	 * @return The URI to forward the given request to.
	 */
	public String getURI() {
		return m_uri;
	}

	public void setURI(final String uri) {
	    m_uri = uri;
	}

	/**
	 * Gets the context of the resource to forward this request to.
	 * 
	 * @return The context to forward the given request to.
	 */
	public String getContext() {
		// A null context means "current web app". Any other value is normalized on every read.
		if (m_context == null) {
			return null;
		}

		return normalizeContext(m_context);
	}

	public void setContext(final String context) {
		m_context = context;
	}

	/**
	 * Uses the {@link RequestDispatcher} to forward the given request.
	 * 
	 * @param request
	 * @param response
	 */
	@Override
	public void respond(final HttpServletRequest request, 
						final HttpServletResponse response)
	throws IOException, ServletException {
		final RequestDispatcher dispatcher = getDispatcher(request);
		// If the response has not been committed, forward.
		// Otherwise include the resource in the current response.
		if (!response.isCommitted()) {
			dispatcher.forward(request, response);
		} else {
			final String includeContextPath = getIncludeContext(request);
			final HttpServletRequestWrapper requestWrapper = new HttpServletRequestWrapper(request) {
				@Override
				public String getContextPath() {
					return includeContextPath;
				}
				
				@Override
				public String getRequestURI() {
					return Forward.this.getURI();
				}
			};
			dispatcher.include(requestWrapper, response);
		}
	}

	private String getIncludeContext(final HttpServletRequest request) {
		String includeContext = getContext();
		// Falls back to the caller's own context when none was configured.
		if (includeContext == null) {
			includeContext = request.getContextPath();
		}
		return includeContext;
	}

	private RequestDispatcher getDispatcher(final HttpServletRequest request) {
		final RequestDispatcher dispatcher;
		if (getContext() == null) {
			dispatcher = request.getRequestDispatcher(getURI());
		} else {
			// Reaching another web app goes through the session, so this call can create a
			// session. It also requires cross-context access to be enabled.
			dispatcher = request.getSession().getServletContext().getContext(getContext())
					.getRequestDispatcher(getURI());
		}
		return dispatcher;
	}

	@Override
	public String toString() {
		if (getContext() == null) {
			return getURI();
		} else {
			return getContext() + getURI();
		}
	}
}
