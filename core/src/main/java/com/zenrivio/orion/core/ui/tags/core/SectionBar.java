package com.zenrivio.orion.core.ui.tags.core;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.ui.Section;
import com.zenrivio.orion.core.ui.Tab;
import com.zenrivio.orion.core.ui.tags.IncludeUrlTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class is used to build the JSP tag <orion-core:sectionBar>
 * 
 * The purpose of this class is to package the tag attributes and send them to <sectionbar.jsp> for tag processing.
 * 
 * This class has :
 * 		- initialization of the tag
 * 		- accepts the objects for building the section and tab list
 * 		- all of the setters/getters of the attributes
 * 		- code to build the string list of tabs that belong to each section
 */
public class SectionBar extends IncludeUrlTag
{
    // The include URL is hooked up to the JSP that renders the section bar
    private final WebAppUrl includeUrl = new WebAppUrl("/core", "/tag/core/sectionbar.jsp"); 
    
    // Map key names used in this class, and by sectionbar.jsp
    private final static String USER = "user";
    private final static String DISPLAY_SECTION = "displaySection";
    private final static String SELECTED_SECTION_ID = "selectedSectionId";
    private final static String HELP_ID = "helpId";
    private final static String REFRESH_DELAY = "refreshDelay";
    private final static String PRODUCT_LOGO_URI = "productLogoURI";
    private final static String SECTION_MASK = "sectionMask";
    private final static String TAB_LIST = "tabList";
    private final static String SECTION_LIST = "sectionList";
    
