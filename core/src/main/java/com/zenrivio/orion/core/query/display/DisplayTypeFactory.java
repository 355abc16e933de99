package com.zenrivio.orion.core.query.display;

/**
 * Maps a type name to a way of making the matching display type.
 */
public interface DisplayTypeFactory {

    /**
     * Creates a new instance of the display type represented by this
     * factory
     */
    public DisplayType createDisplayType();

    /**
     * Gets the type the display type factory represents
     */
    public String getType();
    
}
