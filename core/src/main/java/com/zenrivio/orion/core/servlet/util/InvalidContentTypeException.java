package com.zenrivio.orion.core.servlet.util;

/**
 * Thrown when the MIME type of returned content does not match the expected value. 
 */
public class InvalidContentTypeException extends Exception {

    /**
     * Checked exception, so callers must catch or declare it; the no-argument form carries neither
     * message nor cause.
     */
    public InvalidContentTypeException() {
        super();
    }

    public InvalidContentTypeException(String message) {
        super(message);
    }

    public InvalidContentTypeException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidContentTypeException(Throwable cause) {
        super(cause);
    }

}
