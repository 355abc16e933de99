package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceFactory;
import com.zenrivio.orion.core.query.QueryFactory;
import com.zenrivio.orion.core.query.QueryType;
import com.zenrivio.orion.core.query.aggregate.AggregateInfo;
import com.zenrivio.orion.core.registration.DefaultListRegistry;
import com.zenrivio.orion.core.ui.UIActionInfo.InputType;
import com.zenrivio.orion.core.ui.chart.ChartFactory;
import com.zenrivio.orion.core.ui.control.TreeControl;
import com.zenrivio.orion.core.ui.dashboard.DashboardElementFactory;
import com.zenrivio.orion.core.ui.dashboard.DashboardLayoutInfo;
import com.zenrivio.orion.core.ui.settings.ServerSetting;
import com.zenrivio.orion.core.ui.settings.UserSetting;
import com.zenrivio.orion.core.util.OrionURI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Acts as a central point of all of the information needed by the UI
 */
public class UIManager
{
	/**
	 * Default Constructor
	 */
	public UIManager()
	{
		// do nothing
	}

	/**
	 * Retrieves a preference from the current list of preferences
	 * @param key
	 * @return
	 */
	public String getPreference(String key)
	{
		return m_preferences.getProperty(key);
	}
	
	/**
	 * Sets a preference
	 * @param key
	 * @param value
	 */
	public void setPreference(String key, String value)
	{
		m_preferences.setProperty(key, value);
	}

	/**
	 * registers a section with the UIManager. This allows for the 
	 * core Orion UI to know what the section looks like and how to 
	 * display it.
	 * @param section
	 */
	public void registerSection(Section section)
	{
	    // A null section is logged and ignored rather than thrown, so callers never see a failure.
	    if (section == null)
	    {
            m_log.error("Cannot register a null section");
            return;
	    }
	    
	    m_section.add(section);
	    
	    // Go over all of the tabs in the section and add the favorited ones
	    for (Tab tab : section.getTabs())
        {
            // Only tabs with a non-null favorite order go into the favorites list, because the
            // comparator dereferences that order and would throw on null.
            if (tab.getSystemFavoriteOrder() != null)
            {
                // This is a system-wide favorited tab.
                m_systemFavorites.add(tab);
                // The favorites list is re-sorted after each insert so it stays ordered by
                // favorite order at all times.
                Collections.sort(m_systemFavorites, favoriteComparator);
            }
        }
	    
	    // Section ordering comes from Section's own natural ordering; registering a section always
	    // re-sorts the whole list.
	    Collections.sort(m_section);
	}
	
	/**
     * Unregister the specified Section, including any system-wide favorites
     * 
     * @param section
     */
    public void unregisterSection(Section section)
    {
        // Removal uses equals on Section and Tab; the section is expected to be non-null here,
        // unlike in registerSection.
        m_section.remove(section);
        
        for (Tab tab : section.getTabs())
        {
            if (m_systemFavorites.contains(tab))
            {
                m_systemFavorites.remove(tab);
            }
        }
    }

    /**
	 * Gets all of the currently registered sections
	 * @return
	 */
	public List<Section> getSections()
    {
	    List<Section> sectionsToReturn = new ArrayList<Section>();
	    
	    // Iterate through all tabs...
	    // Add corresponding section to the returned list.
	    // And, if the tab is not yet in its current section,
	    // move the tab.
        for (Tab t : m_tab.values())
        {
            // A tab whose section id names no registered section is left out here; such tabs are
            // never placed in any section by this method.
            Section s = getSectionById(t.getSectionId());
            if (s == null)
            {
                // Hmm -- no such section, so skip it
                continue;
            }

            if (s.getTabById(t.getId()) == null)
            {
                // Tab needs to be re-sectioned
                // Remove the tab from the old sections...
                for (Section section : m_section)
                {
                    Tab oldTab = section.getTabById(t.getId());
                    if (oldTab != null)
                    {
                        section.removeTab(oldTab);
                    }
                }
                // Then add to the new section...
                s.addTab(t);
            }

        	if (!sectionsToReturn.contains(s))
        	{
                sectionsToReturn.add(s);
        	}
        }
	    
	    // Add all sections to make sure they're displayed in the list.
	    // If a section is already in the list, no harm/foul.
	    for (Section s : m_section)
	    {
	    	// Sections with no tabs in the tab map are added here so they still appear in the
	    	// returned list.
	    	if (!sectionsToReturn.contains(s))
	    		sectionsToReturn.add(s);
	    }
	    
	    // The result is sorted again because the tab loop adds sections in hash-map iteration
	    // order.
	    Collections.sort(sectionsToReturn);
	    
	    return sectionsToReturn;
	}
	
