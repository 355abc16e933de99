/*
 * Checked base exception of the sexp package, extended by EvaluationException and
 * InvalidTableException. Its constructors only forward to Exception.
 */
package com.zenrivio.orion.core.query.sexp;

public class SexpException extends Exception
{
    public SexpException()
    {
    }

    public SexpException(String message)
    {
        super(message);
    }

    public SexpException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SexpException(Throwable cause)
    {
        super(cause);
    }
}
