/*
 * Supplies property values and the current time to Sexp.eval.
 */
package com.zenrivio.orion.core.query.sexp;

public interface EvalEnvironment
{
    public Sexp getPropertyValue( String name ) throws EvaluationException;

    public long now();
}