	/**
	 * Retrieves a specific section based upon the section id
	 * @param sectionId
	 * @return
	 */
	public Section getSectionById(String sectionId)
	{
		for (Section s : m_section)
		{
			// Comparison is from the section's id, so a null sectionId simply never matches and
			// ends in the warning below.
			if (s.getId().equals(sectionId))
			{
				return s;
			}
		}
		m_log.warn("No section with id \""+sectionId+"\" exists");
		return null;
	}
	
	/**
	 * Gets a tab based upon the tab id
	 * @param tabId
	 * @return
	 */
	public Tab getTabById(String tabId)
	{
		return m_tab.get(tabId);
	}
	
	/**
	 * Returns the map of tabids to tabs
	 * @return
	 */
	public HashMap<String, Tab> getTabs()
	{
		// The live map is returned; changes made through it alter this manager's tabs directly.
		return m_tab;
	}
	
	/**
	 * Registers a tab with the section
	 * @param tab
	 */
	public void registerTab(Tab tab)
	{
		if (tab == null)
		{
		    m_log.error("Cannot register a null tab");
		    return;
		}
		
		// add tab to the manager
		m_log.debug("registering tab "+ tab.getId());
		// A second tab with the same id replaces the first in the map, but the first stays in its
		// section and favorites list.
		m_tab.put(tab.getId(), tab);
		
		// The same tab registered twice is added to the favorites list twice.
		if (tab.getSystemFavoriteOrder() != null)
		{
		    // This is a system-wide favorited tab.
		    m_systemFavorites.add(tab);
		    Collections.sort(m_systemFavorites, favoriteComparator);
		}
		
		// add the tab to the corresponding section
		Section sect = getSectionById(tab.getSectionId());
		// The tab is kept in the tab map even when its section does not exist, so getSections can
		// place it once that section is registered.
		if (sect != null)
		{
		    sect.addTab(tab);
		}
		else
		{
		    m_log.error("Unable to register tab " + tab.getId() + " with section " + tab.getSectionId() + " because it not exist!");
		}
	}

	/**
	 * Unregister the given Tab from the UIManager
	 * 
	 * @param tab
	 */	
	public void unregisterTab(Tab tab)
	{
	    if (tab == null)
	    {
	        m_log.error("Cannot unregister a null tab");
	        return;
	    }
	    
	    m_log.debug("attempting to unregister tab " + tab.getId());
        
	    // remove tab from the manager
	    m_tab.remove(tab.getId());
	    
	    // remove tab from listing of system favorites, if necessary
	    m_systemFavorites.remove(tab);
	    
        // remove tab from the corresponding section
	    unregisterFromSection(tab, tab.getSectionId());
	    // The tab is removed under both its section id and its raw section id, because it may have
	    // been placed in either; a missing section only logs a warning.
	    unregisterFromSection(tab, tab.getRawSectionId());
	}

    private void unregisterFromSection(Tab tab, String sectionId)
    {
        Section sect = getSectionById( sectionId );
        if (sect != null)
        {
            sect.removeTab(tab);
        }
        else
        {
            m_log.warn("Unable to unregister tab " + tab.getId() + " because section " + sectionId + " does not exist!");
        }
    }
	
	/**
	 * Registers the information on how to create a specific datasource
	 * @param info
	 */
	public void registerDataSourceInfo(DataSourceFactory info)
	{
		m_dataSources.put(info.getName(), info);
	}
	
	/**
	 * Retrieves an item by name from the list of registered datasources
	 * @param name
	 * @return
	 */
	public DataSourceFactory getDataSourceInfo(String name)
	{
		return  m_dataSources.get(name);
	}
	
	/**
	 * Allows you to unregister a datasource by name
	 * @param name
	 */
	public void unregisterDataSourceInfo(String name)
	{
		m_dataSources.remove(name);
	}

