package com.zenrivio.orion.core.data;

import java.util.Map;

/**
 * Interface which knows how to get a datasource using parameters
 * from a command
 */
public interface DataSourceFactory {
    /**
     * Defines the name of this datasource factory.
     */
    public String getName();
    
    /**
     * Creates a DataSource using the provided set of parameters.
     */
    @SuppressWarnings({"unchecked"})
    public DataSource createDataSource( Map<String,String> parameters ) throws Exception;
}
