package com.zenrivio.orion.core.query.extern;

/**
 * This exception signifies an issue in the retrieval/loading of query entities.
 */
public class QueryRetrievalException extends QueryExternalizationException {
    /**
     * Constructor with message and cause of the exception
     * @param msg
     * @param cause
     */
    public QueryRetrievalException(String msg, Throwable cause) {
        // Keeps the message and the underlying cause.
        super(msg, cause);
    }
    
    /**
     * Constructor with message
     * @param msg
     */
    public QueryRetrievalException(String msg) {
        super(msg);
    }
    
    /**
     * Constructor with cause of the exception
     * @param cause
     */
    public QueryRetrievalException(Throwable cause) {
        // Message is taken from the cause.
        super(cause);
    }
}