	/**
	 * Method for accessing a datasource
	 * @param uri
	 * @return
	 */
	public DataSource getDataSource(OrionURI uri) throws Exception
	{
		if (uri == null)
			return null;
		// The URI subject selects the factory; an unknown subject yields null rather than an
		// exception.
		DataSourceFactory info= m_dataSources.get(uri.getSubject());
		if (info != null)
		{
			return info.createDataSource(uri.getParams());
		}
		return null;
		
	}
	
	/**
	 * Registers the registeredTypes with the system.
	 * @param registeredType
	 */
	public void registerRegisteredType(RegisteredType registeredType)
	{
		m_registeredTypes.put(registeredType.getUID(), registeredType);
	}
	
	/**
	 * unregisters a registeredType
	 * @param uid
	 */
	public void unregisterRegisteredType(String uid)
	{
		m_log.debug("Removing RegisteredType: \""+uid);
		m_registeredTypes.remove(uid);
	}
	
	/**
	 * gets a list of all registered registeredTypes
	 * @return
	 */
	public Map<String, RegisteredType> getRegisteredTypes()
	{
		return m_registeredTypes;
	}
	
	/**
	 * retrieves a specific registeredType
	 * @param registeredTypeUid
	 * @return
	 */
	public RegisteredType getRegisteredType(String registeredTypeUid)
	{
		return m_registeredTypes.get(registeredTypeUid);
	}
	
	/**
	 * Sets a map of all of the registeredTypes
	 * @param registeredTypes
	 */
	public void setRegisteredType(Map<String, RegisteredType> registeredTypes)
	{
		// Replaces the whole map with the caller's instance; later register calls modify that
		// instance.
		m_registeredTypes = registeredTypes;
	}
	
	/**
	 * Adds an action item definition
	 * @param actionInfo 
	 */
	public void registerUIActionInfo(UIActionInfo actionInfo)
	{
	    // An invalid action or one with an UNDEFINED input type is logged and not registered; no
	    // exception reaches the caller.
	    if( !actionInfo.validate() )
	    {
	        m_log.error( "Unable to register, UIActionInfo is invalid: " + actionInfo.toString() );
	    }
	    else if( actionInfo.getInputType() == InputType.UNDEFINED )
	    {
	        m_log.error( "Unable to register UIActionInfo id: " + actionInfo.getId() + "; Invalid input type." );
	    }
	    else
	    {
    		// Actions are grouped by the UID of their registered type, which is the key every
    		// lookup below uses.
    		String uid = actionInfo.getRegisteredType().getUID();
    		registeredTypeActions.register(uid,actionInfo);
	    }
	}
	
	/**
	 * Removes an action item definition
	 * @param actionInfo
	 */
	public void unregisterUIActionInfo(UIActionInfo actionInfo)
	{
	    String uid = actionInfo.getRegisteredType().getUID();
	    registeredTypeActions.unregister(uid, actionInfo);
	}
	
    /**
     * Removes an action item definition
     * @param inputType
     * @param registeredTypeUid
     * @param id
     * @deprecated Use {@link #unregisterUIActionInfo(UIActionInfo)} instead
     */
    @Deprecated
    public void unregisterUIActionInfo(InputType inputType, String registeredTypeUid, String id)
    {
        // If no action with that id exists, null is passed on and the unregister call dereferences
        // it.
        unregisterUIActionInfo(getUIActionInfo(registeredTypeUid, id));
    }
	/**
	 * retrieve all action items for a specific registered type
	 * @param registeredTypeUid
	 * @return
	 */	
	public List<UIActionInfo> getUIActionInfo( String registeredTypeUid )
	{
	    return registeredTypeActions.getItems(registeredTypeUid);
	}
	
	public List<UIActionInfo> getUIActionInfo( UIActionInfo.InputType inputType, String registeredTypeUid )
    {
	    List<UIActionInfo> actions = new LinkedList<UIActionInfo>();
        List<UIActionInfo> allActions = registeredTypeActions.getItems(registeredTypeUid);
        
        for(UIActionInfo action: allActions)
        {
            // Compares on the stored action's input type, so each registered action must have a
            // non-null input type.
            if( action.getInputType().equals(inputType) )
            {
                actions.add(action);
            }
        }
	    return actions;
    }
	
