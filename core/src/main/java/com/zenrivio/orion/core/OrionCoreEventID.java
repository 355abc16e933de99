package com.zenrivio.orion.core;

/**
 * Orion public core framework event IDs.  All event ids in this class are public.  They
 * may be sent to other bundles.
 */
public final class OrionCoreEventID
{
    /**
     * Private constructor; this class only holds event id constants and is never instantiated.
     */
    private OrionCoreEventID()
    {
        // hide the constructor
    }

    /**
     * Plugin class name of core plugin
     */
    public static final String PLUGIN = "core";

    /** Event sent to give the plugin a chance to prepare for shutdown.
     */
    public static final String PLUGIN_PREPARE_SHUTDOWN = "core.plugin.prepare_shutdown";
    
    /** Event sent to allow plugin to shutdown gracefully.
     */
    public static final String PLUGIN_SHUTDOWN  = "core.plugin.shutdown";
    
    /** Event sent AFTER the plugin has been initialized.
    */
    public static final String PLUGIN_INITIALIZED = "core.plugin.initialized";
    
    /**
     * Unlike most ids here these carry no "core." prefix, so values must be matched exactly as
     * written.
     */
    public static final String PLUGINMANAGER_STARTED = "pluginManagerStarted";
    
    public static final String PLUGINMANAGER_STOPPING = "pluginManagerStopping";
       
    /**
     * Event dispatched when a user has been authenticated.
     */
    public static final String USER_AUTHENTICATED = "core.user.authenticated";
    
    /**
     * Public logout event, separate from the internal id in InternalEventIDs, which uses a
     * different string.
     */
    public static final String USER_LOGOUT = "core.user.logout";
    
    /** Dispatched when a request is received to remove a user */
    public static final String REMOVE_USER = "removeUser";

    /**
     * These user and group ids share one flat namespace with the other ids, so each value must
     * stay distinct.
     */
    public static final String USER_REMOVED = "userRemoved";    
    public static final String USER_ADDED      = "userAdded";
    public static final String USER_UPDATED    = "userUpdated";
    public static final String GROUP_UPDATED   = "groupUpdated";
    public static final String DUPLICATE_GROUP  = "duplicateGroup";
    public static final String GROUP_REMOVED   = "groupRemoved";

    /** Event sent when an extension has been installed */
    public static final String EXTENSION_INSTALLED = "extInstalled";

    /** Event sent when an extension has been removed */
    public static final String EXTENSION_REMOVED = "extUninstalled";

    /** Event sent when a plugin has been upgraded */
    public static final String EXTENSION_UPGRADED = "extUpgraded";
    
    /** Event sent when a query has been saved 
     */
    public static final String QUERY_SAVED = "query.saved";
    
    /** Event sent when the system clock time changes.
     *  The time might have skewed - either forward or backward.
     */
    public static final String SYSTEM_CLOCK_CHANGED = "systemClockChanged";
   
}
