/*
 * Handles the web UI's navigation requests. It builds the header and navigation-bar model, picks
 * the landing page at login, forwards to sections and tabs, and stores or reads the user's
 * favourite-tab bar. setupNavigationBarAttributes is the shared core: navigation and tunnelPage
 * call it to fill request attributes before forwarding to their JSPs. It uses the UIManager for
 * sections and tabs and the OrionUser's attributes as per-user state (host name, current tab, last
 * anchor page, tab bar flag). Favourites live in the preference service under
 * MFS_NAVBAR_PREFERENCE_KEY as space-separated tab ids, written by storeNavBar and read by login
 * and getNavBar through getPreferedList.
 */
package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.branding.Branding;
import com.zenrivio.orion.core.branding.Product;
import com.zenrivio.orion.core.config.OrionPreferenceException;
import com.zenrivio.orion.core.config.OrionPreferenceService;
import com.zenrivio.orion.core.config.OrionPreferences;
import com.zenrivio.orion.core.event.OrionEventDispatchService;
import com.zenrivio.orion.core.machine.MachineUtil;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Forward;
import com.zenrivio.orion.core.servlet.Redirect;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.WebAppUrl;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.Section;
import com.zenrivio.orion.core.ui.Tab;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.util.OrionContentSize;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;

import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;

/**
 * Each request handler takes the servlet request and response and returns a Response. The
 * UIManager, event service, preference service and current user arrive through setters and must be
 * set before the handlers that use them run.
 */
public class NavigationAction implements ContextInjectible,UserAware  {

	public Response navigation(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		// Fills the request attributes first so they are present when the forward to header.jsp is
		// processed.
		setupNavigationBarAttributes(req);
		return ActionResponse.forward("/core","/navigation/header.jsp");
	}
	 
	public Response showLastAnchorPage(HttpServletRequest req, HttpServletResponse resp) {
	    // Falls back to the /core root when no anchor page has been recorded for this user;
	    // setupNavigationBarAttributes writes this attribute for anchor pages.
	    String anchorUrl=(String)UserUtil.getOrionUser(req).getAttribute("lastAnchorPage");
	    return anchorUrl!=null? ActionResponse.redirect(anchorUrl) : ActionResponse.redirect("/core");
	}

