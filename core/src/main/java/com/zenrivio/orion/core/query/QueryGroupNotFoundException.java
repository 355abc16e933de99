package com.zenrivio.orion.core.query;

/**
 * Indicates that an OrionQueryGroup with the specified name or ID could not be found.
 */
public class QueryGroupNotFoundException extends QueryServiceException 
{
    public QueryGroupNotFoundException(String message) {
        super(message);
    }
    
    public QueryGroupNotFoundException(Throwable e) {
        super(e);
    }
}
