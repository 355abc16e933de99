package com.zenrivio.orion.core.data;

import com.zenrivio.orion.core.ui.RegisteredType;

/**
 * This interface allows for a caller of getRowByID to reasonable assume that
 * the object returned is retrievable using the specified registered type.
 */
public interface RegisteredTypeAware {
    /**
     * Registered type under which rows returned by getRowByID can be retrieved.
     */
    RegisteredType getRegisteredType();
}