	public Response showLastTablePage(HttpServletRequest req, HttpServletResponse resp) {
	    // Same pattern as showLastAnchorPage, using the lastTablePage user attribute.
	    String tableUrl=(String)UserUtil.getOrionUser(req).getAttribute("lastTablePage");
	    return tableUrl!=null? ActionResponse.redirect(tableUrl) : ActionResponse.redirect("/core");
    }
	/**
	 * place attributes required for the jsp in the  request.
	 * <li>user - OrionUser
	 * <li>helpId - help id
	 * <li>orionServerName - name of the server orion is installed on
	 * <li>platformName, platformVersion - name and version of the main orion product
	 */
	public void setupNavigationBarAttributes(HttpServletRequest req) throws Exception {
		req.setAttribute("user",this.user);
		req.setAttribute ("helpId",getHelpId());

		// The host name is looked up once per user and cached as a user attribute. If the lookup
		// fails nothing is cached, so the next call retries and orionServerName is null until
		// then.
		if (this.user.getAttribute("orion.machine.hostname") == null) {
			try {
				String serverName = MachineUtil.getHostName();
				this.user.setAttribute("orion.machine.hostname", serverName);				
			} catch (UnknownHostException e) {
				log.error("error determining locale host's name", e);	
			}		}
		// always output the orion server name
		req.setAttribute("orionServerName",
				this.user.getAttribute("orion.machine.hostname"));

		Branding branding = OrionCore.getBranding();
		// Without branding, platformName and platformVersion are left unset.
		if(branding!=null){
			Product mainProduct = branding.getMainProduct();
			req.setAttribute("platformName",mainProduct.getName());
			req.setAttribute("platformVersion",mainProduct.getVersion());
		}
		// BooleanUtils.toBoolean accepts "true", "on" or "yes" in any case, and null gives false.
		// displaySection and displayTab are replaced below by whichever anchor or tunnel branch
		// runs; only displayTime keeps this value.
		req.setAttribute("displaySection",BooleanUtils.toBoolean(getDisplaySection()));
		req.setAttribute("displayTab", BooleanUtils.toBoolean(getDisplayTab()));
		req.setAttribute("displayTime",BooleanUtils.toBoolean(getDisplayTime()));
		req.setAttribute("currentServerTime",OrionCore.getUIServerTime(this.user.getLocale()));

		// Set only for numeric text. "30" gives 30, but "2.5" passes isNumber and fails integer
		// parsing, so it becomes -1; non-numeric text leaves the attribute unset.
		if (getRefreshDelay() != null && NumberUtils.isNumber(getRefreshDelay())) {
			req.setAttribute("refreshDelay",NumberUtils.toInt(getRefreshDelay(),-1));			
		}
		List sections = new ArrayList();
		
		if (getSelectedSectionId() != null) {
			req.setAttribute ("selectedSectionId", getSelectedSectionId());
		}
		
		// Only sections whose isAuthorized accepts this request reach the section list.
		for(Section section: m_uiManager.getSections()) {
			if (section.isAuthorized(req)) {
				sections.add(section);
			}		
		}
		req.setAttribute("sections",sections);
		
		//sets up the data to display the tabs
		if(getSelectedSectionId()!=null) { //Anchored page which always will have tabs displayed
			// An explicit anchorPage setting wins. Otherwise a selected section makes this an
			// anchor page, which is remembered as lastAnchorPage below.
			if(m_anchorPage==null) {
				m_anchorPage=Boolean.TRUE;
			}
			req.setAttribute("tunnelPage",Boolean.FALSE);
			req.setAttribute("displaySection",Boolean.TRUE);
			req.setAttribute("displayTab",Boolean.TRUE);
			// An unknown id is only logged; selectedSection and tabs are then left unset while tab
			// display stays on.
			Section section=m_uiManager.getSectionById(getSelectedSectionId());
			
			if(section==null) {
				log.error("The supplied sectionId is invalid: "+getSelectedSectionId());			
			}
			else if(section.getClass().equals(Section.class)){ //a custom section takes care of its own section/tab configuration
				// The exact-class test means only plain Section instances get their tab model
				// built here; subclasses are left to configure themselves.
				req.setAttribute("selectedSection",section);
				
				// The tab is chosen from three sources in turn: the explicit selectedTabId, then
				// the tab this user last had in the section, then the section's default tab. For
				// example, with no explicit id and a stored current tab "t2", t2 is selected.
				String selectedTabId=getSelectedTabId();
				if(selectedTabId==null) { //populate this with the current tab
					selectedTabId=section.getCurrentTabId(this.user);
				}                        
				if(selectedTabId==null) {//last fallback: the section's default tab
					selectedTabId=section.getDefaultTab(req).getId(); 
				}
				req.setAttribute("selectedTabId",selectedTabId);
				// Storing the choice makes it this user's current tab, so a later request to the
				// section without a tab id returns to it.
				section.setCurrentTabId(this.user,selectedTabId);
				
				List authorizedTabs=new ArrayList();
				// The list holds every tab returned by section.getTabs(req), copied into a new
				// list.
				for(Tab tab: section.getTabs(req)) {
					authorizedTabs.add(tab);
				}
				
				req.setAttribute("tabs",authorizedTabs);
            }	    
            else {
            	log.info("This is a custom Section, the section/tab configuration should be taken care of by the custom Section: "+section.getClass().getName());
            }
		}
		else { //Tunnel page which never has tabs displayed
			// Without a selected section this is a tunnel page. No sections or tabs are shown, and
			// unless set explicitly it is not recorded as the last anchor page.
			if(m_anchorPage==null) {
				m_anchorPage=Boolean.FALSE;
			}
			req.setAttribute("tunnelPage",Boolean.TRUE);//is needed for jsp
			req.setAttribute("displaySection",Boolean.FALSE);
			req.setAttribute("displayTab",Boolean.FALSE);
		}

	    //check if we need to update the user attributes to support the anchor page functionality
        if(m_anchorPage) {
        	//get context pathUrl string
        	String originalRequestUri=ServletUtil.getOriginalRequestUriWithQuery(req);
        	
        	// Stores the original request URI including its query string so showLastAnchorPage can
        	// redirect back to it.
        	this.user.setAttribute("lastAnchorPage",originalRequestUri); //remember this page
	    }
        
        // Copies the final displayTab decision into the user, after the branches above have set
        // it.
        user.setAttribute("orion.navigation.tabbar.exists", req.getAttribute("displayTab"));
	}
		