	 public UIActionInfo getUIActionInfo( String registeredTypeUid, String id )
	 {
	     List<UIActionInfo> allActions = registeredTypeActions.getItems(registeredTypeUid);
         
	     for( UIActionInfo action : allActions )
	     {
	         // Returns the first action with a matching id; a later duplicate id is never found.
	         if( action.getId().equals(id) )
	         {
	             return action;
	         }
	     }
	     
         return null;
	 }
 
    /**
     * retrieve a particular action item for a specific registered type
     * @param inputType
     * @param registeredTypeUid
     * @param id
     * @return
     * @deprecated Use {@link #getUIActionInfo(String, String)} instead
     */ 
    @Deprecated
    public UIActionInfo getUIActionInfo( UIActionInfo.InputType inputType, String registeredTypeUid, String id )
    {
        UIActionInfo action = getUIActionInfo( registeredTypeUid, id );
        
        // If there is a registered action for this registered type, and input type matches
        if( action != null && !action.getInputType().equals(inputType) )
        {
            action = null;
        }
        
        return action;
    }
	
	/**
	 * Register a group of UIActionInfos.
	 * 
	 * @param info
	 */
	public void registerUIActionGroupInfo(UIActionGroupInfo info)
	{
		m_uiActionGroupInfo.put(info.getName(), info);
	}
	
	/**
	 * Remove the given UIActionGroupInfo from the manager
	 * 
	 * @param info
	 */
	public void unregisterUIActionGroupInfo(UIActionGroupInfo info)
	{
		m_uiActionGroupInfo.remove(info.getName());
	}
	
	/**
	 * Retrieve the list of all registered UIActionGroupInfos
	 * 
	 * @return
	 */
	public Collection<UIActionGroupInfo> getUIActionGroupInfos()
	{
		return m_uiActionGroupInfo.values();
	}
	
	/**
	 * Return a specific group based on the name of the UIActionGroupInfo
	 * @param groupName
	 * @return
	 */
	public UIActionGroupInfo getUIActionGroupInfo(String groupName)
	{
		return m_uiActionGroupInfo.get(groupName);
	}
	
	/**
	 * Allows for registering of a new setting given to the UI
	 * @param setting
	 */
	public void registerServerSetting(ServerSetting setting)
	{
	    if (setting == null)
	    {
            m_log.error("Cannot register a null ServerSetting");
            return;
	    }
	    
		m_serverSettings.add(setting);
	}
	
	/**
	 * unregisters a given setting
	 */
	public void unregisterServerSetting(ServerSetting setting)
	{
        if (setting == null)
        {
            return;
        }

        m_serverSettings.remove(setting);
	}
	
	/**
	 * Retrieves all of the currently registered server settings
	 * @return
	 */
	public List<ServerSetting> getServerSettings()
	{
		// Read-only view of the live list; it reflects later registrations.
		return Collections.unmodifiableList(m_serverSettings);
	}
	
	/**
	 * Retrieves the registered server setting with the given id, or null
	 * @return
	 */
	public ServerSetting getServerSetting(String id)
	{
		if (id == null)
			return null;
		
		for(ServerSetting info : getServerSettings())
		{
			if(id.equals(info.getId()))
				return info;
		}
		
		return null;
	}
	
	/**
	 * Allows for registering of a new setting given to the UI
	 * @param setting
	 */
	public void registerUserSetting(UserSetting setting)
	{
	    if (setting == null)
	    {
            m_log.error("Cannot register a null UserSetting");
            return;
	    }
        
		m_userSettings.add(setting);
	}
	
	/**
	 * unregisters a given setting
	 */
	public void unregisterUserSetting(UserSetting setting)
	{
		m_userSettings.remove(setting);
	}
	
	/**
	 * Retrieves all of the currently registered user settings
	 * @return
	 */
	public List<UserSetting> getUserSettings()
	{
		return Collections.unmodifiableList(m_userSettings);
	}
	
