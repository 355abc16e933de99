package com.zenrivio.orion.core.query.extern;

/**
 * This exception signifies an issue in the externalization of a query to a string format
 */
public class QueryExternalizationException extends Exception {
    /**
     * Constructor with message and cause exception
     * @param msg
     * @param cause
     */
    public QueryExternalizationException(String msg, Throwable cause) {
        // Wraps a cause while keeping a custom message.
        super(msg, cause);
    }
    
    /**
     * Constructor with message
     * @param msg
     */
    public QueryExternalizationException(String msg) {
        super(msg);
    }
    
    /**
     * Constructor with cause of the exception.
     * @param cause
     */
    public QueryExternalizationException(Throwable cause) {
        // Message is taken from the cause.
        super(cause);
    }
}
