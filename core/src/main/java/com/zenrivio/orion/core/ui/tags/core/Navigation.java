package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

public class Navigation extends IncludeUrlTag {
    
    /**
     * Public key string that other code can use to record or check whether a navigation tab bar
     * exists.
     */
    public static final String NAVIGATION_TABBAR_EXISTS_KEY = "orion.navigation.tabbar.exists";
    
    /**
     * The include points at an action path rather than a JSP, so the navigation bar comes from
     * that action's output.
     */
    private static final WebAppUrl includeUrl = new WebAppUrl(
            "/core",
            "/orionNavigationBar.do");

    private String displayTime;
    private String refreshDelay;
    private String helpId = null;
    private String sectionId = null;
    private String tabId = null;
    private Boolean anchorPage = null;
    
    /**
     * Constructor. 
     */
    public Navigation() {
        super((String)null);
        this.reset();
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#reset()
     */
    @Override
    protected void reset() { 
        this.displayTime = null;
        this.refreshDelay = null;
        this.helpId = null;
        this.anchorPage = null;
    }   
     
    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getJspIncludeAttributes()
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes() {
        Map<String, Object> attributes = new HashMap<String, Object>(6);
        attributes.put("displayTime", this.displayTime);
        attributes.put("refreshDelay", this.refreshDelay);
        attributes.put("helpId", this.helpId);
        // sectionId and tabId are passed under the keys "selectedSectionId" and "selectedTabId",
        // not under their field names.
        attributes.put("selectedSectionId", this.sectionId);
        attributes.put("selectedTabId", this.tabId);
        attributes.put("anchorPage", this.anchorPage);
        
        return attributes;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.ui.tags.IncludeUrlTag#getIncludeUrl()
     */
    @Override
    public WebAppUrl getIncludeUrl() {
        return includeUrl;
    }

    /**
     * @return the displayTime
     */
    public String getDisplayTime() {
        return displayTime;
    }

    /**
     * @param displayTime the displayTime to set
     */
    public void setDisplayTime(final String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * @return the refreshDelay
     */
    public String getRefreshDelay() {
        return refreshDelay;
    }

    /**
     * @param refreshDelay the refreshDelay to set
     */
    public void setRefreshDelay(final String refreshDelay) {
        this.refreshDelay = refreshDelay;
    }


    /**
     * Get the help id.
     * @return helpId help id value.
     */
    public String getHelpId() {
        return this.helpId;
    }

    /**
     * Set the help id.
     * @param helpId help id value.
     */
    public void setHelpId(final String helpId) {
        this.helpId = helpId;
    }

    /**
     * @return the sectionId
     */
    public String getSectionId() {
        return sectionId;
    }

    /**
     * @param sectionId the sectionId to set
     */
    public void setSectionId(final String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * @return the tabId
     */
    public String getTabId() {
        return tabId;
    }

    /**
     * @param tabId the tabId to set
     */
    public void setTabId(final String tabId) {
        this.tabId = tabId;
    }

    /**
     * Returns whether this page should be navigated to via
     * an anchor or not.
     * @return true if the page should use an anchor
     */
    public boolean isAnchorPage() {
        // anchorPage is a Boolean that is null after reset(), so calling this before setAnchorPage
        // throws a NullPointerException when the value is unboxed.
        return anchorPage;
    }

    /**
     * Sets whether this page should be navigated to via
     * an anchor or not.
     * @param anchor true if the page should use an anchor
     */
    public void setAnchorPage(final boolean anchor) {
        this.anchorPage = anchor;
    }
}
