package com.zenrivio.orion.core.data;

import java.util.List;

/**
 * Interface for filtering a datasource 
 */
public interface Filterable {
    /**
     * Gets the list of filters that can be applied to this datasource
     */
    public List<DataSourceFilter> getFilters();

    /**
     * Sets the filter id that to filter this datasource by
     */
    public void setFilter(String filterId);

    /**
     * Gets the current filter
     */
    public DataSourceFilter getFilter();

}