    /**
     * Default constructor - the one and only
     */
    public SectionBar()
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
		displaySection = false;
        selectedSectionId = null;
        sections = new ArrayList<Section>();
        helpId = null;
        refreshDelay = null;
        productLogoURI = null;
        sectionMask = false;
    }
    
    /**
     * Returns all Attributes of this tag class (name-value pairs that are sent on to sectionbar.jsp)
     */
    @Override
    protected Map<String, Object> getJspIncludeAttributes()
    {
        // The capacity is only a sizing hint; nine entries are put below, and the map grows as
        // needed.
        Map<String, Object>map = new HashMap<String, Object>(7);

        map.put(USER, getUser());
        map.put(DISPLAY_SECTION, getDisplaySection());
        map.put(SELECTED_SECTION_ID, getSelectedSectionId());
        map.put(HELP_ID, getHelpId());
        map.put(REFRESH_DELAY, getRefreshDelay());
        map.put(PRODUCT_LOGO_URI, getProductLogoURI());
        
        // Without a selected section, all sections are masked
        if(StringUtils.isEmpty(getSelectedSectionId()))
        {
            // This writes the field itself, not just the map entry, so the mask stays true until
            // reset() or setSectionMask changes it.
            setSectionMask(true);
        }
        
        map.put(SECTION_MASK, getSectionMask());
        // buildTabList also reads and updates the user's "lastSelectedTab" attribute as a side
        // effect, so a user must be set before this call.
        map.put(TAB_LIST, buildTabList(getSections()));
        map.put(SECTION_LIST, buildSectionList(getSections()));

        // Remove the tracked script includes from the request
        getRequest().removeAttribute("orion_script_tag_scriptsIDs");
        
        return map;
    }
    
    /**
     * Class which defines each tab that is sent to the tab bar (see TAB_LIST above)
     */
    public static class TabItem 
    {
        private String tabId; 
        private String txt;
        private String section;
        private String img;
        private boolean isSelected = false;
        private String description;

        public String getTabId() {
			return tabId;
		}
		public void setTabId(String tabId) {
			this.tabId = tabId;
		}
		public String getTxt() {
			return txt;
		}
		public void setTxt(String txt) {
			this.txt = txt;
		}
		public String getSection() {
			return section;
		}
		public void setSection(String section) {
			this.section = section;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public boolean isSelected() {
			return isSelected;
		}
		public boolean getSelected() {
            return isSelected;
        }
		public void setSelected(boolean selected) {
			this.isSelected = selected;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
    }
    
    /**
     * Class which defines each section that is sent to the tab bar (see SECTION_LIST above)
     */
    public static class SectionItem 
    { 	
    	private String sectionId;
        private String txt;
        
        public String getSectionId() {
			return sectionId;
		}
		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}
		public String getTxt() {
			return txt;
		}
		public void setTxt(String txt) {
			this.txt = txt;
		}
    }
    
    /**
     * Loops through all sections and tabs that were added to this class, and generates
     * the Tab list to be sent to the client
     * 
     * @param sections The list of sections to iterate through
     * @return A copy of the tab list 
     */
    private List<TabItem> buildTabList(List<Section> sections)
    {
        List<TabItem> tabItems = new ArrayList<TabItem>();
        // A non-empty "selectedTabId" request attribute wins and is saved on the user. Null or
        // empty falls back to the user's last saved tab, which may itself be null. In that case no
        // tab is selected unless a tab id is also null.
        String selectedTabId = (String)getRequest().getAttribute("selectedTabId"); 
		if(selectedTabId == null || selectedTabId.length() == 0)
			selectedTabId = (String) user.getAttribute("lastSelectedTab");
		else
			user.setAttribute("lastSelectedTab", selectedTabId);
		
        for (Section section : sections)
        {
            for(Tab tab : section.getTabs())
            {
            	// Tabs are checked one by one and their section's authorization is not checked
            	// here. A tab can therefore be listed while buildSectionList leaves its section
            	// out.
            	if(Tab.isAuthorized(tab, getRequest()))
            	{
					TabItem tabItem = new TabItem();
					tabItem.setTabId(tab.getId());
					// StringUtils.equals is null-safe. Every tab whose id matches is marked, so
					// duplicate ids would all show as selected.
					if(StringUtils.equals(tab.getId(), selectedTabId))
						tabItem.setSelected(true);
					tabItem.setImg(tab.getImage());
					tabItem.setSection(tab.getSectionId());
					tabItem.setTxt(tab.getDisplayText(getLocale()));
					
					// The JSP always receives a non-null description; a missing description
					// becomes "".
					if (tab.getDisplayDescription(getLocale()) != null)
						tabItem.setDescription(tab.getDisplayDescription(getLocale()));
					else
						tabItem.setDescription("");

					tabItems.add(tabItem); 
            	}
            }
        }

        return tabItems;
    }

    /**
     * Loops through all sections that were added to this class, and generates
     * the section list to be sent to the browser
     * 
     * @param sections The list of sections to iterate through
     * @return A copy of the section list
     */
    private List<SectionItem> buildSectionList(List<Section> sections)
    {
        List<SectionItem> sectionItems = new ArrayList<SectionItem>();
        
        for (Section section : sections)
        {
        	// Only sections the current request is authorized for are listed; the others are
        	// silently dropped.
        	if(section.isAuthorized(getRequest()))
        	{
        		SectionItem item = new SectionItem();
        		item.setSectionId(section.getId());
        		item.setTxt(section.getDisplayText(getLocale()));
	            sectionItems.add(item);
        	}
        }
        
        return sectionItems;
    }
    
    /**
     * Builds a menu list as a string list (with a semicolon next to each section) that identifies
     * the tab IDs that belong to each section
     * 
     * @return A string delimited by comma's and semicolons that identifies all tabs, and their given sections
     */
    public String getMenuList()
    {
        // Every tab gets a trailing comma and every section ends with a semicolon, and no
        // authorization check is made. For example, section A with tabs t1 and t2 and section B
        // with tab t3 give "t1,t2,;t3,;". A section without tabs adds just ";", and no sections
        // give "".
        StringBuilder jsonString = new StringBuilder();
        
        for (Section section : sections)
        {
            for(Tab tab : section.getTabs())
            {
            	jsonString.append(tab.getId()).append(",");
            }
            
            jsonString.append(";");
        }
        
        return jsonString.toString();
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

	public OrionUser getUser() {
		return user;
	}

	public void setUser(OrionUser user) {
		this.user = user;
	}

	public Boolean getDisplaySection() {
		return displaySection;
	}

	public void setDisplaySection(Boolean displaySection) {
		this.displaySection = displaySection;
	}

	public String getSelectedSectionId() {
		return selectedSectionId;
	}

	public void setSelectedSectionId(String selectedSectionId) {
		this.selectedSectionId = selectedSectionId;
	}

	public List<Section> getSections() {
		return sections;
	}

	public void setSections(List<Section> sections) {
		this.sections = sections;
	}

	public String getHelpId() {
		return helpId;
	}

	public void setHelpId(String helpId) {
		this.helpId = helpId;
	}

	public Integer getRefreshDelay() {
		return refreshDelay;
	}

	public void setRefreshDelay(Integer refreshDelay) {
		this.refreshDelay = refreshDelay;
	}

	public String getProductLogoURI() {
        // A branding logo is cached in the field after the first lookup. The built-in default is
        // returned but never stored, so branding is looked up again on each call until it supplies
        // a logo.
        if(productLogoURI==null){
            Branding branding = OrionCore.getBranding();
            if(branding!=null){
                productLogoURI = branding.getMainProduct().getProductLogoURI(); 
            }
            if(productLogoURI==null)
                return "/core/images/nav/logo.png";
        }
        return productLogoURI;
    }
    
    public void setProductLogoURI(String productLogoURI) {
    	this.productLogoURI = productLogoURI;
	}

    // Indicates that the section bar will be masked
	public Boolean getSectionMask() {
		return sectionMask;
	}

	/**
	 * sectionMask = true indicates that the section bar will be masked
	 * @param sectionMask true to mask the section bar
	 */
	public void setSectionMask(Boolean sectionMask) {
		this.sectionMask = sectionMask;
	}
	
	private OrionUser user;
	
	/**
	 * Parameter specified by the <core:sectionBar ... displaySection="true|false" ... /> tag 
	 * displaySection = true indicates that the section bar will need to be shown (as opposed to only tab bar) 
	 * displaySection = false (default) indicates that the section bar will not be shown ONLY the tab bar will be shown
	 */
    private Boolean displaySection = false;
    
	/**
	 * Parameter specified by the <core:sectionBar ... selectedSectionId="someId" ... /> tag 
	 * selectedSectionId indicates the section id that is currently being viewed
	 */
    private String selectedSectionId;
    
	/**
	 * Parameter specified by the <core:sectionBar ... sections="${someSections}" ... /> tag 
	 * sections holds the sections (and their tabs) shown in the bar
	 */
    private List<Section> sections = new ArrayList<Section>();
    
	/**
	 * Parameter specified by the <core:sectionBar ... helpId="someId" ... /> tag 
	 * helpId sets the ID of the actual Help file that will be viewed when the user clicks the HELP button
	 */
    private String helpId;
    
	/**
	 * Parameter specified by the <core:sectionBar ... refreshDelay="someDelay" ... /> tag 
	 */
    private Integer refreshDelay;
    
	/**
	 * Parameter specified by the <core:sectionBar ... productLogoURI="the image file path" ... /> tag 
	 * productLogoURI sets the path of the product logo image
	 */
    private String productLogoURI;
    
	/**
	 * Parameter specified by the <core:sectionBar ... sectionMask="true|false" ... /> tag 
	 * This flag is set to signal that all sections are masked, and no focus will be displayed
	 */
    private Boolean sectionMask = false;
}
