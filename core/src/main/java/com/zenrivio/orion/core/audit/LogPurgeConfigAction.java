package com.zenrivio.orion.core.audit;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.db.base.Database;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryService;
import com.zenrivio.orion.core.query.QueryUtil;
import com.zenrivio.orion.core.query.table.Table;
import com.zenrivio.orion.core.query.table.TableSource;
import com.zenrivio.orion.core.servlet.ActionResponse;
import com.zenrivio.orion.core.servlet.Response;
import com.zenrivio.orion.core.servlet.util.ServletUtil;
import com.zenrivio.orion.core.servlet.util.UserUtil;
import com.zenrivio.orion.core.ui.tags.html.GroupSelect;
import com.zenrivio.orion.core.ui.tags.html.SelectBeans;
import com.zenrivio.orion.core.util.resource.LocaleAware;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * This class is used for action configuration when using
 * the log purge tasks.
 */
public class LogPurgeConfigAction
    implements LocaleAware
{
    
    /**
     * The registered type UID that setupQuerySelect compares against the queries' tables.
     */
    public String getQueryFilterType()
    {
        return "auditlogs";
    }

    /**
     * Displays the time configuration page for the time based
     * purge task.
     * 
     * @param request The request. 
     * @param response The response.
     * 
     * @return Response A response object used to display the next view.
     */
    public Response showAgeConfig(HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        SelectBeans purgeUnits = new SelectBeans(getPurgeUnitItems(), "id", "value");
        
        request.setAttribute("purgeUnits", purgeUnits);
        // parentIndex is passed back to the page unchanged and may be null.
        String parentIndex = request.getParameter("parentIndex");
        request.setAttribute("parentIndex", parentIndex);
        return ActionResponse.forward("/core","/logpurge/logPurgeAgeConfig.jsp");
    }
    
    /**
     * Displays the time configuration page for the time based
     * purge task for use in a scheduled purge.
     * 
     * @param request The request. 
     * @param response The response.
     * 
     * @return Response A response object used to display the next view.
     */
    public Response showAgeConfigScheduled(HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        SelectBeans purgeUnits = new SelectBeans(getPurgeUnitItems(), "id", "value");
        
        request.setAttribute("purgeUnits", purgeUnits);
        // Here isScheduled is set to true; showAgeConfig leaves it unset. Otherwise the two
        // methods render the same page.
        request.setAttribute("isScheduled", true);
        String parentIndex = request.getParameter("parentIndex");
        request.setAttribute("parentIndex", parentIndex);
        return ActionResponse.forward("/core","/logpurge/logPurgeAgeConfig.jsp");
    }
    
    /**
     * Display the query configuration page for use when executing 
     * the purge immediately.
     * 
     * @param request The request.
     * @param response  The response.
     * 
     * @return Response A response object used to display the next view.
     */
    public Response showAgeQueryConfig(HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        setupQuerySelect( request );
       
        SelectBeans purgeUnits = new SelectBeans(getPurgeUnitItems(), "id", "value");
        String parentIndex = request.getParameter("parentIndex");
        request.setAttribute("parentIndex", parentIndex);
        request.setAttribute("purgeUnits", purgeUnits);
        return ActionResponse.forward("/core", "/logpurge/LogPurgeAgeQueryConfig.jsp");
    }
    
    /**
     * Display the query configuration page for use when executing 
     * the purge scheduled task.
     * 
     * @param request The request.
     * @param response  The response.
     * 
     * @return Response A response object used to display the next view.
     */
    public Response showAgeQueryConfigScheduled(HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        setupQuerySelect( request );
       
        SelectBeans purgeUnits = new SelectBeans(getPurgeUnitItems(), "id", "value");
        String parentIndex = request.getParameter("parentIndex");
        request.setAttribute("parentIndex", parentIndex);
        request.setAttribute("purgeUnits", purgeUnits);
        request.setAttribute("isScheduled", true);
        return ActionResponse.forward("/core", "/logpurge/LogPurgeAgeQueryConfig.jsp");
    }

    /**
     * Creates a summary for the Scheduled log purge task.  Lets the user know
     * specifically what will be deleted.
     * 
     * @param request Request.
     * @param response Response.
     * 
     * @return Response object.
     */
    public Response showSummary(HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        // Type 0 is used when purgeType is missing, and it is logged as an undefined summary.
        int type = LogPurgeService.TYPE_UNDEFINED;
        try
        {
            Map commandSummaryInfo = (Map) ServletUtil.find("commandSummaryMap", request);

            String purgeType = (String) commandSummaryInfo.get( "purgeType" );

            if (null != purgeType)
            {
                // A non-numeric purgeType throws here. The catch below logs the error and the
                // summary page is still shown without purgeMessage.
                type = Integer.parseInt( purgeType );
            }

            switch (type)
            {
                case LogPurgeService.TYPE_UNDEFINED:
                {
                    String msg = getString( "log.purge.summary.error.undefined" );
                    getLog().error( msg );
                    break;
                }
                case LogPurgeService.TYPE_BY_AGE:
                {
                    String age = (String) commandSummaryInfo.get( "age" );
                    String unit = (String) commandSummaryInfo.get( "unit" );

                    // if our age is 0, purge all
                    String msg = "";
                    // An age of 0 means purge all records. A missing or non-numeric age throws and
                    // is handled by the catch.
                    if (0 == Integer.parseInt( age ))
                    {
                        msg = getString( "log.purge.summary.purgeAll" );
                    }
                    else
                    {
                        // The unit value is a resource key such as "log.purge.unit.days"; it is
                        // replaced by its localized label.
                        unit = getString( unit );
                        msg = formatString( "log.purge.summary.purgeAge", age, unit );
                    }

                    request.setAttribute( "purgeMessage", msg );
                    break;
                }
                // Types other than 0, 1 and 2 fall through the switch and set no message.
                case LogPurgeService.TYPE_BY_QUERY:
                {
                    String msg = getString( "log.purge.summary.purgeQuery" );
                    request.setAttribute( "purgeMessage", msg );                           
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // this is not a fatal error so we will just log out an error 
            getLog().error( "An exception occurred while creating the Scheduled Purge Task's summary." );
        }

        // Always forwards, even after an exception, because summary errors are not fatal.
        return ActionResponse.forward("/core", "/logpurge/logPurgeSummary.jsp");
    }

    private String getString( String key )
    {
        // return the string from the resource, using the locale supplied to us
        return getBaseResource().getString( key, getLocale() );
    }
    
    private String formatString( String key, Object... args )
    {
        // return a formatted string from the resource, using the locale supplied to us
        return getBaseResource().formatString( key, getLocale(), args);
    }
    
    /**
     * Sets up the select query menu.
     * 
     * @param request The request.
     */
    protected void setupQuerySelect( HttpServletRequest request )
    {
        // Collects the viewable queries with at least one table whose registered type UID equals
        // getQueryFilterType.
        ArrayList queries = new ArrayList();
        
        OrionUser user = UserUtil.getOrionUser( request );
       
        String squidType = getQueryFilterType();
        
        if (null != squidType)
        {
        
            // Get all the queries the user can view
            List listOfQueries = getQueryService().getAllViewableByUser( user );
            
            for (Iterator iter = listOfQueries.iterator(); iter.hasNext();) 
            {
                OrionQuery orionQuery = (OrionQuery) iter.next();
                if (null != orionQuery)
                {
                    // this should be a single squid type but we will loop through all squid types just to be safe.
                    Set queryTableNames = orionQuery.getTableNames();
                    // This lookup does not depend on the query, so it gives the same table
                    // registry on every pass.
                    TableSource tableSource = (TableSource) OrionCore.getCoreBeanFactory().getBean( "core.tableRegistry" );
                    for (Iterator itr = queryTableNames.iterator(); itr.hasNext();) 
                    {
                        String tableName = (String) itr.next();
                        Table table = tableSource.getTable( tableName );
                        // A query is added once for each matching table, so a query with two
                        // matching tables appears twice in the list.
                        if ((null != table) && (0 == table.getRegisteredTypeUID().compareTo( squidType )))
                        {
                            // add the orion query object to our list.
                            queries.add( orionQuery );
                        }
                    }
                }
            }
        }
        else
        {
            getLog().error("The squid type is null while setting up the query entries.  This usually means the log purge by age and query does not have a type parameter set up.");
        }
        
        // Built even when the list is empty; hasQueries lets the page tell the two cases apart.
        GroupSelect items = QueryUtil.createGroupSelect(queries, user,                
                getString("log.purge.config.queries.my.header"), 
                getString("log.purge.config.queries.public.header"), true);
       
        request.setAttribute("hasQueries", !queries.isEmpty());
        request.setAttribute("items", items);
    }
    
    /**
     * Gets the list of units to use for the date selection.
     * 
     * @return The drop down items for the units.
     */
    protected ArrayList<DropDownItem> getPurgeUnitItems(  )
    {
        String unit = "";
        ArrayList list = new ArrayList();
        
        // Each item's id is the unit resource key and its value is the localized label. The order
        // is days, weeks, months, years.
        unit = getString(LIST_UNIT_DAYS);
        list.add(new DropDownItem(LIST_UNIT_DAYS, unit));
        unit = getString(LIST_UNIT_WEEKS);       
        list.add(new DropDownItem(LIST_UNIT_WEEKS, unit));       
        unit = getString(LIST_UNIT_MONTHS);
        list.add(new DropDownItem(LIST_UNIT_MONTHS, unit));
        unit = getString(LIST_UNIT_YEARS);
        list.add(new DropDownItem(LIST_UNIT_YEARS, unit));
        
        return list;
    }
    
    /**
     * Gets the age for purging log records.
     * 
     * @param request The request.
     * 
     * @return The age to purge.
     */
    public static int getPurgeAge(HttpServletRequest request)
    {
        String ageParameter = request.getParameter("age");                
        // A missing or non-numeric age throws NumberFormatException.
        return Integer.parseInt(ageParameter);                
    }
    
    /**
     * Gets the unit for purging log records.
     * 
     * @param request The request.
     * 
     * @return The purge unit to use.
     */
    public static String getPurgeUnit(HttpServletRequest request)
    {
        return request.getParameter("unit");                
    }
    
    public Boolean purgeLogRecords(HttpServletRequest request, LogPurgeService service)
    {
        int recsDeleted = 0;
        // Stays false when a query purge has no queryId, so the caller gets false rather than an
        // exception.
        Boolean isSuccessful = false;
        
        Object queryConditionBuilder = null;
        
        //Get the purge unit
        String unit = getPurgeUnit(request);
        
        //Get our parameters from the View page.
        String purgeTypeParameter = request.getParameter("purgeType");
        String objIdStr = request.getParameter("queryId");
        // Age is parsed even for query purges, so those requests still need a numeric age
        // parameter.
        int age = getPurgeAge(request);
        // A missing or non-numeric purgeType throws before the switch.
        int purgeType = Integer.parseInt(purgeTypeParameter);
        OrionUser user = UserUtil.getOrionUser( request );

        //based on the purge type selected, do the purge.
        switch (purgeType)
        {
            case LogPurgeService.TYPE_BY_AGE:
            {
                isSuccessful = service.purgeRecordsBasedOnAge( user, age, unit );
                break;
            }
    
            case LogPurgeService.TYPE_BY_QUERY:
            {
                // Fail gracefully if there was no obj id selected in the drop down.
                if (null == objIdStr)
                {
                    getLog().error( "Query Id is null when trying to purge log records by query." );
                }
                else
                {
                    isSuccessful =  service.purgeRecordsBasedOnQuery( user, objIdStr );
                }
                break;
            }

            // Unlike showSummary, an unknown purge type here is an error and throws.
            default:
                throw new IllegalArgumentException( "Invalid purge type selected: " + purgeType );
        }
        return isSuccessful;
    }
    
    private Resource m_baseResource = null; 

    public Resource getBaseResource() {
        return m_baseResource;
    }
    
    public void setBaseResource(Resource resource) {
        m_baseResource = resource;
    }

    private OrionQueryService m_queryService = null;
    
    public OrionQueryService getQueryService() 
    {
        return m_queryService;
    }
    
    public void setQueryService(OrionQueryService service) 
    {
        m_queryService = service;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.orion.core.util.resource.LocaleAware#setLocale(java.util.Locale)
     */
    @Override
    public void setLocale(Locale locale) 
    {
        this.locale = locale;
    }
    
    public Locale getLocale() 
    {
        return this.locale;
    }

    private Logger getLog()
    {
        return Logger.getLogger( this.getClass() );
    }

    /** The local object holding the Locale for the user. */
    private Locale locale = null;

    /**
     * This function will set the database.
     * 
     * @param db The database to use.
     */
    public void setDatabase( Database db )
    {
        m_database = db;
    }

    /**
     * This function is used to retrieve the database utility object.
     * 
     * @return Database object.
     */
    public Database getDatabase()
    {
        return m_database;
    }

    //The database to use
    private Database m_database = null;

    private static final String LIST_UNIT_DAYS = "log.purge.unit.days";                
    private static final String LIST_UNIT_WEEKS = "log.purge.unit.weeks";                
    private static final String LIST_UNIT_MONTHS = "log.purge.unit.months";                
    private static final String LIST_UNIT_YEARS = "log.purge.unit.years";      
    
    /**
     * A drop down entry: the id is the resource key and the value
     * its localized label.
     */
    public static class DropDownItem
    {
        public DropDownItem(String id, String value)
        {
            this.m_id = id;
            this.m_value = value;
        } 
        
        public DropDownItem()
        {
            m_id = "";
            m_value = "";
        }

        public String getId()
        {
            return m_id;
        }

        public void setId(String id)
        {
            this.m_id = id;
        }

        public String getValue()
        {
            return m_value;
        }

        public void setValue(String value)
        {
            this.m_value = value;
        }

        private String m_id = "";
        private String m_value = "";
    }
}
