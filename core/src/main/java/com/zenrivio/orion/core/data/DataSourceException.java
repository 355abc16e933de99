/*
 * Checked exception for data source failures, carrying a message, an underlying cause, or both.
 */
package com.zenrivio.orion.core.data;

public class DataSourceException extends Exception {
    public DataSourceException(String msg) {
        super(msg);
    }

    public DataSourceException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DataSourceException(Throwable cause) {
        super(cause);
    }
}
