/*
 * Checked exception that carries a message, a cause or both; callers must catch or declare it.
 */
package com.zenrivio.orion.core.ui;

public class PropertyAccessException extends Exception
{
    public PropertyAccessException(String message)
    {
        super(message);
    }

    public PropertyAccessException(Throwable cause)
    {
        super(cause);
    }

    public PropertyAccessException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
