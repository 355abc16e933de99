/*
 * Collects tunnel page settings given as tag attributes and passes them as a map of named values
 * to the include target /core/tunnelPage.do. getIncludeUrl names that target,
 * getJspIncludeAttributes builds the map from the fields, and reset clears the fields.
 */
package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to build the JSP tag <orion-core:tunnelPage>
 * It passes its attributes on to tunnelPage.do
 */
public class TunnelPage extends IncludeUrlTag
{
    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tunnelPage.do");    

    /**
     * Both timing values stay raw strings: nothing here parses or range-checks them, and they go
     * into the map unchanged.
     */
    private String displayTime;
    private String refreshDelay;
    private String helpId = null;
    private String sectionId = null;
    private Boolean anchorPage = null;
    private Map<String, Object> dynamicAttributes = null;
    
    @Override
    public WebAppUrl getIncludeUrl() 
    {
       return includeUrl;
    }
    
    @Override
    protected Map<String, Object> getJspIncludeAttributes() 
    {
        Map<String, Object> map = new HashMap<String, Object>(6);
        
    	map.put("displayTime", displayTime);
        map.put("refreshDelay", refreshDelay);
        map.put("helpId", helpId);
        // The sectionId property goes into the map under the key selectedSectionId, so the target
        // must read it by that name.
        map.put("selectedSectionId", sectionId);
        map.put("anchorPage", anchorPage);
        
        return map;
    }
    
    /**
     * After reset, the map holds null under displayTime, refreshDelay, helpId and anchorPage until
     * the setters are called again.
     */
    @Override
    protected void reset()
    {
        displayTime = null;
        refreshDelay = null;
        helpId = null;
        anchorPage = null;
    }
    
	public String getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
	
	public String getRefreshDelay() {
		return refreshDelay;
	}

	public void setRefreshDelay(String refreshDelay) {
		this.refreshDelay = refreshDelay;
	}

	public String getHelpId() {
		return helpId;
	}

	public void setHelpId(String helpId) {
		this.helpId = helpId;
	}
	
	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
	
	public boolean isAnchorPage()
	{
		return anchorPage;
	}

	public void setAnchorPage(boolean anchorPage) 
	{
		this.anchorPage = anchorPage;
	}

}
