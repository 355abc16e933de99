package com.zenrivio.orion.core.data;

/**
 * Interface defining localized error message
 */
public interface ErrorMessage {
    /** Returns the localized error message. */
    public String getLocalizedMessage();
}
