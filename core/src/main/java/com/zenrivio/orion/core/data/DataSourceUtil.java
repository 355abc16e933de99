package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.query.OrionQuery;
import com.zenrivio.orion.core.query.QueryException;
import com.zenrivio.orion.core.query.QueryFactory;
import com.zenrivio.orion.core.query.QueryFactoryUtil;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.util.OrionURI;

/**
 * A utility to perform common datasource operations.
 */
public class DataSourceUtil {

    /**
     * Simple utility to cast an OrionURI to a ListDataSource.
     *
     * @throws Exception
     */
    public static ListDataSource getListDataSource( OrionURI orionURI ) throws Exception {
        // Throws ClassCastException if the URI resolves to a data source that is not a
        // ListDataSource.
        return (ListDataSource)OrionCore.getUIManager().getDataSource( orionURI );
    }

    /**
     * Simple utility to cast an OrionURI to a ChartDataSource.
     *
     * @throws Exception
     */
    public static ChartDataSource getChartDataSource( OrionURI orionURI ) throws Exception {
        // Throws ClassCastException if the URI resolves to a data source that is not a
        // ChartDataSource.
        return (ChartDataSource)OrionCore.getUIManager().getDataSource( orionURI );
    }

    /**
     * Utility for creating a datasource from an OrionQuery
     */
    public static DataSource getDataSource( OrionUser user, OrionQuery query ) 
    throws QueryException, SexpException {

        // The factory is chosen by the query type, so each query type needs a registered factory.
        QueryFactory factory = QueryFactoryUtil.getQueryFactory( query.getQueryType() );

        DataSource dataSource = null;

        if (factory != null) {
            dataSource = factory.createDataSource(user,query);
        }
        else {
            // A missing factory is reported as an exception rather than returned as null, so
            // callers never receive null from this branch.
            throw new QueryException("There is no query factory associated with query type " + query.getQueryType());
        }

        return dataSource;
    }
}
