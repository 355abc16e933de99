/*
 * SexpException subtype for evaluation failures. Its constructors pass their arguments to the
 * superclass, so catching SexpException also catches it.
 */
package com.zenrivio.orion.core.query.sexp;

public class EvaluationException extends SexpException
{
    public EvaluationException()
    {
    }

    public EvaluationException(String message)
    {
        super(message);
    }

    public EvaluationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public EvaluationException(Throwable cause)
    {
        super(cause);
    }
}
