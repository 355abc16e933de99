package com.zenrivio.orion.core.util;

/**
 * Checked exception raised by DateParser when text cannot be parsed; the message carries the
 * normalized input text.
 */
public class DateParserException extends Exception {
    /**
     * Creates a new instance of DateParserException
     */
    public DateParserException() {
    }

    /**
     * Construct a DateParserException
     *
     * @param msg the message of the exception
     */
    public DateParserException(String msg) {
        super(msg);
    }

    /**
     * Construct a DateParserException
     *
     * @param msg the message of the exception
     * @param e the underlying exception
     */
    public DateParserException(String msg, Throwable e) {
        super(msg, e);
    }

    /**
     * Construct a DateParserException with an underlying exception cause
     *
     * @param e the underlying exception
     */
    public DateParserException(Throwable e) {
        super(e);
    }
}
