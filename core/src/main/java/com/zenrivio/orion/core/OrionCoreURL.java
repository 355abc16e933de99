package com.zenrivio.orion.core;

import com.zenrivio.orion.core.servlet.ImmutableForward;

/**
 * Contains URL constants for resources in bundle that might get accessed by other bundles.
 */
public class OrionCoreURL {
	
	/**
	 * Private constructor; this class only holds URL and parameter key constants.
	 */
	private OrionCoreURL() {

	}

	// From core
	public static final ImmutableForward FRIENDLY_ERROR = new ImmutableForward(
			"/core", "/showFriendlyErrorMessage.do");

	/**
	 * Request parameter key used with FRIENDLY_ERROR for the help topic id shown on the error
	 * page; like the keys below, it is matched by its exact string value.
	 */
	public static final String FRIENDLY_ERROR_HELP_ID = "helpId";

	/**
	 * The title of the error page. If empty, will default to "Error". The key
	 * used by FRIENDLY_ERROR to reference the site title.
	 */
	public static final String FRIENDLY_ERROR_TITLE = "title";

	/**
	 * The friendly error mesage, if any. If empty, will default to
	 * "An unexpected error occured". The key used by FRIENDLY_ERROR to
	 * reference the friendly error message.
	 */
	public static final String FRIENDLY_ERROR_MESSAGE = "friendlyErrorMessage";

	/**
	 * The back URL, if supplied. If URL is supplied, then the initial screen
	 * will contain a link titled "OK". The user may continue on the
	 * redirectUrl. The key used by FRIENDLY_ERROR to reference the redirect
	 * url.
	 */
	public static final String FRIENDLY_ERROR_OK_URL = "okUrl";

	/**
	 * Optional back URL. Initial screen is shown, then user is redirected to
	 * this URL.
	 */
	public static final String FRIENDLY_ERROR_BACK = "back";

	/**
	 * If true, then a decorated page is shown; otherwise, a barebones version
	 * of the page is shown. Defaults to true. The key used by
	 * FRIENDLY_ERROR to reference whether or not the page is full or not.
	 */
	public static final String FRIENDLY_ERROR_FULL_PAGE = "fullPage";
		

}