	/**
	 * Retrieves the registered user setting with the given id, or null
	 * @return
	 */
	public UserSetting getUserSetting(String id)
	{
		if (id == null)
			return null;
		
		for(UserSetting info : getUserSettings())
		{
			if(id.equals(info.getId()))
				return info;
		}
		
		return null;
	}

	
	/**
	 * Register a dashboard element enumerator under a unique name;
	 * an existing one with the same name is not overwritten
	 * @param name  unique name of the enumerator
	 * @param factory the enumerator to register
	 */
	public void registerDashboardElementEnumerator(String name, DashboardElementFactory factory)
	{
		// The first factory registered under a name wins; later ones are ignored with a warning.
		if (m_dashboardElementEnumerator.get(name) == null)
		{
			m_dashboardElementEnumerator.put(name, factory);
			m_log.debug("Registering " + name + ": " + factory.getClass().getName());
		}
		else
		{
			m_log.warn("DashboardElementFactory " + name + " already exists, not overwriting with new one...");
		}
	}
	
	public void unregisterDashboardElementEnumerator(String name)
	{
		m_dashboardElementEnumerator.remove(name);
	}

	public DashboardElementFactory getDashboardElementEnumerator(String name)
	{
		return m_dashboardElementEnumerator.get(name);
	}
	
	public Collection<DashboardElementFactory> getAllDashboardElementEnumerators()
	{
		return m_dashboardElementEnumerator.values();
	}
	
	/**
	 * Registers a DashboardLayoutInfo; an existing one with the same id
	 * is not overwritten
	 */
	public void registerDashboardLayoutInfo(DashboardLayoutInfo dashInfo)
	{
		if ( dashInfo == null ) 
		{
			m_log.warn("Cannot register a null DashboardLayoutInfo");
			return;
		}
		
		// The first layout registered under an id wins; later ones are ignored with a warning.
		if ( ! m_dashboardLayoutInfo.containsKey(dashInfo.getId()) )
		{
			m_dashboardLayoutInfo.put(dashInfo.getId(), dashInfo);
			m_log.debug("Registering " + dashInfo.getId() + ": " + dashInfo.getDisplayURI());
		}
		else
		{
			m_log.warn("DashboardLayoutInfo " + dashInfo.getId() + " already exists, not overwriting with new one...");
		}
	}

	private DashboardLayoutInfo findDashboardLayoutInfo(String id)
	{
		return m_dashboardLayoutInfo.get(id);
	}
	
	/**
	 * Removes the DashboardLayoutInfo with the given id
	 */
	public void unregisterDashboardLayoutInfo(String layoutId)
	{
		m_dashboardLayoutInfo.remove(layoutId);
	}

	/**
	 * Gets all registered DashboardLayoutInfos, keyed by id
	 * @return
	 */
	public Map<String, DashboardLayoutInfo> getDashboardLayoutInfo()
	{
		return m_dashboardLayoutInfo;
	}
	
	/**
	 * Gets the DashboardLayoutInfo with the given id, or null
	 * @return
	 */
	public DashboardLayoutInfo getDashboardLayoutInfo(String id)
	{
		return findDashboardLayoutInfo(id);
	}

	/**
	 * Finds and returns the default DashboardLayoutInfo or returns null.
	 * 
	 * @return DashboardLayoutInfo for the default dashboard, or null if there is none
	 */
	public DashboardLayoutInfo getDefaultDashboardLayoutInfo()
	{
		// The map is a TreeMap, so when several layouts are marked default the one with the
		// smallest id is returned.
		for ( DashboardLayoutInfo info:getDashboardLayoutInfo().values() )
		{
			if ( info.isDefault() )
			{
				// default dashboard, use it
				return info;
			}
		}
		
		return null;
	}
	
	/**
	 * Register a QueryType.
	 * 
	 * @param queryType
	 */
	public void registerQueryType(QueryType queryType)
	{
		if ( queryType == null )
		{
			m_log.error("Requested to register null report type!");
			return;
		}
		
		// Query, chart and aggregate types keep the first registration; duplicates are logged and
		// dropped.
		if (m_reports.get(queryType.getType()) != null)
		{
			m_log.error("QueryType of type " + queryType.getType() + " already exists!  Not registering...");
			return;
		}
		
		m_reports.put(queryType.getType(), queryType);
	}

	/**
	 * Register a ChartFactory.
	 * 
	 * @param chartType
	 */
	public void registerChartType(ChartFactory chartType)
	{
	    if ( chartType == null )
        {
            m_log.error("Requested to register null ChartFactory!");
            return;
        }
        
        if (m_charts.get(chartType.getChartType()) != null)
        {
            m_log.error("ChartFactory of type " + chartType.getChartType() + " already exists!  Not registering...");
            return;
        }
        
        m_charts.put(chartType.getChartType(), chartType);
	}
	
