package com.zenrivio.orion.core.query;

import com.zenrivio.orion.core.query.sexp.SexpException;

/**
 * Defines an interface for creating QueryExecutors from OrionQuery objects.
 */
public interface QueryCreationStrategy {
    /**
     * Create query that meet the provided requirements.
     * 
     * @param query represents the requirements on which the generated query must satisfy.
     * @throws SexpException an error occurs while attempting to create the query.
     */
    public QueryExecutor createQuery(OrionQuery query) throws SexpException;
    
}
