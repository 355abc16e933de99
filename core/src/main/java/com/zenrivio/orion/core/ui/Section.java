/*
 * Holds a section's tabs in a list kept sorted by order, decides whether a request's user may see
 * the section, and tracks which tab each user last selected. All reads and writes of the tab list
 * synchronize on that list. Authorization combines the section's own permission with the
 * per-request cached check of each tab, so a section is only shown when at least one tab is. The
 * user's selected tab id is stored as a user attribute keyed by the section id. Navigation targets
 * come from the stored selection, then the first authorized tab, or the section's own URL.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.UserUtil;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/** Orion section definition object */
public class Section extends Navigation implements AuthorizedSection, Serializable, Comparable<Section> {
    /**
     * Sections with no explicit order get Double.MAX_VALUE, so compareTo sorts them after every
     * section that was given an order.
     */
    public Section() {
        setOrder(Double.MAX_VALUE);
    }

	/**
	 * Get the URL whose destination is determined by the section itself
	 *
	 * @param request The request passed to the default tab
	 * @return The URI of the section
	 */

	public WebAppUrl getDefaultSectionURI(HttpServletRequest request)
	{
		// The section's own URL is used only when both the WebAppUrl and its url are set;
		// otherwise the first authorized tab supplies it, and null is returned when no tab is
		// authorized.
		if(getWebAppUrl() != null && getWebAppUrl().getUrl() != null)
		{
			return getWebAppUrl();
		}
		else
		{
			Tab defaultTab = getDefaultTab(request);
			if(defaultTab != null)
				return defaultTab.getWebAppUrl();
			else
				return null;
		}
	}

	/** Section authorization check (true if user has permission for this section) */
	public boolean isAuthorized(HttpServletRequest request) {
		// The section permission is checked first, with a missing user failing it; then the
		// section passes only if at least one tab passes, so a section with no tabs is never
		// authorized. A malformed permission URI is logged and yields false.
		try {
			OrionUser user = UserUtil.getOrionUser(request);
			if (getPermission() != null) {
				if ((user == null) || !user.isAllowed(getPermission())) {
					return false;
				}
			}
			for (Tab tab : getTabs(request)) {
                if (Tab.isAuthorized(tab, request)) {
                    return true;
                }
			}
		} catch (URISyntaxException ex) {
			getLog().error("Permission URI is malformed: " + getPermission(), ex);
		}	
		return false;
	}

	/** Get section image */
	public String getImage() {
		return m_image;
	}

	/** Set section image */
	public void setImage(String image) {
		m_image = image;
	}

