package com.zenrivio.orion.core.query.sexp.ops;

/**
 * this represents an sql operator which can combine queries together using the constructs of the native sql language.
 *
 */
public interface OneToManySqlHandler {

}
