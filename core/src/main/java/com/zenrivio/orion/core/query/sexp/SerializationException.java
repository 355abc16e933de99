package com.zenrivio.orion.core.query.sexp;

/**
 * Thrown when an expression cannot be read from or written to its serialized form.
 */
public class SerializationException extends SexpException
{
    /**
     * Carries no message and no cause; the other constructors pass theirs on to SexpException.
     */
    public SerializationException()
    {
    }

    public SerializationException(String message)
    {
        super(message);
    }

    public SerializationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SerializationException(Throwable cause)
    {
        super(cause);
    }
}
