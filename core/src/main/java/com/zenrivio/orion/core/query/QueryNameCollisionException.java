package com.zenrivio.orion.core.query;

/**
 * Indicates that a query with the specified name or ID already exists.
 */
public class QueryNameCollisionException extends QueryServiceException 
{
    public QueryNameCollisionException(String message) {
        super(message);
    }
    
    public QueryNameCollisionException(Throwable e) {
        super(e);
    }
    
    public QueryNameCollisionException(String message, Throwable e) {
        super(message, e);
    }
}