	public Response login(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		Section section = null;
		
		// Content size is stored only when both width and height are positive, so a request
		// without a usable size leaves the previously stored size in place.
		OrionContentSize contentSize = OrionContentSize.getContentSize(req);

		//Store the size of the content frame in the user attributes
		if ( contentSize.getWidth() > 0 && contentSize.getHeight() > 0){

			OrionContentSize.setContentSize(this.user, contentSize);
		}  

		// Landing order is the first authorized favourite tab from the user's navbar preference,
		// then the first section that passes both the permission check and request authorization,
		// then a 404 from forwardToSection.
		Tab defaultTab = getFirstAuthorizedTabFavorite(req);
		if (defaultTab != null) {
			
			return new Forward (defaultTab.getWebAppUrl());
		}
		
		for(Section s : m_uiManager.getSections()){
		   if (isAllowed(this.user, s.getPermission()) && s.isAuthorized(req)) {
				section = s;
				break;
			}
		}
		 	return forwardToSection(req,resp,section);		
	}

	
    private Tab getFirstAuthorizedTabFavorite(HttpServletRequest req) throws OrionPreferenceException {
    	// Walks favourite ids in stored order and skips empty entries ("a  b" with two spaces
    	// splits into a, an empty string and b). Returns null when no preference exists, when the
    	// list is empty or when no favourite tab is authorized.
    	String[] tabFavorites = getPreferedList(req);
    	if (tabFavorites != null) {
        	for (String favorite: tabFavorites) {
        		if (!StringUtils.isEmpty(favorite)) {
        			Tab tab = m_uiManager.getTabById(favorite);
        			if (Tab.isAuthorized(tab, req)) {
        				return tab; // return first authorized favorite
        			}
        			else {
        				log.debug("user was not authorized for Tab favorite: "+favorite);
        			}
        		}
        	}
        	
    	}
    	return null;
	}
    
    /**
     * Stores the size of the content frame for the user and displays the splash page.
     */
    public Response splash(HttpServletRequest req, HttpServletResponse resp) throws Exception {
    	
    	//Store the size of the content frame in the user attributes
		
    	OrionContentSize contentSize = OrionContentSize.getContentSize(req);
		
  
		// Same positive width-and-height guard as in login.
		if ( contentSize.getWidth() > 0 && contentSize.getHeight() > 0){

			OrionContentSize.setContentSize(this.user, contentSize);
		}
    	
    	return ActionResponse.forward("/core","/splash.jsp");
    }
    
	public Response logout(HttpServletRequest req, HttpServletResponse resp) throws Exception { 
		
		// Dispatches the logout event through notifyNow, with the current user as the "user"
		// value, before the redirect response is returned.
		m_eventService.notifyNow("core", "logoutUser", "user", this.user);

		return new Redirect ("/core/orionSplashScreen.do");
	}

	public Response userInactivityMessage(HttpServletRequest req, HttpServletResponse resp) {
		return new Forward("/core","/navigation/timeoutDialog.jsp");
	}
	
	public Response noHelpInstalled(HttpServletRequest req, HttpServletResponse resp) {
		return new Forward ("/core", "/navigation/noHelpInstalled.jsp");
	}
	
	public Response tunnelPage(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		setupNavigationBarAttributes (req);		
		return ActionResponse.forward("/core", "/navigation/tunnelPage.jsp");
	}
	
	/**
	 * A null permission means unrestricted. A null user, or a permission string that fails URI
	 * parsing, is denied; the parsing failure is logged.
	 */
	private static boolean isAllowed(OrionUser user, String permission) {
		if(permission==null) {
			return true;
		}
		else {
			try {
				return user!=null ? user.isAllowed(permission) : false;
			} catch (URISyntaxException e) {
				log.error("bad permission URI: "+permission);
				return false;
			}
		}
	}
		
	/**
	 * A null section gives the 404 page, and a section with no current tab URL for this request
	 * gives the not-authorized page. Otherwise the request is forwarded to that URL's context and
	 * path.
	 */
	private static Response forwardToSection(HttpServletRequest req,HttpServletResponse resp,Section s) {		
		if (s == null) {
			return ServletUtil.forwardTo404Page(resp);
		}
		WebAppUrl url=s.getCurrentTabSelection(req);
		if(url==null) {
			return ServletUtil.forwardToNotAuthorizedErrorPage(resp);
		}
		return ActionResponse.forward(url.getContext(),url.getUrl());
	}
	
