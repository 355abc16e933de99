package com.zenrivio.orion.core.ui.uiaction;

import com.zenrivio.orion.core.servlet.WebAppUrl;

/**
 * Response of an asynchronous UI action that carries the URL the page
 * should be redirected to.
 */
public class AsyncUIActionRedirect extends AsyncUIActionResponse {

	/**
	 * Null is allowed: the no-arg constructor and the setter both leave it unset.
	 */
	private WebAppUrl webAppUrl = null;
	
	public AsyncUIActionRedirect() {
		this(null);
	}
	/**
	 * Builds the redirect target from the context and URL, passed to WebAppUrl in that order.
	 */
	public AsyncUIActionRedirect(String context, String url) {
		this(new WebAppUrl(context, url));
	}
	
	public AsyncUIActionRedirect(WebAppUrl webAppUrl) {
		this.webAppUrl = webAppUrl;
	}
	
	public WebAppUrl getWebAppUrl() {
		return webAppUrl;
	}
	
	public void setWebAppUrl(WebAppUrl webAppUrl) {
		this.webAppUrl = webAppUrl;
	}
}
