package com.zenrivio.orion.core;

import java.util.Locale;

/**
 * Base context carrying a locale; defaults to the server locale.
 */
public abstract class BaseContext implements LocalizedContext
{
    /**
     * The locale field's initializer already supplies the server locale, so this constructor needs
     * no body.
     */
    public BaseContext()
    {
    }

    public BaseContext(Locale locale)
    {
        // Routed through setLocale so a null argument also falls back to the server locale.
        setLocale(locale);
    }

    @Override
    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Sets the locale; a null locale falls back to the server locale.
     */
    public void setLocale(Locale locale)
    {
        if (locale == null)
        {
            locale = OrionCore.getServerLocale();
        }
        this.locale = locale;
    }

    private Locale locale = OrionCore.getServerLocale();
}