	public Response section(HttpServletRequest req,HttpServletResponse resp) throws Exception {
		String sectionId = req.getParameter("sectionId");
		// The request parameter wins; ServletUtil.find is consulted only when it is absent.
		if (sectionId == null) {
			sectionId = (String)ServletUtil.find("sectionId", req);
		}
		Section s=m_uiManager.getSectionById(sectionId);
		return forwardToSection(req,resp,s);
	}
	
	public Response tab(HttpServletRequest req,HttpServletResponse resp) throws Exception {
		String sectionId = req.getParameter("sectionId");
		String tabId = req.getParameter("tabId");
		// Lookup uses tabId alone; sectionId is read only for the warning below.
		Tab tab=m_uiManager.getTabById(tabId);
		if (tab !=null) { 
				return ActionResponse.forward(tab.getWebAppUrl().getContext(),tab.getWebAppUrl().getUrl());
		}
		log.warn("Could not find section or tab with the associated ids: "+sectionId+"/"+tabId);
		return ServletUtil.forwardTo404Page(resp);
	}
	
	public Response storeNavBar(HttpServletRequest req,HttpServletResponse resp) throws OrionPreferenceException {
		// Expects tab ids separated by single spaces.
		String mfsNavList = req.getParameter("mfsNavList");
		
		StringBuilder preferenceBuilder = new StringBuilder("");
		// Duplicates are dropped while keeping first-seen order, and so are ids without a matching
		// tab that authorizes this request. For example, "a b a x" with x unknown is stored as "a
		// b". Blank input stores an empty string, which getPreferedList turns into an empty list
		// rather than the system default.
		if (StringUtils.isNotBlank(mfsNavList)) {
			String[] idList = mfsNavList.split(" ");

			// get unique list
			Set<String> idSet = new LinkedHashSet<String>(); // maintain insert
																// order
			idSet.addAll(Arrays.asList(idList));
			Collection<Tab> tabs = m_uiManager.getTabs().values();

			for (String id : idSet) {
				for (Tab tab : tabs) {
					if (tab.isAuthorized(req)) {
						if (tab.getId().equals(id)) {
							preferenceBuilder.append(id).append(" ");
						}
					}
				}
			}
			preferenceBuilder = new StringBuilder(preferenceBuilder.toString().trim());	
		}
		// The preference is saved even when empty, overwriting any earlier list.
		OrionPreferences preference = preferenceService.getOrionPreferences(user.getId());
		preference.addPreference(MFS_NAVBAR_PREFERENCE_KEY, preferenceBuilder.toString().trim());
		
		preferenceService.saveOrionPreferences(preference);
			
		return ActionResponse.none();
	}
	
	/**
	 * Collects the tabs of sections that pass both the permission check and request authorization,
	 * keeping only tabs that Tab.isAuthorized accepts, in section then tab order.
	 */
	private ArrayList<Tab> getAuthorizedTabList(HttpServletRequest req) {
		
		ArrayList<Tab> tabList = new ArrayList<Tab>();
		//create new authenticated tab list
		for(Section s : m_uiManager.getSections()){
			   if (isAllowed(this.user, s.getPermission()) && s.isAuthorized(req)) {
				   Collection<Tab> tabs = s.getTabs(req);
		   			for (Tab tab : tabs) {
		   				if(Tab.isAuthorized(tab, req)) {
		   					tabList.add(tab);
		   				}
		   			}
			   }
	   }
			
		return tabList;
	}
	
	/**
	 * Callers rely on three outcomes: null when no preference is stored, an empty array when it is
	 * stored but blank, and otherwise the space-split ids.
	 */
	private String[] getPreferedList(HttpServletRequest req) throws OrionPreferenceException {
		// get user preference
		OrionPreferences prefs = preferenceService.getOrionPreferences(this.user.getId());
		String preference = prefs.getPreference(MFS_NAVBAR_PREFERENCE_KEY);
		if (preference != null && preference.trim().length() > 0) {
			return preference.split(" ");
		}
		
		return preference != null ? new String[0] : null;
	}
	
