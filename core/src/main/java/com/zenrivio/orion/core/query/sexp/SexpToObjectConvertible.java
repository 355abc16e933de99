package com.zenrivio.orion.core.query.sexp;

/**
 * Interface used to signify that a type can convert a sexp value to an
 * object.
 */
public interface SexpToObjectConvertible {
    /**
     * Columns implement this so that query literals can be shown through their own displayer.
     */
    Object sexpToObject(Sexp sexp);
}
