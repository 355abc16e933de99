package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.auth.UserLoader;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.OrionQueryService;
import com.zenrivio.orion.core.query.QueryBuilderService;
import com.zenrivio.orion.core.query.QueryChartDataSource;
import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.QueryExecutor;
import com.zenrivio.orion.core.query.QueryListDataSource;
import com.zenrivio.orion.core.query.QueryType;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.table.TableService;
import com.zenrivio.orion.core.ui.UIManager;
import com.zenrivio.orion.core.util.resource.Resource;

import java.util.Map;

import org.apache.log4j.Logger;

public class QueryDataSourceFactory extends DataSourceFactoryBase {

    /**
     * Variables used for query call
     */
    public static final String PARAM_QUERY_ID = "id";
    /**
     * Parsed with Integer.parseInt, so it must be numeric when present.
     */
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_TABLE_NAME = "tableName";
    /**
     * logger
     */
    private static final Logger log = Logger.getLogger(QueryDataSourceFactory.class);
    /**
     * UIManager
     */
    private UIManager m_uiManager = null;
    /**
     * User loader service
     */
    private UserLoader userLoader = null;
    /**
     * Query service
     */
    private OrionQueryService queryService = null;
    /**
     * Query builder
     */
    private QueryBuilderService queryBuilderService = null;
    /**
     * Table service
     */
    private TableService tableService = null;

    /**
     * Creates QueryDataSource based on provided parameters.
     * Currently, it supports only limited number of parameters
     * The Id of query saved in DB has to be passed to create
     * QueryDataSource
     *
     * {@inheritDoc}
     */
    public DataSource createDataSource(Map<String,String> parameters) throws Exception {
        // retrieving of all of the required parameters
        String queryId = parameters.get(PARAM_QUERY_ID);
        // Without a user id, the query runs as the system user.
        String userId = parameters.get(PARAM_USER_ID);

        OrionUser user = null;

        if (userId != null) {
            // A non-numeric userId throws NumberFormatException.
            user = userLoader.getById(Integer.parseInt(userId), false);
        } else {
            user = userLoader.getSystemUser();
        }

        // Retrieve the query and create a data source on it
        if (queryId != null) {
            return createDataSourceByQueryID(user, queryId);
        } else {
            // The user is loaded before this check, so a missing query id still causes a user
            // lookup.
            throw new IllegalArgumentException("Must specify a " +
                                                PARAM_QUERY_ID + " parameter");
        }
	}

    /**
     * Create a QueryChartDataSource based on the specified query.
     *
     * @param user an owner of query.
     * @param query which chart data is requested.
     *
     * @return Created QueryChartDataSource or null, if query isnt eligible for chart data source
     */
    public QueryChartDataSource createQueryChartDataSource(OrionUser user,
    									OrionQuery query) {
        // Creation errors are logged and leave ds null, so callers see null rather than an
        // exception.
        DataSource ds = null;
        try {
            ds = createQueryDataSource( user, query );
        } catch( Exception e ) {
        	log.error(e.getMessage(), e);
        }
        // A null ds also fails this instanceof test, so both failure cases return null.
        if ( ! (ds instanceof QueryChartDataSource ) ) {
            log.error("can't create a QueryChartDataSource based on the query");
            return null;
        } else {
            return (QueryChartDataSource) ds;
        }
    }

    /**
     * Create a QueryListDataSource based on the specified query.
     *
     * @param user an owner of query.
     * @param query which list data is requested.
     *
     * @return Created QueryListDataSource
     */
    public QueryListDataSource createQueryListDataSource(OrionUser user,
    										OrionQuery query)
    	throws QueryException, SexpException
    {
    	return createQueryListDataSource(user, query.createQueryBuilder());

    }

    /**
     * Create a QueryListDataSource based on the specified query builder.
     *
     * @param user an owner of query.
     * @param query executor which list data is requested.
     *
     * @return Created QueryListDataSource
     */
    public QueryListDataSource createQueryListDataSource(OrionUser user,
    										QueryExecutor query)
    	throws SexpException
    {
        // The data source receives the factory's current services, so they should be set before
        // this is called.
        QueryListDataSource ds = new QueryListDataSource(query);
        ds.setQueryBuilderService( getQueryBuilderService() );
        ds.setTableService( getTableService() );
        ds.setUIManager( getUIManager() );
        ds.setUser(user);
        // Locale is only set when a user is given; with a null user the data source keeps its
        // default locale.
        if(user != null) {
            ds.setLocale(user.getLocale());
        }
        return ds;
    }

    /**
     * Create the corresponding DataSource for a given query.
     *
     * @param user an owner of query.
     * @param query which underlying data source is requested.
     */
    public DataSource createQueryDataSource(OrionUser user, OrionQuery query)
		throws SexpException,
		QueryException
    {
        String queryType = query.getQueryType();
        // The query type name must be registered with the UIManager, otherwise a QueryException is
        // thrown.
        QueryType qt = m_uiManager.getQueryType(queryType);
        if(qt != null) {
            return qt.getQueryFactory().createDataSource(user, query);
        } else {
            throw new QueryException("Unknown OrionQuery query type: " + queryType);
        }
    }

    /**
     * Creates DataSource for saved query using it's id as parameter
     *
     * @param queryId  id of query in db
     * @return
     * @throws Exception
     */
    @Deprecated
    public DataSource createDataSourceByQueryID(String queryId) throws Exception {
    	// Runs as the system user rather than any particular owner.
    	return this.createDataSourceByQueryID(userLoader.getSystemUser(), queryId);
    }

    /**
     * Creates DataSource for saved query using it's id as parameter
     *
     * @param user an owner of query.
     * @param queryId  id of query in db
     * @return
     * @throws Exception
     */
	public DataSource createDataSourceByQueryID(OrionUser user, String queryId)
		throws Exception
	{
	    // The query id must parse as an int; the lookup is made on behalf of the given user.
	    return createQueryDataSource(user, queryService.getByUniqueId(user,
	    					Integer.parseInt(queryId)));
	}

    /**
     * Sets UIManager
     *
     * @param uiManager
     */
    public void setUIManager(UIManager uiManager) {
        this.m_uiManager = uiManager;
    }

    /**
     * Gets UIManager
     *
     * @return
     */
    public UIManager getUIManager() {
        return m_uiManager;
    }

    /**
     * Gets query builder
     *
     * @return
     */
    public QueryBuilderService getQueryBuilderService() {
        return queryBuilderService;
    }

    /**
     * Sets query builder
     *
     * @param service
     */
    public void setQueryBuilderService(QueryBuilderService service) {
        queryBuilderService = service;
    }

    /**
     * Gets table service
     *
     * @return
     */
    public TableService getTableService() {
        return tableService;
    }

    /**
     * Sets Table service
     *
     * @param service
     */
    public void setTableService(TableService service) {
        tableService = service;
    }

    /**
     * No-op for setResource method inherited from DataSourceFactoryBase
     *
     * {@inheritDoc}
     */
    public void setResource(Resource resource){
    }

    /**
     * Set method for the user loader
     *
     * @param loader
     */
    public void setUserLoader( UserLoader loader ) {
        userLoader = loader;
    }

    /**
     * Set method for the query service
     *
     * @param queryService
     */
    public void setQueryService( OrionQueryService queryService ) {
        this.queryService = queryService;
    }
}
