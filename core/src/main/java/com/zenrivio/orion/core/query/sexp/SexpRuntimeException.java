package com.zenrivio.orion.core.query.sexp;

/**
 * Runtime exception that wraps another throwable, keeping its message.
 * 
 * @see RuntimeException
 */
public class SexpRuntimeException extends RuntimeException {
    public SexpRuntimeException(Throwable ex) {
        // Reuses the cause's message so the wrapper shows the same text.
        super(ex.getMessage(), ex);
    }
}
