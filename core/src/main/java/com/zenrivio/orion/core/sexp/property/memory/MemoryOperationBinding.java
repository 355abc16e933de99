package com.zenrivio.orion.core.sexp.property.memory;

import com.zenrivio.orion.core.sexp.property.OperationBinding;

/**
 * Binds an operation to a single property type by name.
 */
public interface MemoryOperationBinding extends OperationBinding {

    /**
     * Gets the type of property to which this operation binding applies.
     *
     * @return The property type.
     */
    public String getPropertyType();
}
