/*
 * Unchecked exception that only wraps another throwable as its cause.
 */
package com.zenrivio.orion.core.db.dao;

public class DaoException extends RuntimeException {

    public DaoException(Throwable t) {
        super(t);
    }

}