	public void registerAggregateInfo(AggregateInfo aggregateInfo) {
        if ( aggregateInfo == null )
        {
            m_log.error("Requested to register null AggregateInfo!");
            return;
        }
            
        if (m_aggs.get(aggregateInfo.getType()) != null)
        {
            m_log.error("AggregateInfo of type " + aggregateInfo.getType() + " already exists!  Not registering...");
            return;
        }
        
        m_aggs.put(aggregateInfo.getType(), aggregateInfo);
    
	}
	
	/**
	 * Remove QueryType of the given name.
	 * 
	 * @param queryType
	 */
	public void unregisterQueryType(String queryType)
	{
		if (m_reports.get(queryType) == null)
		{
			// The message says Chart although this removes a QueryType.
			m_log.error("No Chart of type " + queryType + " to unregister, nothing to do...");
			return;
		}

		m_reports.remove(queryType);
		
		return;
	}

	/**
	 * Remove ChartType of the given name.
	 * 
	 * @param chartType
	 */
	public void unregisterChartType(String chartType)
	{
	    if (m_charts.get(chartType) == null)
        {
            m_log.error("No Chart of type " + chartType + " to unregister, nothing to do...");
            return;
        }

        m_charts.remove(chartType);
	}

	/**
     * Remove AggregateInfo of the given type.
     * 
     * @param type
     */
    public void unregisterAggregateInfo(String type)
    {
        if (m_aggs.get(type) == null)
        {
            m_log.error("No aggregateInfo of type " + type + " to unregister, nothing to do...");
            return;
        }

        m_aggs.remove(type);
    }
	
	/**
	 * Get QueryType with name queryType.
	 * 
	 * @param queryType
	 * 
	 * @return QueryType with name queryType, null if does not exist
	 */
	public QueryType getQueryType(String queryType)
	{
		return m_reports.get(queryType);
	}
	
	/**
     * Get AggregateInfo of the given type.
     * 
     * @param type
     * 
     * @return AggregateInfo of the given type, null if does not exist
     */
    public AggregateInfo getAggregateInfo(String type)
    {
        return m_aggs.get(type);
    }

	/**
	 * Returns the ChartType of the given QueryType.
	 * 
	 * @param queryType
	 * 
	 * @return ChartType requested
	 */
	public String getChartType(String queryType)
	{
		// Throws NullPointerException when no QueryType with this name is registered.
		return this.getQueryType(queryType).getChartType();
	}

	/**
	 * Get the ChartFactory for a given ChartType.
	 * 
	 * @param chartType
	 * 
	 * @return Chart that has the given ChartType, null if none exists
	 */
	public ChartFactory getChartFactory(String chartType)
	{
		return m_charts.get(chartType);
	}
	
	/**
	 * Returns all QueryTypes currently registered with the UI.
	 * 
	 * @return
	 */
	public Collection<QueryType> getQueryTypes()
	{
		return Collections.unmodifiableCollection(m_reports.values());
	}
	
	public Collection<AggregateInfo> getAllAggregations() {
        return Collections.unmodifiableCollection(m_aggs.values());
	}

	/**
	 * Returns all of the Chart types currently registered with the UI.
	 * 
	 * @return
	 * @deprecated use getQueryTypeNames
	 */
	@Deprecated
	public Set<String> getChartTypes()
	{
		return getQueryTypeNames();
	}
	
	/**
	 * Returns all of the QueryType Names currently registered with the UI.
	 * 
	 * @return
	 */
	public Set<String> getQueryTypeNames()
	{
		// Live key set of a synchronized map; iterating it without holding the map's lock is not
		// synchronized.
		return m_reports.keySet();
	}
	
	public QueryFactory getDefaultQueryFactory()
	{
		return m_defaultQueryFactory;
	}
	
	public void setDefaultQueryFactory(QueryFactory queryFactory)
	{
		m_defaultQueryFactory = queryFactory;
	}

