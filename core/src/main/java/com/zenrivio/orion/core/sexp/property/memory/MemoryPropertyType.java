package com.zenrivio.orion.core.sexp.property.memory;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.sexp.property.PropertyType;

/**
 * A property type that can turn values into expression nodes.
 */
public interface MemoryPropertyType extends PropertyType {

    /**
     * Gets the {@link Sexp} representation of the given value.
     *
     * @return The Sexp representation of the value. <code>null</code> if it can not be encoded.
     */
    public Sexp toSexp(Object value);
}