	public Response getNavBar(HttpServletRequest req,HttpServletResponse resp) throws OrionPreferenceException {
		//get user preference for current nav bar setup
		StringBuilder preferenceBuilder = new StringBuilder();
		//get user preference nav bar list of IDs
		String[] preferenceList = getPreferedList(req);
		// Output keeps the preference order and drops ids not among the user's authorized tabs;
		// the authorized list is rebuilt for each id.
		if (preferenceList != null && preferenceList.length > 0) {
			for (String id : preferenceList) {
				for (Tab tab : getAuthorizedTabList(req)) {
					if (tab.getId().equals(id)) {
						preferenceBuilder.append(id).append(" ");
					}
				}
			}	
		} else if (preferenceList != null) {
			// An explicitly empty preference yields an empty result instead of the system
			// favourites.
			preferenceBuilder.append("");
		} else {
			// if no nav bar preference default to system - with authorization
			List<Tab> systemFavorites = m_uiManager.getSystemFavorites();
			// With no stored preference, system favourites are used; each is kept only if both its
			// section and the tab authorize this request.
			for (Tab tab : systemFavorites) {
				if(m_uiManager.getSectionById(tab.getSectionId()).isAuthorized(req)) {
					if (Tab.isAuthorized(tab, req)) {
						preferenceBuilder.append(tab.getId()).append(" ");
					}
				}
			}
		}
		// Trimming removes the trailing separator, so "a b " is returned as "a b".
		preferenceBuilder = new StringBuilder(preferenceBuilder.toString().trim());	
		return new BeanResponse (preferenceBuilder.toString());
	}
	
	public String getDisplaySection() {
		return m_displaySection;
	}

	public void setDisplaySection(String section) {
		m_displaySection = section;
	}
	
	public String getDisplayTab() {
		return m_displayTab;
	}

	public void setDisplayTab(String tab) {
		m_displayTab = tab;
	}
	
	public String getDisplayTime() {
        return m_displayTime;
    }

    public void setDisplayTime(String time) {
        m_displayTime = time;
    }

    public String getRefreshDelay() {
		return m_refreshDelay;
	}

	public void setRefreshDelay(String refreshDelay) {
		m_refreshDelay = refreshDelay;
	}

	public String getSelectedSectionId() {
		return m_selectedSectionId;
	}

	public void setSelectedSectionId(String sectionId) {
		m_selectedSectionId = sectionId;
	}

	public String getSelectedTabId() {
    	return m_selectedTabId;
    }

    public void setSelectedTabId(String tabId) {
    	m_selectedTabId = tabId;
    }

	public String getHelpId() {
		return m_helpId;
	}

	public void setHelpId(String helpId) {
		m_helpId = helpId;
	}
	
	public boolean isAnchorPage() {
		return m_anchorPage;
	}

	public void setAnchorPage(boolean anchorPage) {
		m_anchorPage = anchorPage;
	}
	
    public void setUIManager(UIManager uiManager) {
        m_uiManager= uiManager;
    }

    public void setEventService(OrionEventDispatchService eventService) {
	    m_eventService= eventService;
    }

    

public OrionUser getUser() {
		return this.user;
	}

	public void setUser(OrionUser user) {
		this.user = user;
	}
	
    public void setPreferenceService(OrionPreferenceService preferenceService) {
    	this.preferenceService = preferenceService;
    }

    private static final Logger log = Logger.getLogger(NavigationAction.class);

	/**
	 * Display flags are kept as text, default "true", and converted with BooleanUtils.toBoolean
	 * when the header model is built.
	 */
	private String m_displaySection="true"; 
	private String m_displayTab="true"; 		
	private String m_displayTime="true";
	/**
	 * Refresh delay as text; only numeric values reach the request.
	 */
	private String m_refreshDelay;
	private String m_selectedSectionId;
	private String m_selectedTabId;
	private String m_helpId;
	private Boolean m_anchorPage; //null: decided by whether a section is selected
	private UIManager m_uiManager;
	private OrionEventDispatchService m_eventService;
	private OrionUser user;
	private OrionPreferenceService preferenceService;
	/**
	 * Preference key under which the favourite tab ids are stored as one space-separated string.
	 */
	public static final String MFS_NAVBAR_PREFERENCE_KEY = "mfs.navbar";
}
