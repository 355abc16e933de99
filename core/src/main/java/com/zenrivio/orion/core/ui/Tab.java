/*
 * Describes one navigation tab: the section it belongs to, its order, image, description and
 * permission. Section id, order, image and description can each be supplied by an extension point
 * keyed by tab id, and the configured values apply only when the extension point gives none.
 * Authorization is checked against the request's user, and the static isAuthorized caches the
 * result in the request so each tab id is evaluated once per request.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.ep.TabDescriptionResolverExtensionPoint;
import com.zenrivio.orion.core.ui.ep.TabImageUrlResolverExtensionPoint;
import com.zenrivio.orion.core.ui.ep.TabPositionOverrideExtensionPoint;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class Tab extends Navigation implements AuthorizedTab, Serializable, Comparable<Tab> {

    /**
     * Legacy index defaults to NO_INDEX (-1) until setIndex is called.
     */
    private int m_index = NO_INDEX;

    public Tab() {
    }

    public String getSectionId() {
    	
    	// A section id supplied by the position override extension point wins over the configured
    	// one.
    	final String section = TabPositionOverrideExtensionPoint.getSectionIdForTab(getId());
    	if (section == null) {
    		return getRawSectionId();
    	} else {
    		return TabPositionOverrideExtensionPoint.getSectionIdForTab(getId());
    	}
    }
    
    String getRawSectionId() {
        return m_sectionId;
    }

	public void setSectionId(String sectionId) {
		this.m_sectionId = sectionId;
	}

	/**
	 * Legacy tab index
	 * @deprecated use getOrder() instead
	 */
	@Deprecated
	public int getIndex() {
		return m_index;
	}

	/**
	 * Legacy tab index
	 * @deprecated use setOrder() instead
	 */
	@Deprecated
	public void setIndex(int index) {
		this.m_index = index;
	}

	private String m_sectionId;

	/** Tab authorization check (true if user has permission for this tab) */
	public boolean isAuthorized(HttpServletRequest request) {
		try {
			OrionUser user = UserUtil.getOrionUser(request);
			// Without a user the tab is refused and logged; a tab with no permission is open to
			// any user who is present.
			if (user == null) {
				getLog().error("No user to check authorization for tab: " + getDisplayText(OrionCore.getServerLocale()));
				return false;
			}
			if (getPermission() == null) {
				return true;
			}
			return user.isAllowed(getPermission());
		} catch (URISyntaxException ex) {
			getLog().error("Invalid permission \"" + getPermission() + "\" for tab " +
				getDisplayText(OrionCore.getServerLocale()), ex);
		}

		return false;
	}

    /**
     * The result is stored as a Boolean request attribute named "orion.tab.cachedAuthorization."
     * plus the tab id, so later checks in the same request reuse it, and tabs that share an id
     * share the result.
     */
    public static boolean isAuthorized(Tab tab, HttpServletRequest request)
    {
        String cacheKey = "orion.tab.cachedAuthorization." + tab.getId();
        Boolean cachedAuthorization = (Boolean)request.getAttribute(cacheKey);
        if (cachedAuthorization == null)
        {
            cachedAuthorization = tab.isAuthorized(request);
            request.setAttribute(cacheKey, cachedAuthorization);
        }
        return cachedAuthorization;
    }

	public void setSystemFavoriteOrder(Integer systemFavoriteOrder) {
		m_systemFavoriteOrder = systemFavoriteOrder;
	}

	public Integer getSystemFavoriteOrder() {
		return m_systemFavoriteOrder;
	}

	public void setImage(String url) {
		m_image = url;
	}

	public String getImage() {
		// An explicitly set image wins; otherwise the image resolver extension point is asked by
		// tab id.
		if (m_image == null) {
			return TabImageUrlResolverExtensionPoint.getImageForTab(getId());
		}
		return m_image;
	}

	/**
	 * Checks run in the order resource, section id, id, text; the section id check includes any
	 * extension point override.
	 */
	public void validate() throws ValidateException {
		if (getResource() == null) {
			throw new MissingParameterException("No resource associated with "
												+ toString());
		}
		if (getSectionId() == null) {
			throw new MissingParameterException("No Section ID set for "
												+ toString());
		}
		if (getId() == null) {
			throw new MissingParameterException("No id set for " + toString());
		}
		if (getText() == null) {
			throw new MissingParameterException("No text set for " + toString());
		}
	}

	/**
	 * Uses getOrder, so an order override from the extension point changes the tab's position when
	 * lists are sorted.
	 */
	public int compareTo(Tab t) {
		if (this.getOrder() < t.getOrder()) {
			return -1;
		}
		if (this.getOrder() > t.getOrder()) {
			return 1;
		}
		return 0;
	}

	/**
	 * Image, description, favorite order and legacy index are not compared.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !(obj instanceof Tab)) {
			return false;
		}
		Tab other = (Tab)obj;
		return new EqualsBuilder()
			.append(this.getId(), other.getId())
			.append(this.getOrder(), other.getOrder())
			.append(this.getResource(), other.getResource())
			.append(this.getSectionId(), other.getSectionId())
			.append(this.getText(), other.getText())
				.append(this.getWebAppUrl(), other.getWebAppUrl())
			.append(this.getPermission(), other.getPermission())
			.isEquals();
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}


	/**
	 * Four cases: with a resource and an empty description the description resolver extension
	 * point answers; with a resource and a description the description is used as a resource key;
	 * with only a description it is returned as is; otherwise the result is "". Since the
	 * description defaults to "", a tab with a resource and no description always goes to the
	 * resolver.
	 */
	public String getDisplayDescription(Locale locale) {
		final boolean notEmptyOrNull = m_description != null && ! "".equals(m_description);
		final boolean resource = (getResource() != null);
		
		if (!notEmptyOrNull && resource) {			
			return TabDescriptionResolverExtensionPoint.getDisplayDescriptionForTab(getId(), locale);
		}
	 
		if (resource) {
			return getResource().getString(getDescription(), locale);
		}
		
		if (notEmptyOrNull) {
	 		return getDescription();
	 	}
		
		return "";
	}
	
	
	public String toString() {
	    return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public static final int NO_INDEX= -1;

    @Override
    public String getPermissionUri() {
        return getPermission();
    }

	/** Tab favorite display order */
	private Integer m_systemFavoriteOrder = null;

	/** Tab image url */
	private String m_image = null;

	/** Tab description */
	private String m_description = "";
    @Override
    public double getOrder() {
    	// The extension point returns -1 to mean no override, in which case the configured order
    	// applies.
    	if (TabPositionOverrideExtensionPoint.getOrderForTab(getId()) == -1) {
    		return super.getOrder();
    	} else {
    		return TabPositionOverrideExtensionPoint.getOrderForTab(getId());
    	}
    }
}
