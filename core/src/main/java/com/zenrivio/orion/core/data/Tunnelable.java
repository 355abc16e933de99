package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.util.OrionURI;

import java.util.List;

/**
 * This interface declares the supports tunneling to related data sources.
 */
public interface Tunnelable {
    /**
     * Get all tunnelable related URIs for specific data source.
     */
    public List<OrionURI> getRelatedDatasourceURIs(String columnName)
    	throws DataSourceException;
}
