package com.zenrivio.orion.core;

import java.util.Locale;

/**
 * Interface for a context that provides locale-specific information.
 */
public interface LocalizedContext
{
    /**
     * Gets the locale.
     *
     * @return the locale
     */
    public Locale getLocale();

}
