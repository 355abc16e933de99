/*
 * Holds a page extension's name key, optional resource and content URL, all set through setters,
 * and resolves the display name per locale.
 */
package com.zenrivio.orion.core.ui.extension.page;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Locale;

/**
 * Default implementation of <code>PageExtension</code>.
 *
 */
public class DefaultPageExtension implements PageExtension {

	private String nameKey = "";
	private Resource resource = null;
	private WebAppUrl contentUrl = null;

	@Override
	public String getName(Locale locale) {
		// With a resource set, nameKey is looked up for the given locale; without one, the raw key
		// itself is returned as the name.
		if (getResource() != null) {
			return getResource().getString(nameKey, locale);
		} else {
			return nameKey;
		}
	}

	public void setNameKey(String key) {
		this.nameKey = key;
	}

	public String getNameKey() {
		return nameKey;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	@Override
	public WebAppUrl getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(WebAppUrl url) {
		contentUrl = url;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Equality and hash code depend only on the content URL, so two extensions with different
		// names but the same URL are equal; any PageExtension implementation can compare equal.
		if ((obj == null) || !(obj instanceof PageExtension)) {
			return false;
		}
		PageExtension pe = (PageExtension) obj;
		return this.getContentUrl().equals(pe.getContentUrl());
	}

	@Override
	public int hashCode() {
		return this.getContentUrl().hashCode();
	}

}
