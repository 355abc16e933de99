package com.zenrivio.orion.core.query;

/**
 * Provides the ability to clean-up queries.
 */
public interface QueryCleaner {

    /**
     * Given an OrionQuery object, removes any properties that are invalid.  
     * 
     * @param query represents the OrionQuery to clean-up.
     */
    public void cleanUp(OrionQuery query);
    
}
