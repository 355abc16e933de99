package com.zenrivio.orion.core.plugin;

/**
 * Generic exception to be used by {@link Plugin}-related classes.
 * 
 */
public class PluginException extends Exception
{
    /**
     * Constructors match the standard Exception forms.
     */
    public PluginException()
    {
        super();
    }

    public PluginException(Throwable cause)
    {
        super(cause);
    }

    public PluginException(String message)
    {
        super(message);
    }

    public PluginException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
