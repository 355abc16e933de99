package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.Tab;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to build the JSP tag <orion-core:tabBar>
 * 
 * The purpose of this class is to package the tag attributes and send them to <tabbar.jsp> for tag processing.
 * 
 * This class has :
 * 		- initialization of the tag
 * 		- accepts the objects for building the tab list
 * 		- all of the setters/getters of the attributes
 */
public class TabBar extends IncludeUrlTag 
{
	/*****
	 * 
	 * Public constants
	 * 
	 *****/
    public static final int HEIGHT = 24;  
    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/core/tabbar.jsp");

	/*****
	 * 
	 * Private constants
	 * 
	 *****/
    private static final String USER = "user";
    private static final String DISPLAY_TAB = "displayTab";
    private static final String SELECTED_TAB_ID = "selectedTabId";
    private static final String TABS = "tabs";

    /**
     * Default constructor - the one and only
     */
    public TabBar()
    {
        // reset() sets every field, so a new tag starts from the same defaults it returns to after
        // reset.
        reset();
    }
    
    /**
     * Resets all member variables of this class
     */
    @Override
    protected void reset()
    {
        user = null;
        displayTab = false;
        selectedTabId = null;
        tabs = new ArrayList<Tab>();
    }
    
    /**
     * Returns all Attributes of this tag class (name-value pairs that are sent on to tabbar.jsp)
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes()
    {
        // Sized for the four entries put below.
        Map<String, Object> map = new HashMap<String, Object>(4);
        
        map.put(USER, getUser());
        map.put(DISPLAY_TAB, getDisplayTab());
        map.put(SELECTED_TAB_ID, getSelectedTabId());
        // The caller's list is handed to tabbar.jsp as is, not copied, so later changes to it are
        // visible there.
        map.put(TABS, getTabs());
        
        return map;
    }
        
    /*****************
     * GETTERS / SETTERS
     * 
     ******************/
    
    @Override
    public WebAppUrl getIncludeUrl()
    {
        return includeUrl;
    }
    
	/**	USER (the user currently associated with this session and request) */
	public OrionUser getUser() {
		return user;
	}

	public void setUser(OrionUser user) {
		this.user = user;
	}

	public Boolean getDisplayTab() {
		return displayTab;
	}

	public void setDisplayTab(Boolean displayTab) 
	{
		// The boxed Boolean accepts null, and a null is passed through to the JSP unchanged.
		this.displayTab = displayTab;
	}

	public String getSelectedTabId() 
	{
		return selectedTabId;
	}

	public void setSelectedTabId(String selectedTabId) 
	{
		this.selectedTabId = selectedTabId;
	}

	/**	TABS - the list of Tab objects that will be added to the tab bar */
	public List<Tab> getTabs() {
		return tabs;
	}

	public void setTabs(List<Tab> tabs) {
		this.tabs = tabs;
	}

	// The user currently associated with this session/request
	private OrionUser user = null;
	
	// TRUE to display the tab
	private Boolean displayTab = false;
	
	// The ID of the current tab selected
	private String selectedTabId = null;

	// A list of all tabs to be displayed
	private List<Tab> tabs = new ArrayList<Tab>();
}
