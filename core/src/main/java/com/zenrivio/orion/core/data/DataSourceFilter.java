package com.zenrivio.orion.core.data;

/**
 * Interface for query for filtering a datasource 
 */
public interface DataSourceFilter {
    /**
     * Returns the id of the filter
     */
    public String getId();

    /**
     * Returns the name of the filter
     */
    public String getName();
}