	/**
	 * Checks run in the order resource, id, text, and the first missing value throws.
	 */
	public void validate() throws ValidateException {
		if (getResource() == null) {
			throw new MissingParameterException("No resource associated with "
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
	 * Walks the sorted list under its lock and returns the first tab the user may see, or null
	 * when none qualifies.
	 */
	public Tab getDefaultTab(HttpServletRequest request) {
		Tab tab = null;

		synchronized (m_tabs) {
			Iterator it = m_tabs.iterator();
			for (; it.hasNext();){
				Tab temp = (Tab)it.next();
				if (Tab.isAuthorized(temp, request)) {
				    tab = temp;
				    break;
				}
			}
		}
		return tab;
	}

	/**
	 * Orders purely by getOrder, so two sections with equal order compare as 0 even when their ids
	 * differ.
	 */
	public int compareTo(Section s) {
		if (this.getOrder() < s.getOrder()) {
			return -1;
		}
		if (this.getOrder() > s.getOrder()) {
			return 1;
		}
		return 0;
	}

	/**
	 * Tabs are not part of the comparison; two sections with the same id, image, order, resource,
	 * text and permission are equal whatever tabs they hold.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !(obj instanceof Section)) {
			return false;
		}
		Section section = (Section)obj;
		return new EqualsBuilder()
			.append(this.getId(), section.getId())
			.append(this.getImage(), section.getImage())
			.append(this.getOrder(), section.getOrder())
			.append(this.getResource(), section.getResource())
			.append(this.getText(), section.getText())
			.append(this.getPermission(), section.getPermission())
			.isEquals();
    }

    public String toString() {
        // If reflective formatting throws, a hand-built summary of the main properties is returned
        // instead.
        try {
            return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
        } catch (Exception ex) {
            return "Section (id=" + getId() + ", image=" + getImage()
                + ", order=" + getOrder() + ", permission=" + getPermission()
                + ", permissionURI=" + getPermissionUri() + ", resource=" + getResource()
                + ", text=" + getText() + ", webappurl=" + getWebAppUrl() + ")";
        }
    }

    //
    // Tab stuff
    //
    
	private static final String CURRENT_TAB_CACHE = "OrionCurrentTabTarget.";
	
	/**
	 * For example, section id "admin" gives the user attribute name "OrionCurrentTabTarget.admin".
	 */
	public static String createTabCacheKey(String sectionid) {
		return CURRENT_TAB_CACHE + sectionid;
	}
	
	public WebAppUrl getCurrentTabSelection(HttpServletRequest request) {
		Tab currTab = getCurrentTab(request);
		// A stored tab the user may no longer see is skipped, and navigation falls back to the
		// section's default target.
		if (currTab != null && Tab.isAuthorized(currTab, request)) {
			return currTab.getWebAppUrl(); 
		}
		return findDefaultTarget(request);
	}
	
	/** Get the section's current tab: the user's stored selection, else the first tab */
	public Tab getCurrentTab(HttpServletRequest request) {
		OrionUser user = UserUtil.getOrionUser(request);
		String currTabId = getCurrentTabId(user);
		// A stored id that matches no tab returns null rather than the first tab, and the
		// first-tab fallback does not check authorization.
		if (currTabId != null && currTabId.length() != 0) {
			return findTab(currTabId);
		} else {
			synchronized (m_tabs) {
				if (!m_tabs.isEmpty()) {
					return m_tabs.get(0);
				}
			}
		}
		return null;
	}

	/** Add a tab to the list of tabs */
	public void addTab(Tab tab) {
		synchronized (m_tabs) {
			//check if tab id already exist
			if (this.getTabById(tab.getId())==null){
				m_tabs.add(tab);
				Collections.sort(m_tabs);
			}
		}
	}
	
	/** Remove a tab from the list of tabs */
	public void removeTab(Tab tab) {
		synchronized (m_tabs) {
			// Removal matches through Tab.equals, which compares field values, not identity; the
			// re-sort keeps the list ordered.
			m_tabs.remove(tab);
			Collections.sort(m_tabs);
		}
	}

    public Tab getTabById(String id) {
        synchronized (m_tabs) {
        	for (Iterator it = m_tabs.iterator(); it.hasNext();) {
            	Tab tab = (Tab)it.next(); 
                if (tab.getId().equals(id)) {
                	return tab;
                }
            }
        }
        
        return null;
    }

	/** Get the list of tabs unconditionally ignoring authorization */
	public final List<Tab> getTabs() {
		synchronized (m_tabs) {
			// Returns a copy so callers can iterate without holding the lock or changing the
			// section's list.
			List<Tab> tabs = new LinkedList<Tab>();
			tabs.addAll(m_tabs);
			return tabs;
		}
	}

	/** Get the list of tabs filtered by authorization */
	public final List<Tab> getTabs(HttpServletRequest request) {
		List<Tab> tabs = new LinkedList<Tab>();
		synchronized (m_tabs) {
			for (Iterator it = m_tabs.iterator(); it.hasNext();) {
				Tab tab = (Tab)it.next();
				// Uses the per-request cached check, so each tab id is evaluated at most once per
				// request.
				if (Tab.isAuthorized(tab, request)) {
					tabs.add(tab);
				}
			}
		}
		return tabs;
	}
	
	private WebAppUrl findDefaultTarget(HttpServletRequest request) {
		return getDefaultSectionURI(request);
	}

	/** Find in list of tabs currently assigned to section */
	private Tab findTab(String id) {
		synchronized (m_tabs) {
			for (Iterator it = m_tabs.iterator(); it.hasNext();) {
				Tab tab = (Tab)it.next();
				if (id.equals(tab.getId())) {
					return tab;
				}
			}
		}
		return null;
	}

	/** Set the current tab id */
	public void setCurrentTabId(OrionUser user, String id) {
		// With no user there is nowhere to store the selection, so the call does nothing.
		if (user != null) {
			user.setAttribute(createTabCacheKey(getId()), id);
		}
	}

	/** Get the current tab id */
	public String getCurrentTabId(OrionUser user) {
		if (user != null) {
	    	return (String)user.getAttribute(createTabCacheKey(getId()));
		}
		return null;
	}

    @Override
    public String getPermissionUri() {
        // The permission string itself serves as the permission URI.
        return getPermission();
    }

	/** Section image url */
	private String m_image = null;

	// Section tabs
	private List<Tab> m_tabs = new LinkedList<Tab>();

}
