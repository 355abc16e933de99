package com.zenrivio.orion.core.servlet;

/**
 * this class contains all the public URLs for the OrionCore webapp.
 *
 */
public final class PublicURL {

    ///////////////////////////////
    // Constants
    //////////////////////////////
    private static final String CORE = "/core";
    
    /** URL to show a page which contains an informational message */
    public static ImmutableWebAppUrl ERROR_MESSAGE =
            new ImmutableWebAppUrl(CORE, "/showFriendlyErrorMessage.do");
    
    /**  URL to list all registered datasource in a table */
    public static ImmutableWebAppUrl LIST_DATASOURCE_TABLE =
            new ImmutableWebAppUrl(CORE, "/showListDatasourceInTable.do");
    
    /**  URL to list all registered queries in a table */
    public static ImmutableWebAppUrl QUERY_BUILDER_TABLE =
            new ImmutableWebAppUrl(CORE, "/showQueryBuilderInTable.do");
    
    /** URL to view all details for a registered type */
    public static ImmutableWebAppUrl REGISTERED_TYPE_DETAIL =
    	       new ImmutableWebAppUrl(CORE, "/showRegisteredTypeDetails.do");
        
    
    /** URL to view all details of server settings page */
    public static ImmutableWebAppUrl SERVER_SETTING_HOME =
    	       new ImmutableWebAppUrl(CORE, "/serverSettingsHome.do");
    
    /** URL to edit server settings page */
    public static ImmutableWebAppUrl SERVER_SETTING_EDIT =
    	       new ImmutableWebAppUrl(CORE, "/serverSettingsEdit.do");
    
    /**  URLs to view personal settings page */
    public static ImmutableWebAppUrl USER_SETTING_HOME =
    	       new ImmutableWebAppUrl(CORE, "/personalSettingsHome.do");
    
    /** URL to show AsyncDialogMessage opened in Ajax Dialog */ 
    public static ImmutableWebAppUrl SHOW_ASYNC_DIALOG_MESSAGE = 
    		new ImmutableWebAppUrl(CORE, "/showDialogMessage.do");
    
    ///////////////////////////////
    // Constructors
    //////////////////////////////
    private PublicURL() {
        // hide the constructor
    }
}
