package com.zenrivio.orion.core.query;

/**
 * Superclass of all the exceptions thrown by the Summary Query package when
 * particular types of errors occur.
 */
public class QueryException extends Exception 
{
    /**
     * Carries no message or cause; callers that need context should use one of the other
     * constructors.
     */
    public QueryException() {
        super();
    }
    
    public QueryException(Throwable e) {
        super(e);
    }
    
    public QueryException(String message) {
        super(message);
    }
    
    public QueryException(String message, Throwable e) {
        super(message, e);
    }
}
