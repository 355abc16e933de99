package com.zenrivio.orion.core.ui.control;

/**
 * Represents the ability of a class to be draggable or not.
 */
public interface Draggable {
    /**
     * Indicates whether or not my derived type considered draggable.
     * 
     * @return <code>true</code> if this is considered draggable to the application,
     *         <code>false</code> otherwise.
     */
    boolean isDraggable();
}
