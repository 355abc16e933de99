package com.zenrivio.orion.core.query.extern;

import com.zenrivio.orion.core.query.OrionQueryGroup;

/**
 * QueryGroupExternalizer does not define a means to access(load) a type - like OrionQueryGroup. It is fully dependent on the
 * specific implementation to provide that means.
 */
public interface QueryGroupExternalizer {
    /**
     * Get an string representation of the referenced query group.
     * 
     * @param source
     *            is the source query group to represent as a string.
     * @return the string representation
     * @throws QueryExternalizationException
     *             if an error occurred externalizing the query
     */
    String toString(OrionQueryGroup source) throws QueryExternalizationException;
}