	/**
	 * Register a TreeControlInfo, using the plugin name to group controls together.
	 * 
	 * @param pluginName
	 * @param controlName
	 * @param treeControl
	 */
	public void registerTreeControl(String pluginName, String controlName, TreeControl treeControl)
	{
		if ( treeControl == null )
		{
			m_log.info("Requested to register TreeControlInfo passed null! (Plugin: " + pluginName + ")");
			return;
		}
		
		// Control names are unique across all plugins; a plugin cannot replace another plugin's
		// control.
		if (m_treeControl.get(controlName) != null)
		{
			m_log.warn("Plugin " + pluginName + " tried to register new TreeControlInfo for existing name: " + controlName);
			return;
		}
		
		// Per-plugin name sets let unregisterTreeControlInfo remove every control a plugin added
		// in one call.
		Set<String> pluginControls = m_pluginTreeControlInfo.get(pluginName);
		if (pluginControls == null)
		{
			pluginControls = new HashSet<String>();
			m_pluginTreeControlInfo.put(pluginName, pluginControls);
		}
		
		pluginControls.add(controlName);
		m_treeControl.put(controlName, treeControl);
	}

	/**
	 * Remove ALL TreeControlInfos in a grouping by the plugin they are referenced in.
	 * 
	 * @param PluginName
	 */
	public void unregisterTreeControlInfo(String PluginName)
	{
		Set<String> pluginControls = m_pluginTreeControlInfo.get(PluginName);
		if (pluginControls != null)
		{
			for (String control:pluginControls)
			{
				m_treeControl.remove(control);
			}
			
			m_pluginTreeControlInfo.remove(PluginName);
		}
	}
	
	/**
	 * Retrieve a certain TreeControl from the manager, or null if nothing was found.
	 * 
	 * @param controlName
	 * @return
	 */
	public TreeControl getTreeControl(String controlName)
	{
		return m_treeControl.get(controlName);
	}
	
	/**
	 * Get the entire list of registered system-wide favorited Tabs
	 * 
	 * @return the list of system-wide favorited tabs
	 */
	public List<Tab> getSystemFavorites()
	{
	    // The live list is returned, so callers can change its contents and order.
	    return m_systemFavorites;
	}
	
	// ====================================
	// = Member Variables 
    // ====================================
	private static final Logger m_log = Logger.getLogger(UIManager.class);	
	private Properties m_preferences = new Properties();
	private List<Section> m_section = new ArrayList<Section>();
	private HashMap<String, Tab> m_tab = new HashMap<String, Tab>();
	private List<Tab> m_systemFavorites = new ArrayList<Tab>();
	private Map<String, DataSourceFactory> m_dataSources = new HashMap<String, DataSourceFactory>();
	private Map<String, RegisteredType> m_registeredTypes = new HashMap<String, RegisteredType>();

	private static class FavoriteComparator implements Comparator<Tab>
    {
        @Override
        public int compare(Tab o1, Tab o2)
        {
            // Both tabs must have a non-null favorite order; only such tabs are put in the
            // favorites list.
            return o1.getSystemFavoriteOrder().compareTo(o2.getSystemFavoriteOrder());
        }
    }
	private static FavoriteComparator favoriteComparator = new FavoriteComparator();
	
	private DefaultListRegistry<UIActionInfo> registeredTypeActions = new DefaultListRegistry<UIActionInfo>();
	private Map<String, UIActionGroupInfo> m_uiActionGroupInfo = new HashMap<String, UIActionGroupInfo>();
	private List<ServerSetting> m_serverSettings = new ArrayList<ServerSetting>();
	private List<UserSetting> m_userSettings = new ArrayList<UserSetting>();
	private Map<String, DashboardElementFactory> m_dashboardElementEnumerator = new HashMap<String, DashboardElementFactory>();
	private Map<String, DashboardLayoutInfo> m_dashboardLayoutInfo = new TreeMap<String, DashboardLayoutInfo>();
	/**
	 * Only these three maps are synchronized; all other collections in this class have no locking.
	 */
	private Map<String, QueryType> m_reports = Collections.synchronizedMap(new HashMap<String, QueryType>());
	private Map<String, ChartFactory> m_charts = Collections.synchronizedMap(new HashMap<String, ChartFactory>());
	private Map<String, AggregateInfo> m_aggs = Collections.synchronizedMap(new HashMap<String, AggregateInfo>());
	private QueryFactory m_defaultQueryFactory = null;
	private Map<String, TreeControl> m_treeControl = new HashMap<String, TreeControl>();
	private Map<String, Set<String>> m_pluginTreeControlInfo = new HashMap<String, Set<String>>();
}
