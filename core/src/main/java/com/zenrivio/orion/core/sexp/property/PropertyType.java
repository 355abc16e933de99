package com.zenrivio.orion.core.sexp.property;

/**
 * Used for organizing operators to only be used for certain types.
 */
public interface PropertyType {

    /**
     * Returns the type name; similar to what is returned for
     * {@link Property#getType()}.
     */
    String getType();

}
