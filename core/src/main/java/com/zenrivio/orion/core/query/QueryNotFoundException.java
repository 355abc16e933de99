package com.zenrivio.orion.core.query;

/**
 * Indicates that an OrionQuery with the specified name or ID could not be found.
 */
public class QueryNotFoundException extends QueryServiceException 
{
    public QueryNotFoundException(String message) {
        super(message);
    }
    
    public QueryNotFoundException(Throwable e) {
        super(e);
    }
}
