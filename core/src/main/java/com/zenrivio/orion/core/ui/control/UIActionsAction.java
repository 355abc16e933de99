/*
 * Serves the user-interface action menu for a registered type: it builds the list of visible
 * actions and the user's favorites as JSON request attributes for a view, reports per-UID enabled
 * status for each action, and records recent and favorite action choices. Configuration arrives
 * through setters (registered type UID, input types, actions, UIDs) together with an injected UI
 * manager, resource, preference service, locale and user, which every handler reads. The
 * recent-action lists live in a map stored as an attribute on the user, keyed by registered type
 * UID. Favorites are written through the preference service under a key built from the registered
 * type and input types.
 */
package com.zenrivio.orion.core.ui.control;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserAware;
import com.zenrivio.orion.core.config.OrionPreferenceException;
import com.zenrivio.orion.core.config.OrionPreferenceService;
import com.zenrivio.orion.core.config.OrionPreferences;
import com.zenrivio.orion.core.data.DataSource;
import com.zenrivio.orion.core.data.DataSourceException;
import com.zenrivio.orion.core.data.ListDataSource;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.BeanResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.mvc.ValidateException;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.DefaultDataSourceUIActionValidator;
import com.zenrivio.orion.core.ui.RegisteredType;
import com.zenrivio.orion.core.ui.UIActionInfo;
import com.zenrivio.orion.core.ui.UIActionValidator;
import com.zenrivio.orion.core.ui.UIDUIActionValidator;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.ui.js.json.JsonUtil;
import com.zenrivio.orion.core.util.OrionURI;
import com.zenrivio.orion.core.util.ioc.ContextInjectible;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class UIActionsAction implements ContextInjectible, LocaleAware, UserAware
{
    @Deprecated
    public static final String UIACTION_STATE_PREFIX = "OrionUIActionsState.";
    public static final String DEFAULT_ACTION = "/core/orionCommandRunner.do";
    /**
     * Name of the user attribute that holds the map from registered type UID to that type's recent
     * action names.
     */
    private static final String PREVIOUS_ACTION_MAP_ATTR = "mfs_previous_actions";
	/**
	 * Cap on each recent-action list; the oldest entry is dropped once a sixth name is added.
	 */
	private static final int MAX_PREVIOUS_ACTIONS = 5;
    public static final String REGISTERED_TYPE_UID = "registeredTypeUID";
    /**
     * Request attribute names; execute reads the action source and the show-groups flag from the
     * request under these keys.
     */
    public static final String ACTION_SOURCE = "actionSource";
    public static final String ACTION_TAG_ID = "actionTagId";
    public static final String INPUT_TYPES = "inputTypes";
    public static final String UIDS = "UIDs";
    public static final String ACTION_SHOW_GROUPS = "showGroups";
    static final String BUTTON_ICON_CONFIG = "/core/images/actions/button_icon_confirm.gif";
    static final String BUTTON_ICON_IMMEDIATE = "/core/images/actions/button_icon_immediate.gif";
 
    /**
     * @return the uiManager
     */
    public UIManager getUIManager() {
    	return m_UIManager;
    }

    /**
     * @param manager the uiManager to set
     */
    public void setUIManager( UIManager manager ) {
    	m_UIManager = manager;
    }

    /**
     * @return the resource
     */
    public Resource getResource() {
        return m_resource;
    }

    /**
     * @param resource the resource to set
     */
    public void setResource( Resource resource ) {
        m_resource = resource;
    }

    public Response execute(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // The configured UID may be comma separated, as in "a,b", which yields two types. When it
        // is blank, the one-element fallback array keeps index 0 readable for the default type
        // below.
        String[] registeredTypeUIDs = StringUtils.isBlank(m_registeredTypeUID) ? NO_REGISTERED_TYPE : StringUtils.split(m_registeredTypeUID, ',');
        String actionSource = (String) request.getAttribute(ACTION_SOURCE);

        // The localized titles are HTML-escaped strings for the view, looked up in the injected
        // resource with the current locale.
        request.setAttribute("actionTitleStatus", getResource().getHtmlString("actiontag.title.status", getLocale()));
        request.setAttribute("actionTitleConfig", getResource().getHtmlString("actiontag.title.config", getLocale()));

        // The show-groups attribute is passed through as a Boolean object, so it may be null when
        // the request did not set it.
        List actionList = UIActionBeanUtil.getActionList(getUIManager(), registeredTypeUIDs, m_inputTypes, actionSource, getUser(), (Boolean) request.getAttribute(ACTION_SHOW_GROUPS));

        // Sorting happens before the list is turned into JSON, so the view receives the actions in
        // their final order.
        UIActionBeanUtil.sort(actionList);
        
        // The action menu never offers the export or column-configuration entries among its
        // favorites; only table passes those flags through.
        setFavorites(request, false, false);

        request.setAttribute("hasAction", actionList.size() > 0);
        // Only the first registered type becomes the default, even when several UIDs were
        // configured.
        request.setAttribute("defaultRegisteredType", registeredTypeUIDs[0]);
        request.setAttribute("actionsJson", JsonUtil.toJsonString(actionList));
        request.setAttribute("inputTypes", m_inputTypes);
        request.setAttribute("source", actionSource);

        return ActionResponse.forward("/core", "/action/uiaction.jsp");
    }

    public Response table(HttpServletRequest request, HttpServletResponse response) throws Exception
    {   
        // Both attributes must be present as Boolean values; a missing one fails on unboxing
        // before any favorites are built.
        boolean allowConf = (Boolean) request.getAttribute("allowConfiguration");
        boolean allowExport = (Boolean) request.getAttribute("allowExport");

        setFavorites(request, allowExport, allowConf);

        return ActionResponse.forward("/core", "/tag/table2/table.jsp");
    }
    
    private void setFavorites(HttpServletRequest request, boolean allowExport, boolean allowConfiguration) 
        throws OrionPreferenceException, URISyntaxException {
    	// favorite actions
        List favoritesActions = UIActionBeanUtil.getFavoriteActions(getUIManager(), getPreferenceService(), getUser(), m_registeredTypeUID, m_inputTypes, allowExport, allowConfiguration);
        // The attribute is left unset when no favorites come back, so the view must treat its
        // absence as "no favorites".
        if (favoritesActions != null)
        {
            request.setAttribute("favoriteActions", JsonUtil.toJsonString(favoritesActions));
        }
    }

    /**
     * Store the previous action selected.
     * 
     * @param request
     * @param response
     */
    public Response storePreviousAction(HttpServletRequest request, HttpServletResponse response)
    {
        // The user comes from the request through UserUtil here, not from the injected user field.
        String registeredTypeUid = request.getParameter("registeredTypeUID");
        String actionName = request.getParameter("actionName");
        
        OrionUser user = UserUtil.getOrionUser(request);
        
        addPreviousAction(user, registeredTypeUid, actionName);

        // Responds with the updated recent list for that type, most recent first.
        return new BeanResponse(getPreviousActions(user, registeredTypeUid));
    }
    
    /**
     * Returns the stored list itself, so changes to it change the user's history. An unknown type
     * gets a fresh empty list that is not stored.
     */
    public static LinkedList<String> getPreviousActions( OrionUser user, String registeredTypeUid ) {
    	Map<String, LinkedList<String>> map = getPreviousActionMap( user );
    	if ( map.containsKey( registeredTypeUid )) {
    		return map.get( registeredTypeUid );
    	}
    	return new LinkedList();
    }
    
    public static Map<String, LinkedList<String>> getPreviousActionMap( OrionUser user ) {
    	// Creates the map on first use and stores it on the user, so later calls share the same
    	// instance.
    	Map<String, LinkedList<String>> map = (Map<String, LinkedList<String>>)user.getAttribute( PREVIOUS_ACTION_MAP_ATTR );
    	if( map == null ) {
    		map = new HashMap();
    		user.setAttribute( PREVIOUS_ACTION_MAP_ATTR, map );
    	}
    	return map;
    }
    
    public static void addPreviousAction( OrionUser user, String registeredTypeUid, String actionName ) {
    	Map<String, LinkedList<String>> map = getPreviousActionMap( user );
		if ( !map.containsKey( registeredTypeUid ) ) {
			map.put(registeredTypeUid, new LinkedList<String>( ));
		}
		LinkedList<String> list = map.get( registeredTypeUid );
		// A name already in the list is neither added again nor moved to the front. A new name is
		// pushed onto the head, so the list runs newest first.
		if ( !list.contains( actionName )) {
			list.push( actionName );
		}
		// Only one name can be added per call, so removing a single tail entry keeps the size at
		// most five. For example, with [e,d,c,b,a] stored, adding f gives [f,e,d,c,b].
		if ( list.size() > MAX_PREVIOUS_ACTIONS ) {
			list.removeLast();
		}
		// The map was changed in place; putting the list and setting the attribute again re-stores
		// the same objects on the user.
		map.put(registeredTypeUid, list);
		user.setAttribute( PREVIOUS_ACTION_MAP_ATTR, map );
    }
    
    public Response getActionEnabledStatus( HttpServletRequest request, HttpServletResponse response )
    {
		// Builds one entry per action and UID pair; for instance, two validators and three UIDs
		// give six maps with keys actionID, uid and apply.
		List<Map> result = new ArrayList();
		if ( StringUtils.isEmpty( m_UIDs )) {
			return ActionResponse.none();
		}
		// Input such as "," splits to a zero-length array, because trailing empty strings are
		// dropped, so the second check is needed after the emptiness test.
		String[] ids = m_UIDs.split( "," );
		if ( ids.length == 0 ) {
			return ActionResponse.none();
		}
		List<UIActionValidator> actions = getFilterableActionList( m_UIManager, m_registeredTypeUID, getUser() );
		Object[] objects = null;
		for( UIActionValidator action : actions ) {
			Boolean[] status = null;
			if ( action instanceof DefaultDataSourceUIActionValidator ) {
				// Objects are loaded at most once, and only if some validator needs them; all
				// data-source validators then share the same array.
				if ( objects == null ) {
					objects = preloadRegisteredTypeObjects( m_UIManager, m_registeredTypeUID, getUser(), ids );
				}
				status = actionApplyForObjects( (DefaultDataSourceUIActionValidator)action, getUser(), objects );
			}
			else if ( action instanceof UIDUIActionValidator ) {
				status = actionApplyForUID( (UIDUIActionValidator)action, ids, getUser());
			}
			else {
				m_logger.error( "The UIActionInfo " + ((UIActionInfo)action).getId() + " should implement either " 
					+ DefaultDataSourceUIActionValidator.class.getName()
					+ " or " + UIDUIActionValidator.class.getName() +". Assuming action should be enabled for all UIDs." );
				// Validators of neither kind are treated as applying to every UID.
				status = new Boolean[ids.length];
				Arrays.fill( status, Boolean.TRUE );
			}
			// A result whose length does not match the UIDs cannot be paired by position, so that
			// action contributes no entries.
			if ( status == null || status.length != ids.length ) {
				m_logger.error( "UI action validator result length is not the same as id length." );
				continue;
			}
			int pos = 0;
			for( String id : ids ) {
				Map indiStatus = new HashMap();
				indiStatus.put( "actionID", ((UIActionInfo)action).getId());
				indiStatus.put( "uid", id );
				// Results are matched to UIDs purely by index, so status[i] must describe ids[i].
				indiStatus.put( "apply", status[pos++] );
				result.add( indiStatus );
			}
		}
		return new BeanResponse( result );
    }
    
    private static Boolean[] actionApplyForObjects( DefaultDataSourceUIActionValidator action, OrionUser user, Object[] objArr )
    {
    	if ( action == null ) {
    		return null;
    	}
    	// The validator receives a new, empty context map on each call.
    	return action.appliesTo( objArr, user, new HashMap(1));
    }
    
    private static Object[] preloadRegisteredTypeObjects( UIManager ui, String registeredTypeUid, OrionUser user, String[] ids )
    {
		// Fails fast with an IllegalArgumentException when the type is unknown or its data source
		// cannot list objects by id.
		RegisteredType registeredType = ui.getRegisteredType(registeredTypeUid);
        if (registeredType == null) {
            throw new IllegalArgumentException("Registered type cannot be found:" + registeredTypeUid);
        }
        DataSource dataSource = registeredType.getDataSource();
        ListDataSource ds = null;
        
        if (dataSource instanceof ListDataSource) {
			ds = (ListDataSource)dataSource;
		}
 
        if (ds == null) {
            throw new IllegalArgumentException("Could not find a datasource that implements ListDataSource interface.");
        }
        
        // The data source is told which user is loading, so its lookups run for that user.
        if (ds instanceof UserAware) {
            ((UserAware) ds).setUser(user);
        }
        
        // Load objs
        Object[] objs = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) {
            try {
            	// A failed lookup is logged and leaves null at that index, which keeps every
            	// object aligned with its UID.
            	objs[i] = ds.get(ids[i]);
            }catch(DataSourceException e) {
            	m_logger.error(e);
            }
        }
        return objs;

    }
    
    private static Boolean[] actionApplyForUID( UIDUIActionValidator action, String[] uids, OrionUser user )
    {
    	if ( action == null ) {
    		return null;
    	}
    	// Like the object path, the UID path gets its own empty context map.
    	return action.appliesTo( uids, user, new HashMap(1));
    }
    
	private static List<UIActionValidator> getFilterableActionList( UIManager manager, String registeredTypeUid, OrionUser user ) {
		Collection<UIActionInfo> actions = manager.getUIActionInfo(registeredTypeUid);
        List<UIActionValidator> filterableActions = new ArrayList<UIActionValidator>();

        for (Iterator iter = actions.iterator(); iter.hasNext();)
        {
            UIActionInfo action = (UIActionInfo) iter.next();

            // Actions that cannot validate themselves are left out, so getActionEnabledStatus
            // reports only on validator actions.
            if ( !(action instanceof UIActionValidator )) {
            	continue;
            }

            try {
	        	// An action with no permission is open to everyone. A permission that fails to
	        	// parse as a URI drops just that action instead of aborting the whole list.
	        	if (action.getPermission() == null || user.isAllowed(action.getPermission()))
	            {
	        		filterableActions.add((UIActionValidator)action);
	            }
            }
            catch( URISyntaxException ex ) {
            	// Ignore this action.
            }
        }
        return filterableActions;
	}

	/**
     * Store the favorite actions of the user.
     * 
     * @throws Exception
     */
    public Response storeFavoriteActions(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // One preference entry exists per pair of registered type and input types, so each
        // combination keeps its own favorites.
        String uri = createPreferenceKey(m_registeredTypeUID, m_inputTypes);
        OrionPreferences preferences = OrionPreferences.createPreferences(getUser().getId());

        // A null or empty action list is saved as an empty string, which replaces any earlier
        // favorites.
        if (StringUtils.isEmpty(m_actions))
        {
            preferences.addPreference(uri, "");
        }
        else
        {
            // When validate has run first, m_actions holds only the filtered, space-separated
            // names.
            preferences.addPreference(uri, m_actions);
        }

        preferenceService.saveOrionPreferences(preferences);

        return ActionResponse.none();
    }

    /**
     * Validate the user, registered type, input types and actions
     */
    public void validate(HttpServletRequest request) throws URISyntaxException, ValidateException {
        if (getUser() == null)
        {
            throw new ValidateException("Couldn't find the user object.");
        }
        
        if (StringUtils.isEmpty(m_registeredTypeUID))
        {
            throw new ValidateException("Couldn't find the registered type UID.");
        }
        
        if (StringUtils.isEmpty(m_inputTypes))
        {
            throw new ValidateException("Couldn't find the input types.");
        }
        
        // Rewrites m_actions in place with only the accepted names, joined with single spaces.
        if (!StringUtils.isEmpty(m_actions))
        {
            m_actions = StringUtils.join(validate(m_actions), ' ');
        }
    }

    private List<String> validate(String actions) throws URISyntaxException
    {
        // Names are space separated. For example, "a b table.export.action" with a unknown becomes
        // [b, table.export.action].
        String[] actionNames = StringUtils.split(actions, ' ');
        List<String> result = new ArrayList<String>();

        for (String actionName : actionNames)
        {
            // The two table entries are kept without a permission check and do not count toward
            // the cap.
            if (StringUtils.equals(actionName, "table.config.columns.action") || StringUtils.equals(actionName, "table.export.action"))
            {
                result.add(actionName);
            }
            else
            {
                UIActionInfo action = m_UIManager.getUIActionInfo(m_registeredTypeUID, actionName);

                // validate action object and keep at most 15
                if (action != null && result.size() < MAX_FAVORITE_ACTIONS)
                {
                    // Only actions the current user is allowed to run are kept.
                    if (action.getPermission() == null || getUser().isAllowed(action.getPermission()))
                    {
                        result.add(actionName);
                    }
                }

            }
        }

        return result;
    }

    private static String createPreferenceKey(String registeredTypeUID, String inputTypes)
    {
        // Builds the preference URI from the registered type and input types, each paired with its
        // short label.
        return new OrionURI("perference", "ui.action", "rt", registeredTypeUID, "it", inputTypes).toString();
    }
    
    public Locale getLocale()
    {
        return locale;
    }

    /****************************************
     * LocaleAware methods
     * 
     ****************************************/
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public OrionPreferenceService getPreferenceService()
    {
        return preferenceService;
    }

    public void setPreferenceService(OrionPreferenceService preferenceService)
    {
        this.preferenceService = preferenceService;
    }

    public OrionUser getUser()
    {
        return m_user;
    }

    @Override
    public void setUser(OrionUser user)
    {
        this.m_user = user;
    }

    /**
     * Setter
     * @param registeredTypeUID registered type UID
     */
    public void setRegisteredTypeUID( String registeredTypeUID )
    {
        m_registeredTypeUID = registeredTypeUID;
    }

    /**
     * Setter
     * @param inputTypes input types
     */
    public void setInputTypes( String inputTypes )
    {
        m_inputTypes = inputTypes;
    }

    /**
     * Setter
     * @param actions actions
     */
    public void setActions( String actions )
    {
        m_actions = actions;
    }

    /**
     * Setter
     * @param uids UIDs
     */
    public void setUIDs(String uids) 
    {
    	m_UIDs = uids;
    }

	/********************************
	 * 
	 *		Fields
	 *
	 ********************************/
	
    /** The Logger */
    private static Logger m_logger = Logger.getLogger( UIActionsAction.class );
    
    /**
     * One-element fallback so execute can always read index 0.
     */
    private static final String[] NO_REGISTERED_TYPE = { ("" ) };
    /**
     * Limit on favorite actions that come from the UI manager; the table entries are not counted.
     */
    private static final int MAX_FAVORITE_ACTIONS = 15;
    private Locale locale = null;

	private UIManager m_UIManager = null;
    private Resource m_resource = null;
    private OrionUser m_user = null;

    private OrionPreferenceService preferenceService;
    /**
     * The registered type UID may hold a comma-separated list; execute splits it, while the other
     * handlers pass it whole to the UI manager.
     */
    private String m_registeredTypeUID;
    private String m_inputTypes;
    /**
     * Space-separated action names; validate overwrites the value with its filtered form.
     */
    private String m_actions;
    /**
     * Comma-separated UIDs whose enabled status getActionEnabledStatus reports.
     */
    private String m_UIDs;
}
