package com.zenrivio.orion.core.ui.extension.page;

import com.zenrivio.orion.core.servlet.WebAppUrl;

import java.util.Locale;

/**
 * Extension to embed content in UI page.
 *
 */
public interface PageExtension {

	/**
	 * Returns the user-visible name of extension.
	 */
	public String getName(Locale locale);

	/**
	 * Returns url to get the content.
	 */
	public WebAppUrl getContentUrl();
}
