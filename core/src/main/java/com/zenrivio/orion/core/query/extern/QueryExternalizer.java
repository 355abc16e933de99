package com.zenrivio.orion.core.query.extern;

import com.zenrivio.orion.core.query.OrionQuery;

/**
 * QueryExternalizer does not define a means to access(load) a type - like OrionQuery. It is fully dependent on the
 * specific implementation to provide that means.
 */
public interface QueryExternalizer {
    /**
     * Get an string representation of the referenced query.
     * 
     * @param source
     *            is the source query to represent as a string.
     * @return the string representation
     * @throws QueryExternalizationException
     *             if an error occurred externalizing the query
     */
    String toString(OrionQuery source) throws QueryExternalizationException;
}
