package com.zenrivio.orion.core.sexp.property;

import com.zenrivio.orion.core.query.display.DisplayType;
import com.zenrivio.orion.core.query.display.DisplayTypeFactory;

/**
 * Creates and looks up display type widgets by their registered type name.
 */
public interface DisplayTypeService {

    /**
     * Create a new {@link DisplayType} based on the given type name.
     * @param type The type
     * @return A new instance
     * @throws Exception If this display type is not registered or the factory
     * implementation throws an exception
     */
    DisplayType createDisplayType(String type) throws Exception;

    /**
     * Indicates if the given display type is registered.
     * @param type The type
     * @return <code>true</code> if it is registered, <code>false</code> otherwise
     */
    boolean isDisplayTypeRegistered(String type);

    /**
     * Get the given factory instance associated with the display type.
     * @param type The type
     * @return The factory if found, <code>null</code> otherwise
     */
    DisplayTypeFactory getDisplayTypeFactory(String type);
}
